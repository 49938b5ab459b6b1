/*
 * Produces lowercase hexadecimal MD5 digests of files and strings. getMD5 streams a file through
 * MessageDigest and formats the 16-byte result with the HEX_DIGITS table. stEncode does its own
 * per-byte formatting, and hexdigest delegates to the core MD5 class.
 */
package com.sina.weibo.wcff.utils;

import androidx.annotation.Keep;

import com.sina.weibo.core.utils.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Helper {
    private static final char[] HEX_DIGITS = { 
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

     private static String bytesToString(byte[] bytes) {
         if (bytes == null) return null;
         return bytesToString(bytes, bytes.length);
     }

     /**
      * Returns a 32-character hex digest, or null if the file cannot be opened or read, or the
      * digest cannot be created.
      */
     public static String getMD5(File file) {
         FileInputStream in = null;
         try {
             MessageDigest digest = MessageDigest.getInstance("MD5");
             in = new FileInputStream(file);
             // The file is read in 8 KB chunks, so large files never have to be held in memory at
             // once.
             byte[] buf = new byte[8 * 1024];
             int read;
             while ((read = in.read(buf)) != -1) {
                 digest.update(buf, 0, read);
             }
             // The finally block still closes the stream after this return value has been
             // computed.
             return bytesToString(digest.digest());
         } catch (IOException e) {
             return null;
         } catch (Exception ex) {
             return null;
         } finally {
             if (in != null) {
                 try { in.close(); } catch (IOException ignored) {}
             }
         }
     }

     public static String hexdigest(String input) {
         if (input == null) return null;
         return hexdigest(input.getBytes());
     }

     /**
      * Keep stops a code shrinker from removing or renaming this method.
      */
     @Keep
     public static String stEncode(String psw)  {  
         String str="";    
         MessageDigest md;  
         try {  
             md = MessageDigest.getInstance("md5");  
             byte[] buf=md.digest(psw.getBytes());  
             StringBuilder stringBuffer= new StringBuilder();  
             for (byte b : buf) {  
                 // Masking with 0xff turns a negative byte into 0–255. For example, (byte)0x0F
                 // becomes "f" and is padded to "0f", so every byte yields exactly two characters.
                 int t=b&0xff;  
                 String tStr=Integer.toHexString(t);  
                 if(tStr.length()==1){  
                     stringBuffer.append("0"+tStr);  
                 }else{  
                     stringBuffer.append(tStr);  
                 }  
             }  
             str=stringBuffer.toString();  
         } catch (NoSuchAlgorithmException e) {  
             e.printStackTrace();  
         }   
         return str;  
     }

     private static String bytesToString(byte[] bytes, int maxLength) {
         if (bytes == null) return null;
         // A maxLength of zero or less means the whole array is formatted.
         int length = (maxLength >= 1) ? maxLength : bytes.length;
         char[] ret = new char[length * 2];
         for (int i = 0; i !=  length; ++i) {
             byte hex = bytes[i];
             // The byte is promoted to a sign-extended int. For example, (byte)0xAB gives
             // 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, and masking with 0x0F leaves 0xA, which maps to
             // 'a'.
             ret[i*2] = HEX_DIGITS[(hex >>> 4) & 0x0F];
             ret[i*2 + 1] = HEX_DIGITS[hex & 0x0F];
         }
         return new String(ret);
     }

    public static String hexdigest(byte[] src) {
        return MD5.hexdigest(src);
    }
}
