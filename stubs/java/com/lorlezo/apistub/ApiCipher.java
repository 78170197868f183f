// Stand-in for the app's HTTP API: the cipher of lib_model/help/DataEncryptInterceptor (AES/CBC/PKCS5Padding,
// Base64 without line breaks, same key and IV).
package com.lorlezo.apistub;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

final class ApiCipher {

    private static final byte[] KEY = "REPLACE_WITH_KEY".getBytes(StandardCharsets.UTF_8);

    private ApiCipher() {
    }

    static String encrypt(String plain) {
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** Throws IllegalArgumentException for text that is not the app's ciphertext. */
    static String decrypt(String base64) {
        byte[] bytes = Base64.getDecoder().decode(base64.trim().replace(' ', '+'));
        return new String(run(Cipher.DECRYPT_MODE, bytes), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES: " + e.getMessage(), e);
        }
    }
}
