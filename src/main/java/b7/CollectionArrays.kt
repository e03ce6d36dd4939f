@file:JvmName("i_2")

package b7

/**
 * Shared zero-length result, so callers of a() must not expect a fresh array when nothing is
 * copied.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

/**
 * Copies the elements into a new Array<Any?>. The iterator decides the count, so size is only a
 * first guess.
 */
fun a(collection: Collection<*>): Array<Any?> {
    val thisSize = collection.size
    if (thisSize != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var i = 0

            // In common case, the iterator will be exhausted at the [thisSize]th element.
            // So we will allocate an array of size exactly [thisSize].
            // It will be reallocated if the iterator yields more elements.
            var result = arrayOfNulls<Any?>(thisSize)
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    // There are no more slots left in the array
                    if (!iterator.hasNext())
                        return result

                    // Now the iterator definitely has more elements,
                    // so we will allocate more slots than that.
                    // We will grow the size of our result array by 3/2, redistribute the elements
                    // collected so far into it and check if the iterator is exhausted after that.
                    var newSize = (i * 3 + 1).ushr(1)

                    // Ensure that [newSize] is always greater than the current [i],
                    // otherwise we would either get an endless loop, or fail at the first [result] update.
                    if (newSize <= i) {
                        // Check for potential overflow.
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        // Clamped just below Int.MAX_VALUE, so the final copy can hold at most
                        // Int.MAX_VALUE - 2 elements.
                        newSize = Int.MAX_VALUE - 2
                    }

                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator ended early, so the spare slots are trimmed off.
                    return result.copyOf(i)
                }
            }
        }
    }

    return EMPTY_ARRAY
}

/**
 * Fills the given array when it fits, otherwise a new one with the same component type. Spare
 * slots after the last element get a null marker.
 */
@Suppress("UNCHECKED_CAST")
fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val thisSize = collection.size
    if (thisSize == 0) {
        // An empty collection still nulls slot 0 of a non-empty array to mark the end.
        return if (array.isNotEmpty()) array.apply { this[0] = null } else array
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // A larger array of the same runtime component type is created when the given one is too small.
            var result = if (thisSize <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, thisSize) as Array<Any?>
            var i = 0
            while (true) {
                result[i++] = iterator.next()

                if (i >= result.size) {
                    // There are no more slots left in the array
                    if (!iterator.hasNext()) return result

                    // Now the iterator definitely has more elements,
                    // so we will allocate more slots than that.
                    // We will grow the size of our result array by 3/2, redistribute the elements
                    // collected so far into it and check if the iterator is exhausted after that.
                    var newSize = (i * 3 + 1).ushr(1)

                    // Ensure that [newSize] is always greater than the current [i],
                    // otherwise we would either get an endless loop, or fail at the first [result] update.
                    if (newSize <= i) {
                        // Check for potential overflow.
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }

                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    return if (result === array) {
                        // i is below result.size here, so this slot exists.
                        array[i] = null // null-terminate
                        array
                    } else {
                        result.copyOf(i)
                    }
                }
            }
        } else if (array.isNotEmpty()) {
            // Size was non-zero but the iterator had nothing, so it is treated like an empty
            // collection.
            array[0] = null
        }
        return array
    }
}
