/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sina.push.service;

class PushPlaceholder {
}
