package cn.talrolor.city

/**
 * A sequence which returns the elements of the underlying [sequence] as long as they satisfy
 * the given [predicate], and ends at the first element that does not.
 */
internal class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = FilteringIterator()

    private inner class FilteringIterator: Iterator<T> {
        val iterator: Iterator<T> = sequence.iterator()

        // Once 0 is reached it stays 0, so the sequence ends for good.
        var state = -1 // -1 next item not computed yet; 1 found item; 0 no more items

        var nextItem: T? = null

        // Reads at most one element. The first element failing the predicate is consumed and ends
        // the sequence.
        private fun calcNext() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    state = 1
                    nextItem = item
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }

        override fun next(): T {
            if (state == -1)
                calcNext()

            if (state == 0)
                throw NoSuchElementException()

            val item = nextItem
            // Cleared so the iterator holds no reference to an element already returned.
            nextItem = null

            // Resetting to -1 makes the next hasNext or next pull a fresh element.
            state = -1 // 期望下一个状态

            @Suppress("UNCHECKED_CAST")
            return item as T
        }
    }
}
