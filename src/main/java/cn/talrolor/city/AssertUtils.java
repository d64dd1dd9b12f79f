package cn.talrolor.city;

/**
 * Checks of values the code can't go on without.
 */
public class AssertUtils {

    /**
     * Throws IllegalStateException when the value is null, naming the caller's state as missing.
     */
    public static void assertNotNull(Object value) {
        if (value == null) {
            throw new IllegalStateException("required value is missing");
        }
    }
}
