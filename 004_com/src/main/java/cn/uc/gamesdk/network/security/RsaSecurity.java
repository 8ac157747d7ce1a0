package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.network.security.spec.RsaKeySpec;
import cn.uc.gamesdk.util.EncodeUtil;

import java.security.KeyFactory;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA with the server's public key, for data shorter than the key (a session key or its sign). */
public class RsaSecurity {

    public byte[] encrypt(byte[] entry, KeySpec keySpec) throws Exception {
        if (!(keySpec instanceof RsaKeySpec)) {
            throw new SecurityException("RSA needs a public key");
        }
        X509EncodedKeySpec spec = new X509EncodedKeySpec(EncodeUtil.decode(((RsaKeySpec) keySpec).getPublicKey()));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
        return cipher.doFinal(entry);
    }
}
