package com.td.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in ECB mode. The first len bytes of the input are zero-padded to a multiple of 16, and
 * InvCipher returns the padded plain bytes.
 */
public class CustomAes {
    private SecretKeySpec key;

    public CustomAes(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    public byte[] Cipher(byte[] in, int len) {
        return run(Cipher.ENCRYPT_MODE, in, len);
    }

    public byte[] InvCipher(byte[] in, int len) {
        return run(Cipher.DECRYPT_MODE, in, len);
    }

    private byte[] run(int mode, byte[] in, int len) {
        byte[] block = new byte[(len + 15) / 16 * 16];
        System.arraycopy(in, 0, block, 0, len);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, key);
            return cipher.doFinal(block);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
