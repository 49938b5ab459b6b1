/*
 * a() returns the element at cursor a and advances it; past the end it restores the cursor and
 * throws NoSuchElementException.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException
import kotlin.collections.y

/** An iterator over a primitive array. */
internal class d_2(array: DoubleArray) : y() {
	private var a = 0
	private val b: DoubleArray = array
	
	override fun a(): Double {
		try {
			return b[a++]
		} catch (e: ArrayIndexOutOfBoundsException) {
			a--
			throw NoSuchElementException(e.message)
		}
	}
	
	override fun hasNext(): Boolean = a < b.size
}
