/*
 * Compresses one image off the main thread with AsyncTask. The file is decoded at reduced size,
 * turned upright by its stored rotation and encoded to bytes on the bean, which is then passed to
 * the callback on the main thread.
 */
package cn.com.galvevio.sports.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import custom.android.util.BitmapUtil;
import custom.android.util.FileUtil;

import java.io.File;

public class CompressImgUtil {
    public interface CompressCallback {
        public void onCompressCallback(Image4UploadBean result);
    }

    public static void compressSingleImgFile(Image4UploadBean path, final CompressCallback callback) {
        AsyncTask<Image4UploadBean, Object, Image4UploadBean> compressTask = new AsyncTask<Image4UploadBean, Object, Image4UploadBean>() {

            @Override
            protected Image4UploadBean doInBackground(Image4UploadBean... params) {
                // The same bean comes back in every case. compressedData is set only when the file
                // exists, is non-empty and decodes; otherwise it keeps its old value.
                Image4UploadBean result = params[0];
                Bitmap b = null;
                File f = new File(params[0].getOriginLocPath());
                if (f != null && f.exists() && f.length() > 0) {
                    int degree = FileUtil.readPictureDegree(f.getAbsolutePath());
                    b = BitmapFactory.decodeFile(f.getAbsolutePath(), getBitmapOption(2));
                    // The limit works out to 0.2 × 1024 × 1024 = 209715.2 bytes of the original
                    // file. A 300000-byte file takes compressImageFromBitmap2Byte, and a
                    // 150000-byte one takes bitmap2Byte.
                    if (b != null) {
                        // files above 0.2 MB get the stronger compression
                        if (f.length() > 0.2d * 1024d * 1024d) {
                            result.setCompressedData(BitmapUtil.compressImageFromBitmap2Byte(FileUtil.rotaingImageView(degree, b)));
                        } else {
                            result.setCompressedData(BitmapUtil.bitmap2Byte(FileUtil.rotaingImageView(degree, b)));
                        }
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(Image4UploadBean result) {
                if (callback != null) {
                    callback.onCompressCallback(result);
                }
            }

        };
        compressTask.execute(path);

    }

    private static BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // A sample size of 2 halves both sides, e.g. a 4000×3000 photo decodes as 2000×1500.
        options.inSampleSize = inSampleSize;
        return options;
    }
}
