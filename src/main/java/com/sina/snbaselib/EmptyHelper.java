/*
 * An empty class with no members; ContextHolder creates one and keeps it in a field.
 */
package com.sina.snbaselib;

public class EmptyHelper {
}
