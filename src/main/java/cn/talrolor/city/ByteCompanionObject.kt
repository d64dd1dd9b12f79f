package cn.talrolor.city

/**
 * Constants describing the [Byte] type.
 */
object ByteCompanionObject {
    /**
     * A constant holding the minimum value an instance of Byte can have.
     */
    public const val MIN_VALUE: Byte = Byte.MIN_VALUE

    /**
     * A constant holding the maximum value an instance of Byte can have.
     */
    public const val MAX_VALUE: Byte = Byte.MAX_VALUE

    /**
     * The number of bytes used to represent an instance of Byte in a two's complement binary form.
     */
    @SinceKotlin("1.3")
    public const val SIZE_BYTES: Int = 1

    /**
     * The number of bits used to represent an instance of Byte in a two's complement binary form.
     */
    @SinceKotlin("1.3")
    public const val SIZE_BITS: Int = 8
}
