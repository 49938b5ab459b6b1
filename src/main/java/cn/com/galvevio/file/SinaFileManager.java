/*
 * Maps image URLs to files on disk through a DownLoadManager and binds the decoded bitmaps to
 * views. getFileByURL is the core: it returns an existing non-empty file, or queues a download
 * task and returns null, so each view helper shows the image at once when the file is ready and
 * otherwise hides or shows views according to its flag. The singleton creates and starts the
 * DownLoadManager through init, or lazily on the first lookup.
 */
package cn.com.galvevio.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import cn.com.galvevio.utils.SinaUtils;

import custom.android.util.MD5;

import java.io.File;
import java.util.List;

public class SinaFileManager
{
    private DownLoadManager downLoadManager = null;
    /**
     * Intent name given to download tasks when the caller passes a null ACTION_Download.
     */
    public static final String SinaPictures = "cn.com.galvevio.sports.pictures";

    private static SinaFileManager sinaFileManager = null;
    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static SinaFileManager getInstance()
    {
        if (sinaFileManager == null)
        {
            synchronized (SinaFileManager.class) {
                if (sinaFileManager == null)
                {
                    sinaFileManager = new SinaFileManager();
                }
            }
        }
        return sinaFileManager;
    }

    /**
     * Replaces any current DownLoadManager with a newly started one.
     */
    public void init(Context context)
    {
        downLoadManager = new DownLoadManager(context);
        downLoadManager.start();
    }

    /**
     * The reference is kept after stop, so later getFileByURL calls reuse this instance instead of
     * calling init again.
     */
    public void clear()
    {
        if (downLoadManager != null)
        {
            downLoadManager.stop();
        }
    }

    private LruCache<String, Bitmap> mBitmapLruCache = null;
    /**
     * Returns null with nothing queued when DownLoadManager gives no path for the URL, and null
     * after queuing a task when the file is absent.
     */
    public File getFileByURL(Context context, String url, String ACTION_Download)
    {
        if (downLoadManager == null)
        {
            init(context);
        }
        String path = downLoadManager.getFilePathByURL(context, url);
        if (path != null)
        {
            File f = new File(path);
            // A zero-length file counts as missing, so it triggers a new download rather than
            // being returned.
            if (f.exists() && f.length() > 0)
            {
                SinaUtils.log(getClass(), "Exists_File_Url=" + url + " File_Name=" + downLoadManager.getFileNameByUrlMD5(url));
                return f;
            }
            DownLoadItem downLoadItem = new DownLoadItem();
            downLoadItem.setFileName(downLoadManager.getFileNameByUrlMD5(url));
            downLoadItem.setUrl(url);
            if (ACTION_Download == null)
            {
                downLoadItem.setIntentName(SinaPictures);
            }
            else
            {
                downLoadItem.setIntentName(ACTION_Download);
            }
            SinaUtils.log(getClass(), "Not Exists_File_Url.getUrl=" + url + " FileName=" + downLoadItem.getFileName());
            // Queued only when both the URL and the MD5-derived file name are non-null.
            if (downLoadItem.getUrl() != null && downLoadItem.getFileName() != null)
            {
                downLoadManager.addTask(context, downLoadItem);
            }
        }
        return null;
    }

    public Bitmap getBitmapByURL(Context context, String url, String ACTION_Download, int h, int w)
    {
        File f = getFileByURL(context, url, ACTION_Download);
        // Height comes before width, matching the order passed to decodeFile.
        return f != null ? ImageUtils.decodeFile(f.getAbsolutePath(), h, w) : null;
    }

    @SuppressWarnings("deprecation")
	public void setBackgraund(Context context, View view, String url, String ACTION_Download)
    {
        Drawable drawable = null;
        File f = getFileByURL(context, url, ACTION_Download);
        if (f != null)
        {
            Bitmap bm = ImageUtils.decodeFile(f.getAbsolutePath());
            if (bm != null)
            {
                drawable = ImageUtils.bitmapToDrawable(bm);
            }
        }
        // A null drawable, from a missing or undecodable file, clears the view's background.
        view.setBackgroundDrawable(drawable);
    }

    /**
     * With isGone set, the ImageView is hidden when the file is missing or won't decode; otherwise
     * its visibility is left as it was. A decoded bitmap always makes it visible.
     */
    public void setImageBitmap(Context context, ImageView iv, String url, String ACTION_Download, boolean isGone)
    {
        File f = getFileByURL(context, url, ACTION_Download);
        if (f != null)
        {
            Bitmap bm = ImageUtils.decodeFile(f.getAbsolutePath());
            if (bm != null)
            {
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(bm);
            }
            else
            {
                if (isGone)
                {
                    iv.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            if (isGone)
            {
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With isShow set, the container is made visible even when no image loads; iv itself is then
     * left unchanged.
     */
    public void setImageBitmap(Context context, View view, ImageView iv, String url, String ACTION_Download, boolean isShow)
    {
        File f = getFileByURL(context, url, ACTION_Download);
        if (f != null)
        {
            Bitmap bm = ImageUtils.decodeFile(f.getAbsolutePath());
            if (bm != null)
            {
                view.setVisibility(View.VISIBLE);
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(bm);
            }
            else
            {
                if (isShow)
                {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            if (isShow)
            {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tries the URLs in order and shows the first that decodes. For example, with [a, b], where a
     * is missing and b is cached, a is queued, view gets visibility, then b is shown and view
     * becomes VISIBLE. URLs after the first hit are never looked up.
     */
    public void setImageBitmap(Context context, View view, ImageView iv, List<String> urls, String ACTION_Download, int visibility)
    {
        if (urls == null || urls.isEmpty())
        {
            view.setVisibility(visibility);
            return;
        }
        for (String url : urls) {
            File f = getFileByURL(context, url, ACTION_Download);
            Bitmap bm = null;
            if (f != null) {
                bm = ImageUtils.decodeFile(f.getAbsolutePath());
            }
            if (bm != null) {
                view.setVisibility(View.VISIBLE);
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(bm);
                return;
            }
            view.setVisibility(visibility);
        }
    }

    /**
     * The cache is keyed by the MD5 of the URL; a hit skips the disk entirely, and each bitmap
     * decoded from disk is stored for later calls.
     */
    public void setImageBitmapWithMemoryCache(Context context, ImageView iv, String url, LruCache<String, Bitmap> cache, String ACTION_Download, boolean isGone) {

        String uid = MD5.EncoderByMD5(url);
        Bitmap bitmap = cache.get(uid);
        if (bitmap != null) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageBitmap(bitmap);
        } else {
            File f = getFileByURL(context, url, ACTION_Download);
            if (f != null) {
                try {
                    Bitmap bm = ImageUtils.decodeFile(f.getAbsolutePath());
                    if (bm != null) {
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageBitmap(bm);
                        cache.put(uid, bm);
                    } else {
                        // undecodable file: delete it and queue a fresh download
                        boolean deleFlag = f.delete();
                        // Only a successful delete re-queues the download; if deletion fails the
                        // file stays and is decoded again on the next call.
                        if (deleFlag) {
                            getFileByURL(context, url, ACTION_Download);
                        }
                        if(isGone) {
                            iv.setVisibility(View.GONE);
                        }
                    }
                } catch (Throwable throwable) {
                    // Catching Throwable also covers errors raised while decoding; the failure is
                    // logged and the ImageView is left as it was.
                    Log.e("error", "setImageBitmap error: " + throwable.getMessage());
                }
            } else {
                if (isGone) {
                    iv.setVisibility(View.GONE);
                }
            }
        }
    }
}
