package kotlin.jvm.internal

/**
 * Marker interface extending [kotlin.a].
 */
interface p<out R> : kotlin.a<R>
