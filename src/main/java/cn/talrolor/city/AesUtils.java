package cn.talrolor.city;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES as the app and its server use it, text in UTF-8 and cipher text in Base64 (no line breaks).
 * With a key string: AES/ECB/PKCS5Padding under the first 16 bytes of SHA-256(key) (passwords,
 * the config file). With a nonce and a device id: AES/CBC/PKCS5Padding, the key being the first 16
 * bytes of SHA-256(nonce + deviceID) and the IV the last 16 (the server's replies).
 */
public class AesUtils {

    public static String encrypt(String text, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(sha256(key), 16), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(sha256(key), 16), "AES"));
        return new String(cipher.doFinal(decodeBase64(text)), StandardCharsets.UTF_8);
    }

    /** Decrypts a reply encrypted with its request's nonce and device id. */
    public static String decrypt(String nonce, String deviceId, String text) throws GeneralSecurityException {
        byte[] digest = sha256(nonce + deviceId);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        return new String(cipher.doFinal(decodeBase64(text)), StandardCharsets.UTF_8);
    }

    static byte[] sha256(String text) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] decodeBase64(String text) throws GeneralSecurityException {
        try {
            return Base64.decode(text.trim().replace(' ', '+'), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
    }
}
