/*
 * Copies a collection into an array by walking its iterator rather than trusting its size: the
 * reported size only picks the starting capacity, the array grows by about half when more elements
 * arrive and is trimmed when fewer do, so the length matches what was yielded. The two-argument
 * form writes into the caller's array when it is large enough and marks the end with a null.
 */
@file:JvmName("d_2")

package g.j.b

import java.util.Arrays

/**
 * Shared zero-length result for empty input; having no slots, callers cannot change it.
 */
@JvmField
val a = arrayOfNulls<Any>(0)

/**
 * Copies the elements of [collection] into a new array, growing it when the collection
 * yields more elements than its reported size.
 */
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Example: next 4 gives 13 ushr 1 = 6. When next is so large that the computed
                    // size is not above next, it is clamped to 2147483645, or OutOfMemoryError is
                    // thrown once next has reached that.
                    var newSize = next * 3 + 1 ushr 1
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than reported are trimmed off, e.g. size 5 with 3 yielded
                    // returns length 3.
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
    }
    return a
}

/**
 * Copies the elements of [collection] into [array] when it is large enough, otherwise into a
 * new array of the same component type.
 */
fun a(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    var i = 0
    if (size == 0) {
        if (array.size > 0) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    var newSize = next * 3 + 1 ushr 1
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The caller's array had room to spare, so a null after the last element marks
                    // the end instead of copying.
                    if (result === array) {
                        array[next] = null
                        return array
                    }
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}
