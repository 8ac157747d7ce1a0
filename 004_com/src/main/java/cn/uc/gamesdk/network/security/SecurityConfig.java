/*
 * Loads the server's RSA public key and its version from a properties resource in this class's
 * package on first use. The one instance is kept for every later call.
 */
package cn.uc.gamesdk.network.security;

import java.io.InputStream;
import java.util.Properties;

/** The server's RSA public key and its version, read once from security.properties beside this class. */
public class SecurityConfig {

    private static SecurityConfig instance;

    private final String publicKey;
    private final int publicKeyVersion;

    private SecurityConfig(Properties p) {
        publicKey = p.getProperty("publicKey");
        publicKeyVersion = Integer.parseInt(p.getProperty("publicKeyVersion"));
    }

    /**
     * Synchronized so that concurrent first calls load the file only once.
     */
    public static synchronized SecurityConfig getInstance() {
        if (instance == null) {
            Properties p = new Properties();
            InputStream in = SecurityConfig.class.getResourceAsStream("security.properties");
            try {
                p.load(in);
                in.close();
            } catch (Exception e) {
                // A missing resource gives a null stream whose load fails, so that case ends here
                // too. The instance stays null, and the next call tries again.
                throw new IllegalStateException("security.properties unreadable", e);
            }
            instance = new SecurityConfig(p);
        }
        return instance;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public int getPublicKeyVersion() {
        return publicKeyVersion;
    }
}
