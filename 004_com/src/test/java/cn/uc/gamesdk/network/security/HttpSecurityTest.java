/*
 * Tests how HttpSecurity builds its request envelope and decodes answers. The test reads a private
 * key from its security.properties and plays the server: it RSA-decrypts the key and sign fields,
 * then feeds an answer back through decrypt. The second test expects SecurityException for an
 * answer without a code, for text that is not JSON, and for a key spec that is not a session key.
 */
package cn.uc.gamesdk.network.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import cn.uc.gamesdk.network.security.spec.RsaKeySpec;
import cn.uc.gamesdk.network.security.spec.SessionKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Properties;
import javax.crypto.Cipher;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The test's security.properties puts a key pair of its own in place of the server's. */
@RunWith(RobolectricTestRunner.class)
public class HttpSecurityTest {
    private final HttpSecurity security = HttpSecurity.getInstance();

    /**
     * Decrypts as the server would, with the PKCS#8 private key kept in Base64 under privateKey.
     */
    private static byte[] rsaDecrypt(String base64) throws Exception {
        Properties config = new Properties();
        config.load(HttpSecurityTest.class.getResourceAsStream("security.properties"));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(config.getProperty("privateKey"), 0))));
        return rsa.doFinal(Base64.decode(base64, 0));
    }

    @Test
    public void encryptSendsTheBodyUnderASessionKeyThatOnlyTheServerReads() throws Exception {
        SessionKeySpec key = security.getKeySpec();
        JSONObject sent = new JSONObject(new String(security.encrypt("{\"a\":1}".getBytes(StandardCharsets.UTF_8), key),
                StandardCharsets.UTF_8));
        // The envelope is expected to carry v as 7, the RSA-encrypted session key in k, its
        // RSA-encrypted sign in i, and the body in d.
        assertEquals(7, sent.getInt("v"));
        assertArrayEquals(key.getKey(), rsaDecrypt(sent.getString("k")));
        assertArrayEquals(key.getSign(), rsaDecrypt(sent.getString("i")));

        // Reusing the sent d works as an answer because both directions use the same session key;
        // c is the code that decrypt expects to find.
        String answer = new JSONObject().put("c", 1).put("d", sent.getString("d")).toString();
        assertEquals("{\"a\":1}", new String(security.decrypt(answer.getBytes(StandardCharsets.UTF_8), key),
                StandardCharsets.UTF_8));
    }

    @Test
    public void aMissingCodeOrAWrongKeySpecThrows() {
        SessionKeySpec key = security.getKeySpec();
        assertThrows(SecurityException.class, () -> security.decrypt("{\"d\":\"AAAA\"}".getBytes(), key));
        assertThrows(SecurityException.class, () -> security.decrypt("not json".getBytes(), key));
        assertThrows(SecurityException.class, () -> security.encrypt(new byte[1], new RsaKeySpec("", 1)));
    }
}
