/*
 * Subclasses supply the size, write and merge steps. mergeFromBytes wraps the whole array in a
 * ProtoInputStream for mergeFrom. parseUnknownField forwards an unknown tag to skipField, and a
 * false result tells the message to stop.
 */
package com.sina.weibo.unifypushsdk;

import java.io.IOException;

/**
 * Base of the generated wire messages (com.xiaomi.push.protobuf.PushProto). Each message counts
 * its own size, writes its fields and reads them back in mergeFrom; this class holds what they
 * share: parsing from a byte array and skipping fields a message does not know.
 */
public abstract class ProtoMessage {

  /** The size from the last getSerializedSize, computing it first when there is none yet. */
  public abstract int getCachedSize();

  /**
   * Must equal the bytes writeTo emits, because writeMessage prefixes a nested message with its
   * cached size.
   */
  public abstract int getSerializedSize();

  public abstract ProtoMessage mergeFrom(ProtoInputStream input);

  public abstract void writeTo(ProtoOutputStream output) throws IOException;

  /**
   * Merges the whole array into this message and returns it. Malformed input throws
   * IllegalArgumentException.
   */
  public ProtoMessage mergeFromBytes(byte[] data) {
    return mergeFrom(new ProtoInputStream(data, 0, data.length));
  }

  /**
   * Skips the field of an unknown tag. False means the tag ended a group, which ends the message
   * being read.
   */
  protected boolean parseUnknownField(ProtoInputStream input, int tag) {
    return input.skipField(tag);
  }
}
