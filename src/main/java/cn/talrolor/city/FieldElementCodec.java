/*
 * Implements Bouncy Castle's DSAEncoding by writing a signature pair (r, s) as two fixed-width,
 * unsigned, big-endian fields placed one after the other. Each field is as wide as the byte length
 * of the order n. decode splits the input at that width, and both directions reject values outside
 * [0, n).
 */
package cn.talrolor.city;

import java.math.BigInteger;

import org.bouncycastle.crypto.signers.DSAEncoding;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;

public class FieldElementCodec implements DSAEncoding
{

    public static final FieldElementCodec INSTANCE = new FieldElementCodec();

    @Override
    public BigInteger[] decode(BigInteger n, byte[] encoding)
    {
        int size = BigIntegers.getUnsignedByteLength(n);
        // For an n that takes 32 bytes, only a 64-byte input is accepted: r comes from bytes 0–31
        // and s from bytes 32–63.
        if (encoding.length != size * 2)
        {
            throw new IllegalArgumentException("Encoding has incorrect length");
        }

        return new BigInteger[]{decodeElement(n, encoding, 0, size), decodeElement(n, encoding, size, size)};
    }

    @Override
    public byte[] encode(BigInteger n, BigInteger r, BigInteger s)
    {
        int size = BigIntegers.getUnsignedByteLength(n);
        byte[] encoding = new byte[size * 2];
        encodeInto(n, r, encoding, 0, size);
        encodeInto(n, s, encoding, size, size);
        return encoding;
    }

    protected BigInteger checkRange(BigInteger n, BigInteger x)
    {
        // A valid element is non-negative and strictly less than n, so it always fits in the field
        // width.
        if ((x.signum() < 0) || (x.compareTo(n) >= 0))
        {
            throw new IllegalArgumentException("Value out of range");
        }
        return x;
    }

    protected BigInteger decodeElement(BigInteger n, byte[] buf, int off, int len)
    {
        byte[] bytes = Arrays.copyOfRange(buf, off, off + len);
        BigInteger value = new BigInteger(1, bytes);
        return checkRange(n, value);
    }

    private void encodeInto(BigInteger n, BigInteger x, byte[] buf, int off, int len)
    {
        BigInteger value = checkRange(n, x);
        byte[] bytes = value.toByteArray();
        // toByteArray is signed and may add a leading zero byte, which skip drops. For example,
        // 0x80 with len 1 gives [0x00, 0x80], so skip=1, count=1 and start=off.
        int skip = Math.max(0, bytes.length - len);
        int count = bytes.length - skip;
        int start = len - count + off;
        // Shorter values are zero-padded on the left so they stay right-aligned within their
        // field.
        Arrays.fill(buf, off, start, (byte)0);
        System.arraycopy(bytes, skip, buf, start, count);
    }
}
