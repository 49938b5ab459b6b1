/*
 * Caches paged news lists: saveCache writes each page to a file named by its page number under the
 * app cache directory and records it as a database row, and saving page one first wipes that
 * directory and table. readCache replays every recorded file through parse while tracking the
 * lowest and highest cached page. checkCacheTimeOut asks the database, off the main thread,
 * whether the table is older than ten minutes. setCacheTableName must come first; with no table
 * name, reads and saves are skipped and the check reports false.
 */
package cn.com.galvevio.sports.parser;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.cache.CacheObject;
import cn.com.galvevio.sports.cache.SQLSentenceCallbackForSportCache;

import com.base.sqlite.DBManager;
import com.base.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 新闻列表解析类
 */
public class BaseNewsParser extends BaseParser {
    /**
     * 缓存有效时效10分钟
     */
    private static final long CACHE_VALID_TIME = 10 * 60 * 1000;
    /**
     * Page that triggers the wipe in saveCache, and the starting value of both cached-page bounds.
     */
    private static final int FIRST_PAGE_INDEX = 1;
    /**
     * 数据库表名
     */
    private String mCacheTableName;
    /**
     * 保存缓存的页码
     */
    public int mCachePageFirstIndex = FIRST_PAGE_INDEX;
    /**
     * 请求的页码
     */
    private int mPageIndex;
    /**
     * 保存缓存的页码
     */
    public int mCachePageEndIndex = FIRST_PAGE_INDEX;

    /**
     * Shared by every database call here; it carries the table name, so setCacheTableName updates
     * it together with mCacheTableName.
     */
    private SQLSentenceCallbackForSportCache callback = new SQLSentenceCallbackForSportCache();

    /**
     * A null listener starts no task; otherwise the answer arrives later, on the main thread,
     * through onCheckFinished.
     */
    public void checkCacheTimeOut(CacheTimeoutListener listener) {
        if (null != listener) {
            new CacheTimeoutTask(listener).execute();
        }
    }

    public interface CacheTimeoutListener {
        void onCheckFinished(boolean isTimeout);
    }

    private class CacheTimeoutTask extends AsyncTask<String, Void, Boolean> {

        private CacheTimeoutListener listener;

        CacheTimeoutTask(CacheTimeoutListener listener) {
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isTimeout = false;
            if (!TextUtils.isEmpty(mCacheTableName)) {
                long time = DBManager.getInstance(SportsApp.getInstance()).getTableCreatedTime(callback);
                // Elapsed time above 600000 ms counts as expired: a table created at time T is
                // timed out from T + 600001 ms.
                isTimeout = System.currentTimeMillis() - time > CACHE_VALID_TIME;
            }
            return isTimeout;
        }

        @Override
        protected void onPostExecute(Boolean isTimeout) {
            super.onPostExecute(isTimeout);
            if (null != listener) {
                listener.onCheckFinished(isTimeout);
            }
        }
    }

    @Override
    public boolean isSave() {
        return true;
    }

    @Override
    public String readCache() {
        if (!TextUtils.isEmpty(mCacheTableName)) {
            setUseCache(true);
            DBManager cacheDbHelper = DBManager.getInstance(SportsApp.getInstance());
            List< ? extends Object> list = cacheDbHelper.query(callback, null);
            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    CacheObject cacheObject = (CacheObject) list.get(i);
                    if (null != cacheObject) {      // 缓存首尾页
                        int pagerIndex = cacheObject.page;
                        // Widens the bounds from their start of 1: cached pages 1, 2, 3 leave the
                        // first index at 1 and move the end index to 3.
                        if (mCachePageFirstIndex > pagerIndex) {
                            mCachePageFirstIndex = pagerIndex;
                        } else if (mCachePageEndIndex < pagerIndex) {
                            mCachePageEndIndex = pagerIndex;
                        }
                        // Unreadable files are skipped; each readable page goes through parse, in
                        // the order the query returned the rows.
                        byte[] data = FileUtil.readFile(cacheObject.filePath);
                        if (null != data) {
                            parse(new String(data));
                        }
                    }
                }
            }
        }

        // Always empty; cached content reaches the parser only through the parse calls above.
        return "";
    }


    /**
     * 缓存数据
     */
    @Override
    protected void saveCache(String data) {
        if (!TextUtils.isEmpty(mCacheTableName)
                && !TextUtils.isEmpty(data)) {
            String path = SportsApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + mCacheTableName;
            // Removes the files and rows of the previous list before page 1 is written, so later
            // pages append to a fresh cache.
            if (FIRST_PAGE_INDEX == mPageIndex) {     // 第一页数据需要清空
                FileUtil.delete(new File(path));
                DBManager.getInstance(SportsApp.getInstance()).drop(callback);
            }
            String fileName = String.valueOf(mPageIndex);      // 每页新闻列表独占一个文件，以页数做区分
            FileUtil.writeFile(path, fileName, data.getBytes());

            CacheObject cacheObject = new CacheObject();
            cacheObject.url = mURL;
            cacheObject.page = mPageIndex;
            cacheObject.filePath = path + File.separator + fileName;
            cacheObject.time = System.currentTimeMillis();

            DBManager.getInstance(SportsApp.getInstance()).add(cacheObject, false, callback);
        }
    }


    @Override
    protected void setCacheName(String name) {
        setCacheTableName(name);
    }

    /**
     * 设置数据库表名
     */
    public void setCacheTableName(String cacheTableName) {
        // Keep both in step: the field gates reading and saving, and the callback names the table
        // the database calls use.
        mCacheTableName = cacheTableName;
        callback.setTableName(cacheTableName);
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

}
