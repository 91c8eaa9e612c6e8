/*
 * Turns a Base64 string of AES/CBC/PKCS5-padded ciphertext into plain text, using one fixed
 * embedded key that also serves as the IV.
 */
package com.unicom.plugin;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    /**
     * The parameter is the Base64 ciphertext, not a key. The decoded constant is both the AES key
     * and the CBC initialization vector, so it must be exactly 16 bytes, the AES block size. The
     * result is built with the platform default charset.
     */
    public static String decrypt(String key) {
        byte[] decodedKey = ViewUtils.decodeBase64("MDAwMTYzNjAyMDIzNDg3Ng==".getBytes());
        byte[] encryptedData = ViewUtils.decodeBase64(key.getBytes());
        byte[] decryptedData = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(decodedKey, "AES");
            IvParameterSpec iv = new IvParameterSpec(decodedKey);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // 解密
            decryptedData = cipher.doFinal(encryptedData);
        } catch (Exception e) {

        }
        return new String(decryptedData);
    }
}
