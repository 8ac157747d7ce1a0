/*
 * Encrypts and decrypts with AES in CBC mode under a SessionKeySpec's key. Encrypt puts a fresh
 * random 16-byte IV in front of the ciphertext, and decrypt reads it back from the same place.
 * Both get their cipher from one helper that rejects any other key spec.
 */
package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.network.security.spec.SessionKeySpec;

import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC with the session key; the random IV leads the encrypted bytes. */
public class AesSecurity implements Security {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private final SecureRandom random = new SecureRandom();

    @Override
    public byte[] encrypt(byte[] entry, KeySpec keySpec) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        byte[] body = cipher(Cipher.ENCRYPT_MODE, keySpec, iv).doFinal(entry);
        // copyOf keeps the IV and leaves room after it for the body. For a 5-byte entry, padding
        // gives a 16-byte body and 32 bytes out.
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }

    @Override
    public byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception {
        // The first 16 bytes are the IV and the rest is the ciphertext, so data must be at least
        // 16 bytes long.
        return cipher(Cipher.DECRYPT_MODE, keySpec, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
    }

    private static Cipher cipher(int mode, KeySpec keySpec, byte[] iv) throws Exception {
        if (!(keySpec instanceof SessionKeySpec)) {
            throw new SecurityException("AES needs a session key");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(((SessionKeySpec) keySpec).getKey(), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
