package cn.uc.gamesdk.network.security.spec;

import java.security.spec.KeySpec;

/** A session's AES key and its sign (the key's MD5 in hex), which the server checks the key against. */
public class SessionKeySpec implements KeySpec {

    private final byte[] key;
    private final byte[] sign;

    public SessionKeySpec(byte[] key, byte[] sign) {
        this.key = key;
        this.sign = sign;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getSign() {
        return sign;
    }
}
