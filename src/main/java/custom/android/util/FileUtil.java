/*
 * Static file helpers: folders on external storage made on demand, byte reads with a size cap, and
 * the two steps that turn a photo upright, where readPictureDegree gives the angle and
 * rotaingImageView applies it. getFromAsset passes straight through to the inherited asset reader.
 */
package custom.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the custom.android code (on top of com.base.util.FileUtil): sd-card folders,
 * assets and photo orientation.
 */
public class FileUtil extends com.base.util.FileUtil {

    public static String getFromAsset(Context context, String name) {
        return getStringFromAsset(context, name);
    }

    /** The folder {@code path} under the external storage root, made when missing. */
    public static File getSdcardDirectory(String path) {
        // Resolved under the external storage root on each call; mkdirs also makes any missing
        // parent folders.
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file's bytes; null when it is missing or larger than {@code maxSize} bytes. */
    public static byte[] getBytesFromFile(File file, int maxSize) {
        // The size check comes before any read, so a file over the cap is never loaded: a 2 MB
        // file with maxSize 1048576 gives null.
        if (file == null || !file.isFile() || file.length() > maxSize) {
            return null;
        }
        return getBytesFromFile(file);
    }

    /** The rotation in degrees that the photo's EXIF orientation asks for. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations, and photos with no tag (read as
            // ORIENTATION_NORMAL by default), all fall to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright, so callers get 0 and do not rotate.
            e.printStackTrace();
            return 0;
        }
    }

    /** The bitmap turned clockwise by {@code degree}. */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // A whole turn, including 0 and -360, returns the same bitmap object, not a copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the resampled pixels; at 90 or 270 the new bitmap has width and height
        // swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
