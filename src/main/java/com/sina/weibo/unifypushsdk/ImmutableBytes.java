/*
 * Holds a private copy of a byte array so later writes by callers cannot reach it, compares
 * instances by content, and caches the content hash.
 */
package com.sina.weibo.unifypushsdk;

public final class ImmutableBytes {
  private final byte[] data;

  private ImmutableBytes(byte[] data) {
    this.data = data;
  }

  public static ImmutableBytes of(byte[] data) {
    return ofRange(data, 0, data.length);
  }

  public static ImmutableBytes ofRange(byte[] data, int offset, int length) {
    // Copying detaches the instance from the caller's array; an offset or length outside the array
    // makes the copy throw.
    byte[] copy = new byte[length];
    System.arraycopy(data, offset, copy, 0, length);
    return new ImmutableBytes(copy);
  }

  public static final ImmutableBytes EMPTY = new ImmutableBytes(new byte[0]);

  public int size() { return data.length; }

  public byte[] toByteArray() {
    // Returns a fresh copy, so callers cannot modify the stored bytes.
    byte[] copy = new byte[data.length];
    System.arraycopy(data, 0, copy, 0, data.length);
    return copy;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof ImmutableBytes)) {
      return false;
    } else {
      ImmutableBytes that = (ImmutableBytes) o;
      if (this.data.length != that.data.length) {
        return false;
      }
      byte[] thisData = this.data;
      byte[] thatData = that.data;
      for (int i = 0, n = thisData.length; i < n; i++) {
        if (thisData[i] != thatData[i]) {
          return false;
        }
      }
      return true;
    }
  }

  private volatile int hashCache = 0;

  @Override public int hashCode() {
    int h = hashCache;
    if (h == 0) {
      byte[] thisData = data;
      h = data.length;
      for (int i = 0, n = thisData.length; i < n; i++) {
        h = h * 31 + thisData[i];
      }
      // Zero marks an uncomputed cache, so a hash that really comes out as zero is stored as 1 and
      // is not recomputed on every call.
      if (h == 0) {
        h = 1;
      }
      hashCache = h;
    }
    return h;
  }
}
