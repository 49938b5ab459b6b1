package custom.android.util;

/**
 * Bitmap helpers under the name of the custom.android code (com.base.util.BitmapUtil).
 */
public class BitmapUtil extends com.base.util.BitmapUtil {
}
