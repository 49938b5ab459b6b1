/*
 * Declares an empty generic interface with one type parameter.
 */
package cn.com.galvevio.sports.common;

public interface Marker<T> {}
