/*
 * Static helpers for a hybrid scheme. An RSA public key is rebuilt from raw modulus and exponent
 * bytes and used for OAEP encryption. generateRc4Key creates a random RC4 key and installs the
 * shared cipher that rc4Encrypt and rc4Decrypt use. generateRc4Key must run before either RC4
 * call, since rc4Cipher starts null.
 */
package app.crypto.packet;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

class CryptoHelper
{
  private static Rc4Cipher rc4Cipher;

  public static PublicKey newPublicKey(byte[] pk, byte[] exp)
  {
    KeyFactory kf;
    try
    {
      kf = KeyFactory.getInstance("RSA", "BC");

      // A leading zero byte makes BigInteger read the modulus as positive even when its top bit is
      // set, so bytes starting 0x80 give a large positive number rather than a negative one.
      byte[] mat = new byte[pk.length + 1];
      mat[0] = 0x0;
      System.arraycopy(pk, 0, mat, 1, pk.length);

      RSAPublicKeySpec pks = new RSAPublicKeySpec(new BigInteger(mat), new BigInteger(exp));

      return kf.generatePublic(pks);
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    catch (InvalidKeySpecException e)
    {
      e.printStackTrace();
    }
    catch (NoSuchProviderException e)
    {
      e.printStackTrace();
    }

    // Any failure, including a missing BC provider, yields null, so callers must check the result.
    return null;
  }

  public static byte[] rc4Encrypt(byte[] data, byte[] key)
  {
    byte[] buffer = new byte[data.length];

    rc4Cipher.encrypt(data, buffer);

    return buffer;
  }

  public static byte[] rc4Decrypt(byte[] data, byte[] key)
  {
    byte[] buffer = new byte[data.length];

    rc4Cipher.decrypt(data, buffer);

    return buffer;
  }

  public static byte[] rsaEncrypt(byte[] data, PublicKey publicKey)
  {
    try
    {
      Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPADDING", "BC");
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);

      byte[] output = cipher.doFinal(data);

      return output;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * @return key
   * */
  public static byte[] generateRc4Key()
  {
    SecureRandom random = new SecureRandom();
    // key for rc4
    int keyLen = 8;

    byte[] key = new byte[keyLen];

    for (int idx = 0; idx < keyLen; idx++)
    {
      key[idx] = (byte) random.nextInt(256);
    }

    // Replaces the shared cipher, so both RC4 streams restart from fresh state with every new key.
    rc4Cipher = new Rc4Cipher(key);

    return key;
  }
}
