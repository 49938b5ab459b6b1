/*
 * Implements the RC4 stream cipher with separate encrypt and decrypt states, both scheduled from
 * the same key in the constructor. Each call runs the keystream over a copy of the input, then
 * saves the updated permutation and the x, y indices. Successive calls therefore continue one
 * stream, so the decrypt side must see data in the same order and amount as the peer's encrypt
 * side.
 */
package app.crypto.packet;

import com.sina.push.utils.PushLog;

class Rc4Cipher
{
  private byte[] key;
  private Rc4State encryptState;
  private Rc4State decryptState;

  public Rc4Cipher(byte[] key)
  {
    this.key = key;

    this.encryptState = new Rc4State();
    this.decryptState = new Rc4State();

    this.initState(this.encryptState);
    this.initState(this.decryptState);
  }

  /**
   * RC4 key scheduling
   * */
  private void initState(Rc4State param)
  {
    // k cycles through the key bytes, so an 8-byte key repeats 32 times over the 256 swaps; temp
    // is the mixing index.
    int i, k = 0;
    int keysize = this.key.length;

    for (i = 0; i < 256; i++) param.state[i] = (byte) i;

    PushLog.info("CipherHelper: prepareKey start" );
    // init
    param.x = 0;
    param.y = 0;

    int temp = 0;

    for (i = 0; i < 256; i++)
    {
      temp = ((key[k] & 255) + (param.state[i] & 255) + temp) % 256;
      swap(param.state, i, temp);

      k = ++k % keysize;
    }
  }

  public void decrypt(byte[] data, byte[] dest)
  {
    int len = data.length;
    byte[] buffer = new byte[len];
    System.arraycopy(data, 0, buffer, 0, len);
    PushLog.info("CipherHelper: decrypt start" );
    applyKeystream(buffer, len, this.decryptState);

    System.arraycopy(buffer, 0, dest, 0, len);
  }

  private void swap(byte[] p, int n, int j)
  {
    byte b = p[n];
    p[n] = p[j];
    p[j] = b;
  }

  public void encrypt(byte[] data, byte[] dest)
  {
    int len = data.length;
    byte[] buffer = new byte[len];
    System.arraycopy(data, 0, buffer, 0, len);
    PushLog.info("CipherHelper: encrypt start" );

    applyKeystream(buffer, len, this.encryptState);

    System.arraycopy(buffer, 0, dest, 0, len);
  }

  private void applyKeystream(byte[] p, int alen, Rc4State prepareKey)
  {
    byte[] a = new byte[256];
    int n = 0, x, y, z = 0;
    x = prepareKey.x;
    y = prepareKey.y;

    PushLog.info("CipherHelper: old x, y = " + String.valueOf(x) + "|" + String.valueOf(y));

    // Works on a copy of the permutation and writes it back after the loop, together with x and y,
    // so the next call resumes where this one stopped.
    System.arraycopy(prepareKey.state, 0, a, 0, 256);

    for (n = 0; n < alen; n++)
    {
      x = ++x % 256;
      y = ((a[x] & 255) + y) % 256;

      swap(a, x, y);

      z = ((a[x] & 255) + (a[y] & 255)) % 256;
      // Encryption and decryption are the same XOR; they differ only in which state is advanced.
      p[n] = (byte) (p[n] ^ a[z]);
    }
    System.arraycopy(a, 0, prepareKey.state, 0, 256);
    PushLog.info("CipherHelper: new x, y = " + String.valueOf(x) + "|" + String.valueOf(y));
    prepareKey.x = x;
    prepareKey.y = y;
  }
}
