/*
 * Unlike AndroidX, whose constructor rejects NaN and infinite sizes, any float is taken.
 */
package androidx.core.util;

/** Stand-in for AndroidX's SizeFCompat: a width and height in floats, on every API level. */
public final class SizeFCompat {
    private final float mWidth;
    private final float mHeight;

    public SizeFCompat(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SizeFCompat && ((SizeFCompat) o).mWidth == mWidth && ((SizeFCompat) o).mHeight == mHeight;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(mWidth) ^ Float.floatToIntBits(mHeight);
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
