/*
 * Declares an interface on kotlin.a with one no-argument method b.
 */
package kotlin.jvm.b

interface a<out R> : kotlin.a<R> {
    abstract fun b(): R
}
