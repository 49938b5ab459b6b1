/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.push.channel;

class ChannelStub {
}
