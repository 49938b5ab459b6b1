/*
 * Persists one Serializable object per class as Java serialization inside a GZIP stream, in an
 * app-private file named after the class's simple name. keepToken, clear and readToken are
 * WeiboToken shortcuts over the generic keepSerializable, clear and readSerializable. Writing a
 * value replaces any earlier value of the same class, and read failures give null.
 */
package cn.com.galvevio.sports.weibo;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class TokenKeeper {
	
	public static void keepToken(Context context, WeiboToken token){
		clear(context);
		keepSerializable(context, token);
	}
	
	public static boolean clear(Context context){
		return clear(context, WeiboToken.class);
	}
	
	public static WeiboToken readToken(Context context){
		return (WeiboToken )readSerializable(context, WeiboToken.class);
	}
	
	public static void keepSerializable(Context context, 
	        Serializable value) { 
	    FileOutputStream outStream = null;
	    GZIPOutputStream gos = null;
	    ObjectOutputStream oos = null;
	    // The name comes from the runtime class of value, so a subclass is stored in its own file,
	    // apart from its parent's.
	    String fileName = value.getClass().getSimpleName();
	    // The old file is deleted before writing, and write errors are swallowed, so a failed
	    // write does not keep the earlier value.
	    clear(context, value.getClass());
	    try {
	        outStream = context.openFileOutput(fileName,
	                Context.MODE_PRIVATE);
	        gos = new GZIPOutputStream(outStream);
	        oos = new ObjectOutputStream(gos);
	        oos.writeObject(value);
	        oos.flush(); 
	    } catch (FileNotFoundException e) {
	    } catch (IOException e) {
	    } finally {
	        if (oos != null) {
	            try {
	                // Closing the object stream also closes the GZIP and file streams beneath it,
	                // which writes the GZIP trailer.
	                oos.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	}
	
	public static boolean clear(Context context, 
	        Class<? extends Serializable> clazz) {
	    String fileName = clazz.getSimpleName();
	    // Returns true only if a file existed and was deleted.
	    return context.deleteFile(fileName);
	}
	
	/**
	 * Returns null when the file is missing, the data is corrupt or unreadable, or its class is
	 * not found; callers cast the result to the expected type.
	 */
	public static Serializable readSerializable(Context context, 
	        Class<? extends Serializable> clazz) {
	    Serializable value = null;
	    String fileName = clazz.getSimpleName();
	    FileInputStream inStream = null;
	    GZIPInputStream gis = null;
	    ObjectInputStream ois = null;
	    try {
	        inStream = context.openFileInput(fileName);
	        gis = new GZIPInputStream(inStream);
	        ois = new ObjectInputStream(gis);
	        value = (Serializable) ois.readObject(); 
	    } catch (FileNotFoundException e) {
	    } catch (StreamCorruptedException e) {
	    } catch (IOException e) {
	    } catch (ClassNotFoundException e) {
	    } finally {
	        if (ois != null) {
	            try {
	                ois.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return value;
	}
}
