/*
 * Declares an interface on kotlin.a whose method b takes two arguments.
 */
package kotlin.jvm.b

interface p<P1, P2, out R> : kotlin.a<R> {
    abstract fun b(p1: P1, p2: P2): R
}
