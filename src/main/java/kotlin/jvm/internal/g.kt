/*
 * Read-only iterator with cursor a; next past the end restores the cursor before throwing, and
 * remove always throws.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

/** An iterator over an array. */
private class g<T>(array: Array<out T>) : MutableIterator<T>, w.a {
	private var a = 0
	private val b: Array<out T> = array
	
	override fun hasNext(): Boolean = a < b.size
	
	override fun next(): T {
		try {
			return b[a++]
		} catch (e: ArrayIndexOutOfBoundsException) {
			a--
			throw NoSuchElementException(e.message)
		}
	}
	
	override fun remove() {
		throw UnsupportedOperationException("Operation is not supported for read-only collection")
	}
	
}
