/*
 * Encodes each field as a tag plus its value straight onto the wrapped stream, with no buffering
 * here. Each writeX has a matching computeXSize that returns the same byte count, tag included.
 * writeMessage prefixes a nested message with getCachedSize, so that size must equal what the
 * message's writeTo emits.
 */
package com.sina.weibo.unifypushsdk;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Writes protobuf wire format to a stream, and counts (compute*Size) the bytes each field takes,
 * tag included, so that a message can give its size before it is written.
 */
public final class ProtoOutputStream {
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private static final int WIRETYPE_VARINT = 0;
  private static final int WIRETYPE_LENGTH_DELIMITED = 2;

  private final OutputStream output;

  public ProtoOutputStream(OutputStream output) {
    this.output = output;
  }

  public void writeInt32(int field, int value) throws IOException {
    writeTag(field, WIRETYPE_VARINT);
    writeRawVarint64(value);
  }

  public void writeInt64(int field, long value) throws IOException {
    writeTag(field, WIRETYPE_VARINT);
    writeRawVarint64(value);
  }

  public void writeSInt32(int field, int value) throws IOException {
    writeTag(field, WIRETYPE_VARINT);
    // ZigZag encode, masked to 32 bits so it takes at most five bytes. -2 becomes 3, and
    // Integer.MIN_VALUE becomes 0xFFFFFFFF.
    writeRawVarint64(((value << 1) ^ (value >> 31)) & 0xFFFFFFFFL);
  }

  public void writeSInt64(int field, long value) throws IOException {
    writeTag(field, WIRETYPE_VARINT);
    writeRawVarint64((value << 1) ^ (value >> 63));
  }

  public void writeBool(int field, boolean value) throws IOException {
    writeTag(field, WIRETYPE_VARINT);
    // Always a single byte, 0 or 1, which is why computeBoolSize adds 1.
    output.write(value ? 1 : 0);
  }

  public void writeString(int field, String value) throws IOException {
    writeTag(field, WIRETYPE_LENGTH_DELIMITED);
    // The length prefix counts UTF-8 bytes, not chars: "é" is one char but two bytes.
    byte[] bytes = value.getBytes(UTF_8);
    writeRawVarint64(bytes.length);
    output.write(bytes);
  }

  public void writeBytes(int field, ImmutableBytes value) throws IOException {
    writeTag(field, WIRETYPE_LENGTH_DELIMITED);
    byte[] bytes = value.toByteArray();
    writeRawVarint64(bytes.length);
    output.write(bytes);
  }

  public void writeMessage(int field, ProtoMessage value) throws IOException {
    writeTag(field, WIRETYPE_LENGTH_DELIMITED);
    writeRawVarint64(value.getCachedSize());
    value.writeTo(this);
  }

  public static int computeInt32Size(int field, int value) {
    // A negative value costs ten bytes because writeInt32 sign-extends it to 64 bits before
    // writing.
    return computeTagSize(field) + (value >= 0 ? computeRawVarint64Size(value) : 10);
  }

  public static int computeInt64Size(int field, long value) {
    return computeTagSize(field) + computeRawVarint64Size(value);
  }

  public static int computeSInt32Size(int field, int value) {
    return computeTagSize(field) + computeRawVarint64Size(((value << 1) ^ (value >> 31)) & 0xFFFFFFFFL);
  }

  public static int computeSInt64Size(int field, long value) {
    return computeTagSize(field) + computeRawVarint64Size((value << 1) ^ (value >> 63));
  }

  public static int computeBoolSize(int field, boolean value) {
    return computeTagSize(field) + 1;
  }

  public static int computeStringSize(int field, String value) {
    int length = value.getBytes(UTF_8).length;
    return computeTagSize(field) + computeRawVarint64Size(length) + length;
  }

  public static int computeBytesSize(int field, ImmutableBytes value) {
    return computeTagSize(field) + computeRawVarint64Size(value.size()) + value.size();
  }

  public static int computeMessageSize(int field, ProtoMessage value) {
    int size = value.getSerializedSize();
    return computeTagSize(field) + computeRawVarint64Size(size) + size;
  }

  private void writeTag(int field, int wireType) throws IOException {
    // The field number goes in the high bits and the wire type in the low three. Field 2 as a
    // string gives (2 << 3) | 2 = 0x12.
    writeRawVarint64((field << 3) | wireType);
  }

  private void writeRawVarint64(long value) throws IOException {
    // Writes seven bits per byte, low group first, with the high bit set on every byte but the
    // last. 300 is written as 0xAC 0x02.
    while ((value & ~0x7FL) != 0) {
      output.write((int) ((value & 0x7F) | 0x80));
      value >>>= 7;
    }
    output.write((int) value);
  }

  private static int computeTagSize(int field) {
    // The wire type only fills the low three bits, so leaving it out never changes the size. Field
    // 15 gives 120 (one byte); field 16 gives 128 (two bytes).
    return computeRawVarint64Size(field << 3);
  }

  private static int computeRawVarint64Size(long value) {
    int size = 1;
    // The unsigned shift makes a negative long count as ten bytes, the same number
    // writeRawVarint64 emits.
    while ((value & ~0x7FL) != 0) {
      size++;
      value >>>= 7;
    }
    return size;
  }
}
