package cn.uc.gamesdk.network.security;

import java.security.spec.KeySpec;

/** Encrypts a request body and decrypts an answer with the given key. */
public interface Security {

    byte[] encrypt(byte[] entry, KeySpec keySpec) throws Exception;

    byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception;
}
