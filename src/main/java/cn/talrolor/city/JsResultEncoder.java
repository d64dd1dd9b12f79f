package cn.talrolor.city;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a reply of the content SDK's pages for the script bridge: the JSON text as Base64 of its
 * UTF-8 bytes, so quotes and line breaks pass the prompt unchanged.
 */
public class JsResultEncoder {

    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
