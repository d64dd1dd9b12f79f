package cn.talrolor.city

/**
 * An array of unsigned integers.
 * Provides `O(1)` operation to get or set an unsigned integer at a specified position.
 * The size cannot be changed after creating an instance of the array.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@JvmInline
public value class UIntArray @PublishedApi internal constructor(
    @PublishedApi
    internal val storage: kotlin.IntArray
) : Collection<UInt> {
    /**
     * Creates a new array of the specified [size], with all elements initialized to zero.
     */
    public constructor(size: Int) : this(kotlin.IntArray(size))

    /**
     * Returns the array element at the given [index].
     */
    public operator fun get(index: Int): UInt = storage[index].toUInt()

    /**
     * Sets the element at the given [index] to the given [value].
     */
    public operator fun set(index: Int, value: UInt) {
        // Stores the raw bits, so a value above Int.MAX_VALUE becomes negative: 4294967295u is
        // kept as -1 and read back by get as 4294967295u.
        storage[index] = value.toInt()
    }

    /**
     * Number of elements in the array.
     */
    public override val size: Int get() = storage.size

    override fun contains(element: UInt): Boolean
        = storage.contains(element.toInt())

    /**
     * The cast lets non-UInt elements be checked and yield false instead of failing a cast.
     */
    override fun containsAll(elements: Collection<UInt>): Boolean
        = (elements as Collection<*>).all { it is UInt && storage.contains(it.toInt()) }

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun iterator(): kotlin.collections.Iterator<UInt> = UIntArrayIterator(storage)
}

private class UIntArrayIterator(private val storage: kotlin.IntArray) : Iterator<UInt> {
    private var index = 0
    override fun hasNext() = index < storage.size
    override fun next(): UInt {
        // Past the end this throws, carrying the index as its message, rather than an array index
        // error.
        if (index >= storage.size) throw NoSuchElementException(index.toString())
        return storage[index++].toUInt()
    }
}
