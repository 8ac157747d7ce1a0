/*
 * Encrypts a request body under a per-request session key and wraps it in a JSON payload, and
 * decrypts JSON responses. encrypt RSA-encrypts the session key and its sign with the configured
 * public key and AES-encrypts the body with the session key. It then stores the encoded results
 * and the key version in one payload. decrypt reads the response's c and d fields and AES-decrypts
 * d with the key spec it is given. One shared instance holds the ciphers and the public key spec.
 */
package cn.uc.gamesdk.network.security;

import android.text.TextUtils;

import cn.uc.gamesdk.network.params.Params;
import cn.uc.gamesdk.network.security.spec.RsaKeySpec;
import cn.uc.gamesdk.network.security.spec.SessionKeySpec;
import cn.uc.gamesdk.util.EncodeUtil;
import cn.uc.gamesdk.util.JsonUtil;

import java.security.spec.KeySpec;

import org.json.JSONObject;

public class HttpSecurity implements Security {

    private static final String TAG = "HttpSecurity";

    /**
     * Eager instance: the constructor reads SecurityConfig once, when this class is first
     * initialized. Later config changes do not reach publicKeySpec.
     */
    private static final HttpSecurity INSTANCE = new HttpSecurity();

    private SessionKeyGenerator sessionKeyGenerator;
    private AesSecurity aesCipher;
    private RsaSecurity rsaCipher;
    private RsaKeySpec publicKeySpec;

    private HttpSecurity() {
        this.sessionKeyGenerator = new SessionKeyGenerator();
        this.aesCipher = new AesSecurity();

        this.rsaCipher = new RsaSecurity();

        this.publicKeySpec = new RsaKeySpec(SecurityConfig.getInstance().getPublicKey(), SecurityConfig.getInstance().getPublicKeyVersion());
    }

    public static final HttpSecurity getInstance() {
        return INSTANCE;
    }

    private String encryptRsa(SessionKeySpec keySpec) throws Exception {
        return EncodeUtil.encode(rsaCipher.encrypt(keySpec.getKey(), publicKeySpec));
    }

    private String encryptAes(byte[] entry, SessionKeySpec keySpec) throws Exception {
        return EncodeUtil.encode(aesCipher.encrypt(entry, keySpec));
    }

    private String encryptSign(SessionKeySpec keySpec) throws Exception {
        return EncodeUtil.encode(rsaCipher.encrypt(keySpec.getSign(), publicKeySpec));
    }

    /**
     * Each call returns a new spec from the generator. encrypt accepts only this SessionKeySpec
     * type.
     */
    public SessionKeySpec getKeySpec() {
        return this.sessionKeyGenerator.generate();
    }

    @Override
    public byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception {
        // Unparsable or empty data leaves code at -1, which fails the check below.
        DecryptedResult result = new DecryptedResult(data);

        // Only code -1 counts as failure. For example, {"c":0,"d":"..."} goes on to decryption,
        // while "{}" throws.
        if (!result.isSuccess()) {
            throw new SecurityException("HttpSecurity 解密失败");
        }

        // d is decoded with EncodeUtil, then AES-decrypted. Unlike encrypt, keySpec is passed on
        // without checking its type.
        return aesCipher.decrypt(EncodeUtil.decode(result.body),
                keySpec);
    }

    @Override
    public byte[] encrypt(byte[] entry, KeySpec keySpec) throws Exception {
        // Any other KeySpec type is rejected, because the session key and sign are read from
        // SessionKeySpec.
        if (!(keySpec instanceof SessionKeySpec)) {
            throw new SecurityException("加密失败，keyspec错误");
        }

        SessionKeySpec sessionKeySpec = (SessionKeySpec) keySpec;

        // The session key and the sign are each RSA-encrypted under publicKeySpec. The body is
        // AES-encrypted under the session key itself.
        String key = this.encryptRsa(sessionKeySpec);
        String data = this.encryptAes(entry, sessionKeySpec);
        String id = this.encryptSign(sessionKeySpec);

        EncryptedPayload payload = new EncryptedPayload();
        payload.data = data;
        payload.key = key;
        payload.id = id;

        payload.version = publicKeySpec.getVersion();
        // The result is a JSON object with keys k, v, d and i, turned into bytes with the platform
        // default charset.
        return payload.toString().getBytes();
    }


    /**
     * The constructor fills code and body itself with optInt and optString, using the same keys as
     * the annotations.
     */
    private static class DecryptedResult extends Params {

        @Params.Key("c")
        int code = -1;

        @Params.Key("d")
        String body = "";

        public DecryptedResult(byte[] data) {
            this(new String(data));
        }

        public DecryptedResult(String data) {
            super();

            if (!TextUtils.isEmpty(data)) {
                JSONObject json = JsonUtil.parse(data);
                if(null != json) {
                    code = json.optInt("c", -1);
                    body = json.optString("d", "");
                }
            }
        }

        public boolean isSuccess() {
            return code != -1;
        }
    }

    private static class EncryptedPayload extends Params {

        @Key("k")
        String key;

        @Key("v")
        int version;

        @Key("d")
        String data;

        @Key("i")
        String id;

        @Override
        public String toString() {
            return toJsonObject().toString();
        }
    }
}
