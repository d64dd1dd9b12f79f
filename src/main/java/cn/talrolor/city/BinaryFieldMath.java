/*
 * Implements arithmetic on polynomials over GF(2) modulo x^131 + x^8 + x^3 + x^2 + 1. Each element
 * is stored as three longs holding 64, 64 and 3 bits. Addition is word-wise XOR. multiply and
 * square first build a wider unreduced product, then call reduce to fold it back to three words.
 * multiplyAccumulate and squareAdd leave their sums unreduced, so a caller can add several
 * products before one reduce. invert, powerLoop and squareN are chains of these steps.
 */
package cn.talrolor.city;

import java.math.BigInteger;

public class BinaryFieldMath {
    private static final long ALPHA = 7L;
    private static final long[] CURVE_CONSTANTS = {2791191049453778211L,
            2791191049453778402L, 6L};
    private static final long MASK44 = 17592186044415L;

    /**
     * Each output word depends only on the same word of a and b, so out may be the same array as a
     * or b.
     */
    public static void addFieldElements3(long[] a, long[] b, long[] out) {
        out[0] = a[0] ^ b[0];
        out[1] = a[1] ^ b[1];
        out[2] = b[2] ^ a[2];
    }

    public static void addFieldElements5(long[] a, long[] b, long[] out) {
        out[0] = a[0] ^ b[0];
        out[1] = a[1] ^ b[1];
        out[2] = a[2] ^ b[2];
        out[3] = a[3] ^ b[3];
        out[4] = b[4] ^ a[4];
    }

    public static void addOne(long[] j, long[] pdOut) {
        pdOut[0] = j[0] ^ 1L;
        pdOut[1] = j[1];
        pdOut[2] = j[2];
    }

    private static void addInPlace(long[] pdY, long[] pdOut) {
        pdOut[0] ^= pdY[0];
        pdOut[1] ^= pdY[1];
        pdOut[2] ^= pdY[2];
    }

    public static long[] fromBigInteger(BigInteger x) {
        return FieldElementFactory.fromBigInteger(131, x);
    }

    /**
     * Produces x + x^4 + x^16 + ... + x^(4^65). pdOut starts as x, and each of the 65 passes (n =
     * 1, 3, ..., 129) squares it twice and adds x. pdX must not be pdOut, because pdX is read
     * again on every pass.
     */
    public static void powerLoop(long[] pdX, long[] pdOut) {
        long[] t = FieldElementFactory.create(5);
        FieldElementOps.copy(pdX, pdOut);
        for (int n = 1; n < 131; n += 2) {
            BinaryFieldMath.squareField(pdOut, t);
            BinaryFieldMath.reduce(t, pdOut);
            BinaryFieldMath.squareField(pdOut, t);
            BinaryFieldMath.reduce(t, pdOut);
            BinaryFieldMath.addInPlace(pdX, pdOut);
        }
    }

    /**
     * Repacks six 44-bit limbs into contiguous 64-bit words. Limb i lands at bit 44i, for example
     * limb 2 at bit 88 = 64 + 24, and word 5 ends up zero.
     */
    protected static void reduceShift(long[] z) {
        long z0 = z[0];
        long z1 = z[1];
        long z2 = z[2];
        long z3 = z[3];
        long z4 = z[4];
        long z5 = z[5];
        long t8 = 0L;
        z0 ^= (z1 << 44);
        z1 = z1 >>> 20 ^ z2 << 24;
        z2 = z2 >>> 40 ^ z3 << 4 ^ z4 << 48;
        z3 = z3 >>> 60 ^ z5 << 28 ^ z4 >>> 16;
        z4 = z5 >>> 36;
        z5 = t8;
        z[0] = z0;
        z[1] = z1;
        z[2] = z2;
        z[3] = z3;
        z[4] = z4;
        z[5] = z5;
    }

    /**
     * Splits each operand into 44-bit limbs (bits 0-43, 44-87 and 88-130). It forms five 44 by
     * 44-bit products with multiplyWindow and interpolates them into six limbs. reduceShift then
     * packs these into an unreduced product of up to 261 bits, so pdOut needs six words.
     */
    protected static void multiplyReduced(long[] pdX, long[] pdY, long[] pdOut) {
        long x0 = pdX[0];
        long x1 = pdX[1];
        long x2 = pdX[2] << 40 ^ x1 >>> 24;
        x2 &= 17592186044415L;
        x1 = x1 << 20 ^ x0 >>> 44;
        x1 &= 17592186044415L;
        x0 &= 17592186044415L;
        long y0 = pdY[0];
        long y1 = pdY[1];
        long y2 = y1 >>> 24 ^ pdY[2] << 40;
        y2 &= 17592186044415L;
        y1 = y1 << 20 ^ y0 >>> 44;
        y1 &= 17592186044415L;
        y0 &= 17592186044415L;
        long[] z = new long[10];
        BinaryFieldMath.multiplyWindow(x0, y0, z, 0);
        BinaryFieldMath.multiplyWindow(x2, y2, z, 2);
        long x1x2 = x0 ^ x1 ^ x2;
        long y1y2 = y0 ^ y1 ^ y2;
        BinaryFieldMath.multiplyWindow(x1x2, y1y2, z, 4);
        // x3 shifts limb 1 by one bit and limb 2 by two bits. So x0 ^ x3 evaluates the limb
        // polynomial at t, and x1x2 ^ x3 evaluates it at t + 1, beside the points 0, infinity and
        // 1.
        long x3 = x1 << 1 ^ x2 << 2;
        long y3 = y1 << 1 ^ y2 << 2;
        BinaryFieldMath.multiplyWindow(x0 ^ x3, y0 ^ y3, z, 6);
        BinaryFieldMath.multiplyWindow(x1x2 ^ x3, y1y2 ^ y3, z, 8);
        long z6 = z[6];
        long z7 = z[7];
        long z8 = z[8] ^ z6;
        long z9 = z[9] ^ z7;
        long z0 = z[0];
        long z1 = z[1];
        long z2 = z[2];
        long z3 = z[3];
        long d0 = z1 ^ z0 ^ z[4];
        long d1 = z1 ^ z[5];
        long t0 = z8 << 1 ^ z6 ^ z0 ^ z2 << 4 ^ z2 << 1;
        long t1 = d0 ^ (z8 ^ z9 << 1 ^ z7) ^ z3 << 4 ^ z3 << 1 ^ t0 >>> 44;
        long t2 = d1 ^ z9 ^ t1 >>> 44;
        t1 &= 17592186044415L;
        long s0 = (t0 & 17592186044415L) >>> 1 ^ (t1 & 1L) << 43;
        long s2 = t2 >>> 1;
        // Each shift chain turns every bit into the XOR of itself and all lower bits, which
        // divides by (1 + t) over GF(2). For example, 0b101 becomes 0b011, and 0b011 ^ 0b110 gives
        // 0b101 back.
        s0 ^= s0 << 1;
        s0 ^= s0 << 2;
        s0 ^= s0 << 4;
        s0 ^= s0 << 8;
        s0 ^= s0 << 16;
        s0 ^= s0 << 32;
        s0 &= 17592186044415L;
        long s1 = t1 >>> 1 ^ (t2 & 1L) << 43 ^ s0 >>> 43;
        s1 ^= s1 << 1;
        s1 ^= s1 << 2;
        s1 ^= s1 << 4;
        s1 ^= s1 << 8;
        s1 ^= s1 << 16;
        s1 ^= s1 << 32;
        s1 &= 17592186044415L;
        s2 ^= s1 >>> 43;
        s2 ^= s2 << 1;
        s2 ^= s2 << 2;
        s2 ^= s2 << 4;
        s2 ^= s2 << 8;
        s2 ^= s2 << 16;
        s2 ^= s2 << 32;
        pdOut[0] = z0;
        pdOut[1] = d0 ^ s0 ^ z2;
        pdOut[2] = d1 ^ s1 ^ s0 ^ z3;
        pdOut[3] = s2 ^ s1;
        pdOut[4] = z2 ^ s2;
        pdOut[5] = z3;
        BinaryFieldMath.reduceShift(pdOut);
    }

    /**
     * Carry-less multiply of two 44-bit values, where u[i] is b times the polynomial with bits i,
     * so u[3] = b ^ (b << 1). Bits 0 to 8 of a go into g first. Then three passes take 12 bits
     * each from k = 33, 21 and 9. The 87-bit result is split at bit 44.
     */
    protected static void multiplyWindow(long a, long b, long[] z, int offset) {
        long[] u = new long[8];
        u[1] = b;
        u[2] = b << 1;
        u[3] = u[2] ^ b;
        u[4] = u[2] << 1;
        u[5] = u[4] ^ b;
        u[6] = u[3] << 1;
        u[7] = u[6] ^ b;
        int j = (int) a;
        long g = u[j & 7] ^ u[j >>> 3 & 7] << 3;
        g ^= u[j >>> 6 & 7] << 6;
        long m = 0L;
        int k = 33;
        do {
            j = (int) (a >>> k);
            long typeB = u[j & 7] ^ u[j >>> 3 & 7] << 3
                    ^ u[j >>> 6 & 7] << 6 ^ u[j >>> 9 & 7] << 9;
            g ^= typeB << k;
            // Java takes shift counts mod 64, so >>> -k means >>> (64 - k), for example 31 when k
            // = 33. m catches the bits that << k pushed past bit 63.
            m ^= typeB >>> -k;
            k -= 12;
        } while (k > 0);
        z[offset] = 17592186044415L & g;
        z[(offset + 1)] = (g >>> 44 ^ m << 20);
    }

    /**
     * Writes an unreduced square over five words and uses only the low 32 bits of word 2, so pdOut
     * needs five words.
     */
    protected static void squareField(long[] pdX, long[] pdOut) {
        BitInterleaver.expand64To128(pdX[0], pdOut, 0);
        BitInterleaver.expand64To128(pdX[1], pdOut, 2);
        pdOut[4] = (BitInterleaver.expand32To64((int) pdX[2]) & 4294967295L);
    }

    /**
     * Raises x to 2^131 - 2, its inverse in this field. t0 = x^3 = x^(2^2 - 1), and each
     * squareN-and-multiply doubles the run of ones up to x^(2^64 - 1). Then one square times x
     * gives x^(2^65 - 1), squareN by 65 times that gives x^(2^130 - 1), and a last square
     * finishes. Zero throws.
     */
    public static void invert(long[] pdX, long[] pdOut) {
        if (!FieldElementOps.isZero(pdX)) {
            long[] t0 = FieldElementOps.create();
            long[] t1 = FieldElementOps.create();
            BinaryFieldMath.square(pdX, t0);
            BinaryFieldMath.multiply(t0, pdX, t0);
            BinaryFieldMath.squareN(t0, 2, t1);
            BinaryFieldMath.multiply(t1, t0, t1);
            BinaryFieldMath.squareN(t1, 4, t0);
            BinaryFieldMath.multiply(t0, t1, t0);
            BinaryFieldMath.squareN(t0, 8, t1);
            BinaryFieldMath.multiply(t1, t0, t1);
            BinaryFieldMath.squareN(t1, 16, t0);
            BinaryFieldMath.multiply(t0, t1, t0);
            BinaryFieldMath.squareN(t0, 32, t1);
            BinaryFieldMath.multiply(t1, t0, t1);
            BinaryFieldMath.square(t1, t1);
            BinaryFieldMath.multiply(t1, pdX, t1);
            BinaryFieldMath.squareN(t1, 65, t0);
            BinaryFieldMath.multiply(t0, t1, t0);
            BinaryFieldMath.square(t0, pdOut);
            return;
        }
        throw new IllegalStateException();
    }

    public static void multiply(long[] pdX, long[] pdY,
                                long[] pdOut) {
        long[] t = FieldElementOps.createExt();
        BinaryFieldMath.multiplyReduced(pdX, pdY, t);
        BinaryFieldMath.reduce(t, pdOut);
    }

    public static void multiplyAccumulate(long[] pdX, long[] pdY,
                                          long[] pdOut) {
        long[] t = FieldElementOps.createExt();
        BinaryFieldMath.multiplyReduced(pdX, pdY, t);
        BinaryFieldMath.addFieldElements5(pdOut, t, pdOut);
    }

    /**
     * Folds five words into three: the bit at 131 + i moves to bits i, i + 2, i + 3 and i + 8.
     * Words 3 and 4 fold through t, then u moves bits 3 and up of word 2. pdX may be pdOut,
     * because every input is read into locals first.
     */
    public static void reduce(long[] pdX, long[] pdOut) {
        long x0 = pdX[0];
        long x1 = pdX[1];
        long x2 = pdX[2];
        long x3 = pdX[3];
        long x4 = pdX[4];
        long t = x3 ^ x4 >>> 59;
        x2 ^= (x4 >>> 3 ^ x4 >>> 1 ^ x4 ^ x4 << 5) ^ t >>> 59;
        long u = x2 >>> 3;
        pdOut[0] = (x0 ^ (t << 63 ^ t << 61) ^ u ^ u << 2 ^ u << 3 ^ u << 8);
        pdOut[1] = (x1 ^ (t >>> 3 ^ t >>> 1 ^ t ^ t << 5) ^ (u >>> 56 ^ x4
                << 61 ^ x4 << 63));
        pdOut[2] = (x2 & 0x7);
    }

    public static void reduceTop(long[] pdZ, int iZ) {
        long z2 = pdZ[(iZ + 2)];
        long t = z2 >>> 3;
        pdZ[iZ] ^= t ^ t << 2 ^ t << 3 ^ t << 8;
        pdZ[(iZ + 1)] ^= t >>> 56;
        pdZ[(iZ + 2)] = (z2 & 0x7);
    }

    /**
     * Multiplies the unshuffled high 32-bit halves (in t) by CURVE_CONSTANTS, then XORs the low
     * halves back in.
     */
    public static void encodeField(long[] pdR, long[] pdOut) {
        long[] t = FieldElementOps.create();
        long b0 = BitInterleaver.unshuffle(pdR[0]);
        long b1 = BitInterleaver.unshuffle(pdR[1]);
        t[0] = (b1 & 0xFFFFFFFF00000000L | b0 >>> 32);
        long b2 = BitInterleaver.unshuffle(pdR[2]);
        t[1] = (b2 >>> 32);
        BinaryFieldMath.multiply(t, CURVE_CONSTANTS, pdOut);
        pdOut[0] ^= (b0 & 0xFFFFFFFFL | b1 << 32);
        pdOut[1] ^= (b2 & 0xFFFFFFFFL);
    }

    public static void square(long[] pdX, long[] pdOut) {
        long[] t = FieldElementFactory.create(5);
        BinaryFieldMath.squareField(pdX, t);
        BinaryFieldMath.reduce(t, pdOut);
    }

    public static void squareAdd(long[] pdX, long[] pdOut) {
        long[] t = FieldElementFactory.create(5);
        BinaryFieldMath.squareField(pdX, t);
        BinaryFieldMath.addFieldElements5(pdOut, t, pdOut);
    }

    /**
     * iExp of 0 or less still squares once, because the count is checked only after the first
     * reduce. With iExp = 2: square, reduce, count 1, square, reduce, count 0, stop.
     */
    public static void squareN(long[] pdX, int iExp,
                               long[] pdOut) {
        long[] t = FieldElementFactory.create(5);
        BinaryFieldMath.squareField(pdX, t);
        do {
            BinaryFieldMath.reduce(t, pdOut);
            if (--iExp <= 0) {
                break;
            }
            BinaryFieldMath.squareField(pdOut, t);
        }
        while (true);
    }

    /**
     * Returns 0 or 1, the XOR of bit 0, bit 123 (word 1 bit 59) and bit 129 (word 2 bit 1).
     */
    public static int trace(long[] pdX) {
        return (int) (pdX[0] ^ pdX[1] >>> 59 ^ pdX[2] >>> 1) & 0x1;
    }
}
