/*
 * Lazily created singleton whose only state is constants. decrypt builds the key, IV and Cipher
 * afresh on each call and turns the plaintext bytes into a String in the charset the caller names.
 */
package com.sylario.app.huhuidiom.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the story file names the server sends: Base64 text of AES/CBC/PKCS5Padding ciphertext.
 */
public class AesCBC {

    /**
     * Both constants are 16 ASCII characters, so the key is 16 bytes (AES-128) and the IV matches
     * the 16-byte AES block that CBC needs; other lengths would make init throw.
     */
    private static final String KEY = "IdiomStoryAesKey";
    private static final String IV = "IdiomStoryAes_IV";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static AesCBC sAesCBC = null;

    private AesCBC() {
    }

    public static AesCBC getInstance() {
        if (sAesCBC == null) {
            synchronized (AesCBC.class) {
                if (sAesCBC == null) {
                    sAesCBC = new AesCBC();
                }
            }
        }
        return sAesCBC;
    }

    /**
     * 解密，失败返回 ""
     *
     * @param text    Base64 编码的密文
     * @param charset 明文编码
     */
    public String decrypt(String text, String charset) {
        // Any failure, such as bad Base64, a wrong padding or an unknown charset name, returns "",
        // so a caller cannot tell it apart from an empty plaintext.
        try {
            byte[] encrypted = Base64.decode(text, Base64.DEFAULT);
            SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII));
            // A new Cipher per call, since a Cipher object carries state between init and doFinal
            // and cannot be shared between threads.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] plain = cipher.doFinal(encrypted);
            return new String(plain, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
