/*
 * Builds paths under the SD card directory for cached images, APKs and saved photos, and reports
 * or clears the image cache. Each path comes from FileUtil.getSdcardDirectory with one of the
 * relative constants, and a missing or empty file name is replaced by the current time in
 * milliseconds. getCacheSize totals a path with FileUtil.getFileSize and formats the result
 * through formatFileSize.
 */
package custom.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;

/**
 * @ClassName: FileManager
 * 
 */
public class FileManager {

	/**
	 * 图片路径
	 */
	public static final String PATH_IMG = "exampleco" + File.separatorChar + "ExampleApp" + File.separatorChar + "cache" + File.separatorChar;

	/**
	 * apk路径
	 */
	public static final String PATH_APK = "exampleco" + File.separatorChar + "ExampleApp" + File.separatorChar + "apk" + File.separatorChar;

	/**
	 * 图片保存位置
	 */
	public static final String SAVE_PATH_IMG = "exampleco" + File.separatorChar + "ExampleApp" + File.separatorChar + "example_app" + File.separatorChar;

	private static String IMG_PATH;

	static {
		// IMG_PATH is set only when the directory exists at class load; otherwise it stays null,
		// and getFileDirOfCacheImage and getImageFile then work from that null.
		File file = FileUtil.getSdcardDirectory(PATH_IMG);
		if (file.exists()) {
			IMG_PATH = file.getPath();
		}
	}

	public static String getFileDirOfCacheImage()
	{
		return IMG_PATH;
	}

	public static File getImageFile(String fileName)
	{
		return new File(IMG_PATH + File.separatorChar + fileName);
	}

	/**
	 * @功能：获得文件路径
	 */
	public static String getFilePath(String filename) {
		File file = FileUtil.getSdcardDirectory(PATH_IMG);
		if (TextUtils.isEmpty(filename)) {
			long time = System.currentTimeMillis();
			return file.getPath() + File.separatorChar + time;
		}
		return file.getPath() + File.separatorChar + filename;
	}

	/**
	 * @功能：获得apk文件路径
	 */
	public static String getAPkPath(String filename) {
		File file = FileUtil.getSdcardDirectory(PATH_APK);
		if (TextUtils.isEmpty(filename)) {
			long time = System.currentTimeMillis();
			return file.getPath() + File.separatorChar + time;
		}
		return file.getPath() + File.separatorChar + filename;
	}

	/**
	 * @功能：获得保存图片的文件
	 */
	public static File getSaveImageFile() {
		long time = System.currentTimeMillis();
		File file = FileUtil.getSdcardDirectory(SAVE_PATH_IMG);
		return new File(file.getPath() + File.separatorChar + time + ".jpg");
	}

	/**
	 * @功能描述: 获取缓存大小
	 * @param path 路径
	 * @return 缓存大小
	 */
	public static String getCacheSize(Context context,
									  String path) {

		File file;

		if (TextUtils.isEmpty(path))
			return formatFileSize(0);

		file = new File(path);

		return formatFileSize(FileUtil.getFileSize(file));
	}

	/**
	 * @功能描述: 格式化文件大小
	 * @return 带单位的大小字符串
	 */
	private static String formatFileSize(long dataSize) {
		String fileSizeString;
		DecimalFormat df = new DecimalFormat(".00");
		String unit[] = { "B", "K", "M", "G", "T" };
		int unitIndex = 0;
		double size = dataSize;
		// Each pass divides by 1024 and moves up one unit: 1536 becomes 1.5 at index 1 and formats
		// as 1.50K, while 5 stays at index 0 as 5.00B.
		while (size >= 1024.0 && unitIndex < unit.length) {
			size = (double) size / 1024.0;
			unitIndex++;
		}
		fileSizeString = df.format(size) + unit[unitIndex];
		// Zero bytes formats as .00B, which is shown as 0M instead.
		if (fileSizeString.equals(".00B")) {
			fileSizeString = "0M";
		}
		return fileSizeString;
	}

	/**
	 * @功能描述: 清除缓存
	 */
	public static void clearCache(Context context, String path) {

		// Clears Universal Image Loader's in-memory and on-disc caches.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
	}

}
