/*
 * Parses the window of buffer between pos and limit. readTag returns 0 when pos reaches limit,
 * which is how the end of a message is seen. readMessage narrows limit to a nested message for its
 * mergeFrom, then restores it. Every read is checked against limit, so nothing beyond the window
 * is ever read.
 */
package com.sina.weibo.unifypushsdk;

import java.nio.charset.Charset;

/**
 * Reads protobuf wire format from a byte array: varint tags and numbers (plain and ZigZag),
 * length-delimited strings, bytes and nested messages. Truncated or malformed input throws
 * IllegalArgumentException.
 */
public final class ProtoInputStream {
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private static final int WIRETYPE_VARINT = 0;
  private static final int WIRETYPE_FIXED64 = 1;
  private static final int WIRETYPE_LENGTH_DELIMITED = 2;
  private static final int WIRETYPE_START_GROUP = 3;
  private static final int WIRETYPE_END_GROUP = 4;
  private static final int WIRETYPE_FIXED32 = 5;

  private final byte[] buffer;
  /**
   * Next byte to read; every read checks it against limit first.
   */
  private int pos;
  /** End of the message being read: the end of the data, or of the nested message. */
  private int limit;

  public ProtoInputStream(byte[] buffer, int offset, int length) {
    this.buffer = buffer;
    this.pos = offset;
    this.limit = offset + length;
  }

  /** The next field's tag, or 0 at the end of the message. */
  public int readTag() {
    if (pos >= limit) {
      return 0;
    }
    int tag = readRawVarint32();
    // Field number 0 is not allowed, so any tag below 8, such as a stray 0x00 byte, is rejected.
    if ((tag >>> 3) == 0) {
      throw new IllegalArgumentException("Protocol message contained an invalid tag (zero).");
    }
    return tag;
  }

  public int readInt32() {
    return readRawVarint32();
  }

  public long readInt64() {
    return readRawVarint64();
  }

  public int readSInt32() {
    int n = readRawVarint32();
    // ZigZag decode maps 0, 1, 2, 3 to 0, -1, 1, -2; for n = 3 it gives 1 ^ -1 = -2.
    return (n >>> 1) ^ -(n & 1);
  }

  public long readSInt64() {
    long n = readRawVarint64();
    return (n >>> 1) ^ -(n & 1);
  }

  public boolean readBool() {
    return readRawVarint32() != 0;
  }

  public String readString() {
    int size = readLength();
    String value = new String(buffer, pos, size, UTF_8);
    pos += size;
    return value;
  }

  public ImmutableBytes readBytes() {
    int size = readLength();
    ImmutableBytes value = ImmutableBytes.ofRange(buffer, pos, size);
    pos += size;
    return value;
  }

  /** Reads a length-delimited nested message into the given one. */
  public void readMessage(ProtoMessage message) {
    int size = readLength();
    int oldLimit = limit;
    // readLength ensures that pos + size does not pass the old limit, so a nested message never
    // reads into its parent.
    limit = pos + size;
    message.mergeFrom(this);
    // Moves past the whole nested message even if mergeFrom stopped early, for example on an
    // end-group tag, and then restores the parent's limit.
    pos = limit;
    limit = oldLimit;
  }

  /**
   * Skips the value of the field with the given tag. Returns false for an end-group tag, which
   * ends the group or message being read.
   */
  public boolean skipField(int tag) {
    switch (tag & 7) {
      case WIRETYPE_VARINT:
        readRawVarint64();
        return true;
      case WIRETYPE_FIXED64:
        skipRawBytes(8);
        return true;
      case WIRETYPE_LENGTH_DELIMITED:
        skipRawBytes(readLength());
        return true;
      case WIRETYPE_START_GROUP:
        int inner;
        // Skips every field in the group, nested groups included by recursion. It stops at an
        // end-group tag (skipField returns false) or at the end of the message (tag 0).
        do {
          inner = readTag();
        } while (inner != 0 && skipField(inner));
        // The end tag must carry the same field number: start tag 0x0B (field 1, group) needs end
        // tag 0x0C. Reaching the end of the message without it also fails here.
        if (inner != (((tag >>> 3) << 3) | WIRETYPE_END_GROUP)) {
          throw new IllegalArgumentException("Protocol message end-group tag did not match expected tag.");
        }
        return true;
      case WIRETYPE_END_GROUP:
        return false;
      case WIRETYPE_FIXED32:
        skipRawBytes(4);
        return true;
      default:
        throw new IllegalArgumentException("Protocol message tag had invalid wire type.");
    }
  }

  private int readLength() {
    int size = readRawVarint32();
    // A varint wider than 31 bits can turn negative through the int cast, and this check catches
    // that.
    if (size < 0) {
      throw new IllegalArgumentException("Protocol message contained a negative length.");
    }
    if (size > limit - pos) {
      throw new IllegalArgumentException("Protocol message was truncated.");
    }
    return size;
  }

  private void skipRawBytes(int size) {
    if (size > limit - pos) {
      throw new IllegalArgumentException("Protocol message was truncated.");
    }
    pos += size;
  }

  private byte readRawByte() {
    if (pos >= limit) {
      throw new IllegalArgumentException("Protocol message was truncated.");
    }
    return buffer[pos++];
  }

  /** A varint of up to ten bytes; a negative int32 is sent sign-extended to 64 bits. */
  private int readRawVarint32() {
    return (int) readRawVarint64();
  }

  private long readRawVarint64() {
    long result = 0;
    // Reads at most ten bytes (shifts 0 to 63). Bytes 0x96 0x01 give 0x16 + (1 << 7) = 150.
    for (int shift = 0; shift < 64; shift += 7) {
      byte b = readRawByte();
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    throw new IllegalArgumentException("Protocol message contained a malformed varint.");
  }
}
