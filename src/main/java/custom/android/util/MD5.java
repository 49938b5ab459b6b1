package custom.android.util;

/**
 * MD5 hex of text, under the name of the custom.android code (com.base.encode.MD5).
 */
public class MD5 extends com.base.encode.MD5 {
}
