package cn.talrolor.city;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and password encryption of the app's protocol. A signed request sends
 * sign = lowercase hex of HMAC-SHA256(key, text), the key being the app token followed by the
 * endpoint path ("/api/getColumnsDy"; the device id for getAppToken) and the text the common
 * values tenant, nonce, timeStamp, version, appVersion, resVersion, then the endpoint's own values,
 * then deviceID and source, joined without separators in the order the caller gives.
 */
public class SignUtils {

    /** Lowercase hex of HMAC-SHA256 of text under key. */
    public static String sign(String key, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** A password or other secret as sent: AES under key, in Base64 (see AesUtils). */
    public static String encrypt(String key, String text) throws GeneralSecurityException {
        return AesUtils.encrypt(text, key);
    }

    public static String decrypt(String key, String text) throws GeneralSecurityException {
        return AesUtils.decrypt(text, key);
    }
}
