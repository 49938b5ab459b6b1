/*
 * A single-worker download queue. addTask enqueues items keyed by file name, and next starts one
 * FileDownloader at a time while the manager is started. The listener's completion or error calls
 * done, which frees the slot, broadcasts on success and starts the next item. All queue state is
 * shared and touched only inside methods synchronized on this manager. start must run before
 * anything downloads, and items added earlier wait in the queue. stop clears everything and
 * detaches the running download, so its late callbacks are ignored.
 */
package cn.com.galvevio.file;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.FileDownloader;
import cn.com.galvevio.utils.SinaUtils;

import com.lorlator.http.OnRequestFileListener;

import custom.android.util.FileManager;
import custom.android.util.MD5;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Fetches the files of SinaFileManager one after another, each with the app's FileDownloader, into
 * the image cache folder under the MD5 of its url. When a file is stored, a broadcast with the
 * item's action and "progressBarState" 100 tells the screens to show it.
 */
public class DownLoadManager
{
    private final Context context;
    private final LinkedList<DownLoadItem> queue = new LinkedList<DownLoadItem>();
    /**
     * File names of items waiting or loading; they leave on done or stop, and their presence stops
     * a name from being queued twice.
     */
    private final Set<String> queued = new HashSet<String>();
    /**
     * False until start and again after stop; next does nothing while it is false.
     */
    private boolean started;
    /**
     * The running downloader, or null when idle; done compares against it to drop callbacks from a
     * downloader that stop detached.
     */
    private FileDownloader current;

    public DownLoadManager(Context context)
    {
        // Only the application context is held, so this reference keeps no activity alive and can
        // still broadcast later.
        this.context = context.getApplicationContext();
    }

    public synchronized void start()
    {
        started = true;
        next();
    }

    /**
     * Drops the waiting files; the one loading delivers nothing more.
     */
    public synchronized void stop()
    {
        started = false;
        if (current != null)
        {
            current.setListener(null);
            current = null;
        }
        queue.clear();
        queued.clear();
    }

    public String getFileNameByUrlMD5(String url)
    {
        // An empty or null url gives null instead of a hash; otherwise the name is the url's MD5
        // from MD5.EncoderByMD5.
        return TextUtils.isEmpty(url) ? null : MD5.EncoderByMD5(url);
    }

    /**
     * Where the file of the url is (or will be) stored; null for an empty url.
     */
    public String getFilePathByURL(Context context, String url)
    {
        String fileName = getFileNameByUrlMD5(url);
        return fileName == null ? null : FileManager.getFilePath(fileName);
    }

    /**
     * Where a file of the given name is kept in the image cache folder.
     */
    public String getFilePathByName(Context context, String fileName)
    {
        return FileManager.getFilePath(fileName);
    }

    /**
     * Queues the item once; a file already waiting or loading is not queued again.
     */
    public synchronized void addTask(Context context, DownLoadItem item)
    {
        // Items are deduplicated by file name, not url: a second item with the same name but
        // another url is dropped while the first is waiting or loading.
        if (queued.add(item.getFileName()))
        {
            queue.addLast(item);
            // next returns at once when the manager is stopped or a download is running, so this
            // call may only enqueue.
            next();
        }
    }

    /**
     * Loads into a temporary file first, so a cut-off download never stands as the cached file.
     */
    private synchronized void next()
    {
        // Only one download at a time: return while stopped, busy or with nothing queued.
        if (!started || current != null || queue.isEmpty())
        {
            return;
        }
        final DownLoadItem item = queue.removeFirst();
        final File target = new File(FileManager.getFilePath(item.getFileName()));
        // The temp path is the target path plus ".tmp", so target x loads into x.tmp.
        final File temp = new File(target.getPath() + ".tmp");
        final FileDownloader downloader = new FileDownloader(item.getUrl(), temp.getPath());
        downloader.setListener(new OnRequestFileListener()
        {
            @Override
            public void onStart(long total)
            {
            }

            @Override
            public void onProgressUpdate(long downloaded, long total)
            {
            }

            @Override
            public void onCompletion(File file)
            {
                // renameTo returns false on failure; in that case no broadcast is sent, but the
                // queue still moves on.
                done(downloader, item, file.renameTo(target));
            }

            @Override
            public void onError(Exception e)
            {
                SinaUtils.log(DownLoadManager.class, "download failed url=" + item.getUrl() + " " + e.getMessage());
                // Removes the partial temp file so it does not stay beside the cache.
                temp.delete();
                done(downloader, item, false);
            }

            @Override
            public boolean isCancelCall()
            {
                return false;
            }
        });
        // Set before start2, so a callback fired from inside start2 already matches current in
        // done.
        current = downloader;
        downloader.start2();
    }

    private synchronized void done(FileDownloader downloader, DownLoadItem item, boolean stored)
    {
        // Callbacks from a downloader that is no longer current, for example after stop, are
        // ignored, so a stopped queue is not restarted.
        if (downloader != current)
        {
            return;
        }
        current = null;
        // The freed name can be queued again, for example to fetch the file afresh.
        queued.remove(item.getFileName());
        if (stored && item.getIntentName() != null)
        {
            Intent intent = new Intent(item.getIntentName());
            intent.putExtra("progressBarState", 100);
            context.sendBroadcast(intent);
        }
        // Moves on to the next item whether or not the file was stored.
        next();
    }
}
