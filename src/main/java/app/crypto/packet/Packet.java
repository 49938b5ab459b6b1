/*
 * Builds and reads length-prefixed binary packets. A Builder writes version, type and options
 * bytes, then the fields appended through its write methods. build prefixes the whole buffer with
 * its length in IntCodec's variable-length form and wraps the result in a Packet. Packet finds the
 * type byte and the payload from the prefix length it was given, and readHeader reverses the
 * variable-length encoding.
 */
package app.crypto.packet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.sina.push.utils.PushLog;

public final class Packet
{
  private int headerLength = 1; // packet header length
  private int payloadLength = 0; // packet payload length
  private int trailerSize = 3;
  private byte[] data; // encoded packet byte array

  /**
   * Packet Builder
   * */
  public static class Builder
  {
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    private int length = 0;

    /**
     * The three fixed bytes always come first, so a packet's payload offset is always the prefix
     * length plus three.
     */
    public Builder(byte version, byte type, byte options)
    {
      this.writeFirstByte(version).writeSecondByte(type).writeThirdByte(options);
    }

    private Packet.Builder writeSecondByte(byte type)
    {
      this.writeByte(type);

      return this;
    }

    private Packet.Builder writeThirdByte(byte options)
    {
      this.writeByte(options);

      return this;
    }

    private Packet.Builder writeFirstByte(byte version)
    {
      this.writeByte(version);

      return this;
    }

    private void writeByte(byte v)
    {
      this.buffer.write(v);

      this.length++;
    }

    private void writeRaw(byte[] data)
    {
      int length = data.length;

      try
      {
        this.buffer.write(data);

        this.length += length;
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }

    public Builder writeFixed(int value, int numBytes)
    {
      byte[] bytes = IntCodec.encodeInt(value, numBytes);
      this.writeRaw(bytes);
      return this;
    }

    public Builder writeLong(long value)
    {
      byte[] bytes = IntCodec.encodeLong(value);
      this.writeRaw(bytes);
      return this;
    }

    public Builder writeString(String s)
    {
      // Text is encoded in the platform default charset; null and empty strings both become a
      // single zero length byte.
      if (s != null && s.length() != 0)
      {
        byte[] bytes = s.getBytes();
        int length = bytes.length;

        // write length field
        this.writeRaw(IntCodec.encodeVarInt(length));
        // write content
        this.writeRaw(bytes);
      }
      else
      {
        // write length field with 0
        this.writeByte((byte) 0);
      }

      return this;
    }

    public Builder writeBytes(byte[] data)
    {
      // A null array writes nothing at all, not even a length byte.
      if (data != null)
      {
        // length field + content
        this.writeRaw(IntCodec.encodeVarInt(data.length));
        this.writeRaw(data);
      }

      return this;
    }

    /** The messages' short forms: a string or bytes with their length, an int in numBytes. */
    public Builder write(String s)
    {
      return this.writeString(s);
    }

    public Builder write(byte[] data)
    {
      return this.writeBytes(data);
    }

    public Builder write(long value)
    {
      return this.writeLong(value);
    }

    public Builder write(int value, int numBytes)
    {
      return this.writeFixed(value, numBytes);
    }

    /**
     * Build a Packet object: a variable length size prefix followed by the written bytes.
     *
     * @return {@link Packet}
     */
    public Packet build()
    {
      // The prefix counts every byte written, including version, type and options; e.g. those
      // three plus writeFixed(5, 2) give 5 bytes, the prefix [0x05], and 6 bytes in all.
      byte[] payload = this.buffer.toByteArray();
      int payloadLength = payload.length;

      // get header in bytes
      byte[] header = IntCodec.encodeVarInt(payloadLength);

      int headerLength = header.length;

      byte[] data = new byte[headerLength + payloadLength];
      // set header
      System.arraycopy(header, 0, data, 0, headerLength);
      // set payload
      System.arraycopy(payload, 0, data, headerLength, payloadLength);

      try
      {
        this.buffer.close();
      }
      catch (IOException e)
      {
        PushLog.warn(e.getMessage());
      }

      // initialize
      Packet packet = new Packet(headerLength, data);

      return packet;
    }
  }

  /**
   * read packet header value
   * */
  public int readHeader()
  {
    int value = 0;

    for (int idx = 0; idx < headerLength; idx++)
    {
      // the top two bits of the first byte hold the length flag
      int part = idx == 0 ? this.data[idx] & 0x3F : this.data[idx] & 0xFF;
      // Bytes combine most significant first, so the prefix [0x40, 0x80] with header length 2
      // gives (0x00 << 8) | 0x80 = 128.
      value |= part << (headerLength - 1 - idx) * 8;
    }

    return value;
  }

  /**
   * read packet type
   * */
  public int readType()
  {
    // Offset headerLength holds the version byte, so the type sits one byte later; the byte is
    // sign-extended, so values above 0x7F come back negative.
    return this.data[this.headerLength + 1];
  }

  public int getPayloadOffset()
  {
    int offset = this.headerLength + 1 + 1 + 1;

    return offset;
  }

  public byte[] getTrailer()
  {
    int dataLen = this.data.length;
    int trailerOffset = dataLen - this.payloadLength;

    if (trailerOffset < 4) { return null; }

    byte[] buffer = new byte[this.payloadLength];

    System.arraycopy(this.data, trailerOffset, buffer, 0, this.payloadLength);

    return buffer;
  }

  public byte[] getPayload()
  {
    int size = this.payloadLength;
    int offset = this.getPayloadOffset();

    byte[] buffer = new byte[size];

    // Copies payloadLength bytes, which both constructors set to everything after the three fixed
    // bytes.
    System.arraycopy(this.data, offset, buffer, 0, size);

    return buffer;
  }

  public byte[] getData()
  {
    return this.data;
  }

  /**
   * Wraps received bytes whose prefix length the caller already knows; payloadLength is the total
   * minus that prefix and the three fixed bytes.
   */
  public Packet(byte[] data, int headerSize, int trailerSize)
  {
    this.data = data;

    this.headerLength = headerSize;
    this.trailerSize = trailerSize;

    // payload total, version and other field bytes
    this.payloadLength = this.data.length - this.headerLength - 1 - 1 - 1;
  }

  /**
   * Packet Constructor
   *
   * @param headerSize length of the size prefix, calculated when encoding
   * */
  private Packet(int headerSize, byte[] data)
  {
    this.headerLength = headerSize;
    // This equals the length the prefix encodes, that is, the size of the builder's buffer.
    this.trailerSize = data.length - headerSize;
    this.payloadLength = this.trailerSize - 1 - 1 - 1;

    this.data = data;
  }

  /**
   * Int Coder
   * */
  public static class IntCodec
  {
    /**
     * Encode an <code>int</code> number using variable length
     *
     * @return byte[]
     * */
    public static byte[] encodeVarInt(int value)
    {
      // The top two bits of the first byte give the size: 00 for one byte up to 0x3F, 01 for two
      // up to 0x3FFF, 10 for three up to 0x3FFFFF, 11 for four; e.g. 128 becomes 0x4080, written
      // as [0x40, 0x80].
      int length = 0;
      // apply flag bit
      if (value > 0x3fffff)
      {
        length = 4;
        value |= 0xc0000000;
      }
      else if (value > 0x3fff)
      {
        length = 3;
        value |= 0x800000;
      }
      else if (value > 0x3f)
      {
        length = 2;
        value |= 0x4000;
      }
      else
      {
        length = 1;
      }

      byte[] buffer = new byte[length];

      // Writes the low length bytes of the flagged value, most significant first.
      for (int idx = length - 1; idx >= 0; idx--)
      {
        buffer[idx] = (byte) ((value >> (length - 1 - idx) * 8) & 0xFF);
      }

      return buffer;
    }

    public static byte[] encodeInt(int value, int numBytes)
    {
      // Keeps only the low numBytes bytes, most significant first; e.g. 0x0102 in 3 bytes gives
      // [0x00, 0x01, 0x02], and in 1 byte just [0x02].
      byte[] buffer = new byte[numBytes];

      for (int idx = numBytes - 1; idx >= 0; idx--)
      {
        buffer[idx] = (byte) ((value >> (numBytes - 1 - idx) * 8) & 0xFF);
      }

      return buffer;
    }

    public static byte[] encodeLong(long i)
    {
      int bytes = 8;

      byte[] buffer = new byte[bytes];

      for (int idx = 0; idx < bytes; idx++)
      {
        // Unsigned shifts emit the eight bytes most significant first.
        buffer[idx] = (byte) (i >>> 56 - idx * 8);
      }

      return buffer;
    }
  }
}
