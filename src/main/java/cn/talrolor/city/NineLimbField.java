/*
 * Represents unsigned integers of up to 576 bits as nine 64-bit limbs, with the least significant
 * limb at index 0. It offers allocation, copying, comparison and conversion to and from
 * BigInteger; createWide allocates eighteen limbs, twice an element's width.
 */
package cn.talrolor.city;

import java.math.BigInteger;

public abstract class NineLimbField
{
    public static void copyWithOffset(long[] x, int xOff, long[] z, int zOff)
    {
        z[zOff + 0] = x[xOff + 0]; z[zOff + 1] = x[xOff + 1]; z[zOff + 2] = x[xOff + 2]; z[zOff + 3] = x[xOff + 3]; z[zOff + 4] = x[xOff + 4]; z[zOff + 5] = x[xOff + 5]; z[zOff + 6] = x[xOff + 6]; z[zOff + 7] = x[xOff + 7]; z[zOff + 8] = x[xOff + 8];
    }
    public static void copy(long[] x, long[] z)
    {
        z[0] = x[0]; z[1] = x[1]; z[2] = x[2]; z[3] = x[3]; z[4] = x[4]; z[5] = x[5]; z[6] = x[6]; z[7] = x[7]; z[8] = x[8];
    }
    public static long[] createElement()
    {
        return new long[9];
    }
    public static long[] createWide()
    {
        return new long[18];
    }
    public static boolean equals(long[] x, long[] y)
    {
        for (int i = 8; i >= 0; --i)
        {
            if (x[i] != y[i])
            {
                return false;
            }
        }
        return true;
    }
    public static long[] fromBigInteger(BigInteger x)
    {
        // 576 bits is nine limbs of 64. Negative values have no limb form, so both cases are
        // refused.
        if (x.signum() < 0 || x.bitLength() > 576)
        {
            throw new IllegalArgumentException();
        }
        long[] z = createElement();
        int i = 0;
        while (x.signum() != 0)
        {
            // longValue keeps the low 64 bits. For example, 2^64 + 5 stores z[0] = 5, then z[1] =
            // 1 after the shift, and the loop stops at zero with the higher limbs left 0.
            z[i++] = x.longValue();
            x = x.shiftRight(64);
        }
        return z;
    }
    public static boolean isOne(long[] x)
    {
        if (x[0] != 1L)
        {
            return false;
        }
        for (int i = 1; i < 9; ++i)
        {
            if (x[i] != 0L)
            {
                return false;
            }
        }
        return true;
    }
    public static boolean isZero(long[] x)
    {
        for (int i = 0; i < 9; ++i)
        {
            if (x[i] != 0L)
            {
                return false;
            }
        }
        return true;
    }
    public static BigInteger toBigInteger(long[] x)
    {
        byte[] bs = new byte[72];
        for (int i = 0; i < 9; ++i)
        {
            long x_i = x[i];
            if (x_i != 0L)
            {
                // Shift binds looser than minus, so the offset is (8 - i) * 8: limb 8 fills bytes
                // 0 to 7 and limb 0 fills bytes 64 to 71, giving a big-endian buffer. Zero limbs
                // are skipped because the array starts zeroed.
                org.bouncycastle.util.Pack.longToBigEndian(x_i, bs, 8 - i << 3);
            }
        }
        // Signum 1 reads the bytes as unsigned, so a set top bit never yields a negative value.
        return new BigInteger(1, bs);
    }
}
