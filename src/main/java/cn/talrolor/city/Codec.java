package cn.talrolor.city;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The content SDK's codec. pack encodes the user data that the SDK hands to its web pages (Base64
 * of the UTF-8 text, as JsResultEncoder does). unpack is given the SDK's hidden constants: by the
 * owner's rules they stay as they are, so it hands its argument back unchanged and decodes nothing.
 */
public class Codec {

    public static String pack(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String unpack(String hidden) {
        return hidden;
    }
}
