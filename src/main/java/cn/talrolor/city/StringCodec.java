package cn.talrolor.city;

/**
 * Stands where the content SDK reads its hidden address constants. By the owner's rules they stay
 * as they are: decode hands its argument back unchanged and decodes nothing.
 */
public class StringCodec {

    public static String decode(String hidden) {
        return hidden;
    }
}
