package cn.talrolor.city;

import java.security.SecureRandom;

/**
 * Random nonces of hex digits: a short one (16 digits, the length of an Android id) or a long one
 * (32 digits), or one of any length.
 */
public class NonceGenerator {

    private static final SecureRandom random = new SecureRandom();

    public static String generate(boolean shortForm) {
        return generate(shortForm ? 16 : 32);
    }

    public static String generate(int length) {
        StringBuilder nonce = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            nonce.append(Integer.toHexString(random.nextInt(16)));
        }
        return nonce.toString();
    }
}
