/*
 * Static helpers for AES, DES and RSA decryption, AES encryption and SHA digests, built on the
 * standard JCA Cipher, KeyFactory and MessageDigest classes. The AES pair turns any listed checked
 * crypto exception into a null return. The DES and RSA paths throw instead. Digests share one
 * private helper and come back either as lowercase hex or as raw bytes.
 */
package com.sina.weibo.wcff.security;

import com.sina.weibo.wcfc.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 目前支持的加解密方法包括aes,des,rsa,sha1,sha256
 */
public class CryptoTools {

	/**
	 * Each byte becomes two lowercase hex digits, high nibble first. For 0xA3 (-93) the shift
	 * sign-extends to -6, and masking gives 10 and 3, so the output is "a3".
	 */
	static public String bytes2hex(byte[] b) {
		char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		StringBuilder sb = new StringBuilder(2 * b.length);
		for (int j = 0; j < b.length; j++) {
			sb.append(hexDigit[(b[j] >> 4) & 0x0f]);
			sb.append(hexDigit[b[j] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * algorithm is a full Cipher transformation while the key is always built as AES, so it must
	 * be 16, 24 or 32 bytes long. Trailing zero bytes are stripped before the UTF-8 decode.
	 */
	static public String decryptAES(String algorithm, byte[] key, byte[] content) {
		SecretKeySpec sks = new SecretKeySpec(key, "AES");
		byte[] encryptTxt = null;
		try {
			Cipher c = Cipher.getInstance(algorithm);
			c.init(Cipher.DECRYPT_MODE, sks);

			encryptTxt = c.doFinal(content);
		} catch (NoSuchAlgorithmException e) {
		} catch (NoSuchPaddingException e) {
		} catch (InvalidKeyException e) {
		} catch (IllegalBlockSizeException e) {
		} catch (BadPaddingException e) {
		}
		if (encryptTxt == null) {
			return null;
		}
		encryptTxt = removeZeroPadding(encryptTxt);
		return new String(encryptTxt, Utils.UTF_8);
	}

	/**
	 * With NoPadding the content must be a whole number of 16-byte blocks, otherwise doFinal fails
	 * and the result is null.
	 */
	static public String decryptAESECBMode(byte[] key, byte[] content) {
		return decryptAES("AES/ECB/NoPadding", key, content);
	}

	/**
	 * Decrypts with a public key, so it reverses data processed with the matching private key.
	 * Both arguments are Base64 text, and failures reach the caller.
	 */
	public static String decryptBase64edRsa(String cipherText, String publickeyText) throws Exception {
		PublicKey pubKey = getPublicRsaKey(publickeyText);

		// 开始解密
		byte[] targetBytes = Base64.decode(cipherText.getBytes());
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pubKey);
		return new String(cipher.doFinal(targetBytes), "UTF-8");
	}

	public static byte[] decryptDes(byte[] content , String key) throws Exception {
		// getKey cuts or zero-fills the string key to exactly 8 bytes.
		SecretKeySpec sks = new SecretKeySpec(getKey(key),"DES");
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, sks);
		return c.doFinal(content);
	}

	private static byte[] encode(String algorithm, String content) {
		byte[] digest = null;
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// getBytes without a charset uses the platform default encoding, so the digest of
			// non-ASCII text depends on that default.
			md.update(content.getBytes());
			digest = md.digest();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digest;
	}

	/**
	 *
	 * @param key   加密key
	 * @param content 需要加密的内容
	 */
	public static String encryptAES(String algorithm, byte[] key, byte[] content){
		SecretKeySpec sks = new SecretKeySpec(key, "AES");
		byte[] encryptTxt = null;

		try {
			Cipher c = Cipher.getInstance(algorithm);
			c.init(Cipher.ENCRYPT_MODE, sks);
			encryptTxt = c.doFinal(content);
		} catch (NoSuchAlgorithmException e) {
		} catch (NoSuchPaddingException e) {
		} catch (InvalidKeyException e) {
		} catch (IllegalBlockSizeException e) {
		} catch (BadPaddingException e) {
		}
		if (encryptTxt == null) {
			return null;
		}
		// DEFAULT wraps long output and appends a newline, and both become part of the returned
		// string.
		return android.util.Base64.encodeToString(encryptTxt, android.util.Base64.DEFAULT);
	}

	/**
	 * "abc" gives bytes 61 62 63 followed by five zeros. Anything past the eighth UTF-8 byte is
	 * dropped.
	 */
	private static byte[] getKey(String strKey) {
		byte[] key = new byte[]{};
		try {
			key = strKey.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		byte[] keys = new byte[8];
		for(int i=0;i<keys.length && i<key.length;i++) {
			keys[i] = key[i];
		}
		SecretKeySpec sks = new SecretKeySpec(keys, "DES");
		return sks.getEncoded();
	}

	private static PublicKey getPublicRsaKey(String publickeyText) throws Exception {
		byte[] keyBytes = Base64.decode(publickeyText.getBytes());
		Security.getProviders();
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
		return pubKey;
	}

	/**
	 * 对AES加解密后的文本去掉尾空填充
	 */
	private static byte[] removeZeroPadding(byte[] input) {
		// Counts back while bytes are zero, so all-zero input yields an empty array. Input with no
		// trailing zero is returned as the same array.
		int keepCnt = input.length;
		int len = input.length;
		for(int i=len-1; i>=0; i--) {
			if(input[i] == 0) {
				keepCnt --;
			} else {
				break;
			}
		}
		if(keepCnt == len) {
			return input;
		} else {
			byte[] output = new byte[keepCnt];
			System.arraycopy(input, 0, output, 0, keepCnt);
			return output;
		}
	}
	
	static public String sha1Encode(String msg) {
		return bytes2hex(encode("SHA1", msg));
	}

	/**
	 * 计算SHA-256算法
	 */
	public static byte[] sha256Encode(String msg){
		byte[] digest = encode("SHA-256", msg);
		return digest;
	}

}
