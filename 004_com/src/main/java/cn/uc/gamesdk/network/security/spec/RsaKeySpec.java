package cn.uc.gamesdk.network.security.spec;

import java.security.spec.KeySpec;

/** The server's RSA public key (Base64 of its X.509 form) and the version the server knows it by. */
public class RsaKeySpec implements KeySpec {

    private final String publicKey;
    private final int version;

    public RsaKeySpec(String publicKey, int version) {
        this.publicKey = publicKey;
        this.version = version;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public int getVersion() {
        return version;
    }
}
