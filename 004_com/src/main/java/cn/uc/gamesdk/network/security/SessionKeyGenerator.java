/*
 * Creates 16 random bytes as an AES-128 key and signs it with the lowercase hex of its MD5 digest.
 */
package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.network.security.spec.SessionKeySpec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/** Makes a random 128-bit AES session key with its sign. */
public class SessionKeyGenerator {

    private final SecureRandom random = new SecureRandom();

    public SessionKeySpec generate() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key)) {
                // %02x gives two digits even for negative bytes, so the 16-byte digest always
                // yields 32 hex characters, which are stored as 32 UTF-8 bytes.
                sign.append(String.format("%02x", b));
            }
            return new SessionKeySpec(key, sign.toString().getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
