/*
 * Wraps a Class; equals and hashCode both go through kotlin.jvm.a.b, and toString notes reflection
 * is unavailable.
 */
package kotlin.jvm.internal

class m(jClass: Class<*>) : kotlin.reflect.c_2<Any>, l {
    private val a_4: Class<*> = jClass

    override fun a(): Class<*> = a_4

    override fun equals(other: Any?) =
        other is m && kotlin.jvm.a.b(this) == kotlin.jvm.a.b(other as kotlin.reflect.c_2<*>)

    override fun hashCode(): Int = kotlin.jvm.a.b(this).hashCode()

    override fun toString(): String = a().toString() + " (Kotlin reflection is not available)"
}
