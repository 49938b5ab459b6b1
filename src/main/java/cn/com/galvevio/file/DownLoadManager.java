package cn.com.galvevio.file;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.utils.SinaUtils;

import custom.android.util.FileManager;
import custom.android.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Fetches the files of SinaFileManager one after another on its own thread into the image cache
 * folder, each under the MD5 of its url. When a file is stored, a broadcast with the item's action
 * and "progressBarState" 100 tells the screens to show it.
 */
public class DownLoadManager
{
    private final Context context;
    private final LinkedList<DownLoadItem> queue = new LinkedList<DownLoadItem>();
    private final Set<String> queued = new HashSet<String>();
    private Thread worker;

    public DownLoadManager(Context context)
    {
        this.context = context.getApplicationContext();
    }

    public synchronized void start()
    {
        if (worker != null)
        {
            return;
        }
        worker = new Thread("SinaFileDownload")
        {
            @Override
            public void run()
            {
                while (!isInterrupted())
                {
                    DownLoadItem item;
                    synchronized (DownLoadManager.this)
                    {
                        while (queue.isEmpty())
                        {
                            try
                            {
                                DownLoadManager.this.wait();
                            }
                            catch (InterruptedException e)
                            {
                                return;
                            }
                        }
                        item = queue.removeFirst();
                    }
                    boolean stored = download(item);
                    synchronized (DownLoadManager.this)
                    {
                        queued.remove(item.getFileName());
                    }
                    if (stored && item.getIntentName() != null)
                    {
                        Intent intent = new Intent(item.getIntentName());
                        intent.putExtra("progressBarState", 100);
                        context.sendBroadcast(intent);
                    }
                }
            }
        };
        worker.start();
    }

    public synchronized void stop()
    {
        if (worker != null)
        {
            worker.interrupt();
            worker = null;
        }
        queue.clear();
        queued.clear();
    }

    public String getFileNameByUrlMD5(String url)
    {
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
        if (queued.add(item.getFileName()))
        {
            queue.addLast(item);
            notifyAll();
        }
    }

    /**
     * Loads into a temporary file first, so a cut-off download never stands as the cached file.
     */
    private boolean download(DownLoadItem item)
    {
        File target = new File(FileManager.getFilePath(item.getFileName()));
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try
        {
            conn = (HttpURLConnection) new URL(item.getUrl()).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            return temp.renameTo(target);
        }
        catch (IOException e)
        {
            SinaUtils.log(getClass(), "download failed url=" + item.getUrl() + " " + e.getMessage());
            return false;
        }
        finally
        {
            try
            {
                if (in != null) in.close();
                if (out != null) out.close();
            }
            catch (IOException ignored)
            {
            }
            if (conn != null)
            {
                conn.disconnect();
            }
            temp.delete();
        }
    }
}
