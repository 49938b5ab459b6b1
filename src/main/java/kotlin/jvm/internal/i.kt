@file:JvmName("i")

package kotlin.jvm.internal

import kotlin.collections.a0
import kotlin.collections.c0
import kotlin.collections.d0
import kotlin.collections.k0
import kotlin.collections.y

/**
 * Returns an iterator over the elements of this array.
 */
fun ByteArray.a(): kotlin.collections.l =
	b_2(this)

/**
 * Returns an iterator over the elements of this array.
 */
fun CharArray.a(): kotlin.collections.m =
	c_2(this)

/**
 * Returns an iterator over the elements of this array.
 */
fun ShortArray.a(): k0 =
	k(this)

/**
 * Returns an iterator over the elements of this array.
 */
fun IntArray.a(): c0 =
	f(this)

/**
 * Returns an iterator over the elements of this array.
 */
fun LongArray.a(): d0 =
	j(this)

/**
 * Returns an iterator over the elements of this array.
 */
fun FloatArray.a(): a0 =
	e(this)

/**
 * Returns an iterator over the elements of this array.
 */
fun DoubleArray.a(): y =
	d_2(this)

/**
 * Returns an iterator over the elements of this array.
 */
fun BooleanArray.a(): kotlin.collections.k =
	kotlin.jvm.internal.a(this)
