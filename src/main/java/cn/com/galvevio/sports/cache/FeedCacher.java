/*
 * Caches paged news feed responses. Each page's raw bytes go to a file named by the MD5 of its
 * full URL, inside a directory named after the feed. A row in a same-named database table records
 * the URL, file path, page index and save time. readCache rebuilds beans from those rows, and
 * isCacheExpiration judges freshness by the table's creation time. init must run first, since it
 * creates the callback and fetches the DBManager that the other methods use.
 */
package cn.com.galvevio.sports.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.feed.newsbean.NewsProjectBean;

import com.base.sqlite.DBManager;
import com.rentarex.cache.VolleyCacher;
import com.rentarex.jsonreader.VolleyResponseParser;

import custom.android.util.Config;
import custom.android.util.FileUtil;
import custom.android.util.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedCacher extends VolleyCacher<NewsProjectBean> {
    /**
     * Ten minutes in milliseconds.
     */
    private static final long CACHE_VALID_TIME = 600000;
    private DBManager dbManager;
    private SQLSentenceCallbackForSportCache callback;

    @Override
    public void init(Context context, String url) {
        super.init(context, url);
        callback = new SQLSentenceCallbackForSportCache();
        // The name set up by the base class serves as both the table name and the cache directory
        // name.
        callback.setTableName(mNameForSqlTableAndCacheDir);
        dbManager = DBManager.getInstance(context);
    }

    @Override
    public void doCache(byte[] nByte, NewsProjectBean bean) {
        super.doCache(nByte, bean);
        // Skips caching when the context is gone, the bytes are missing or empty, or there is no
        // URL, bean or table name.
        if (null == mWeakReferenceContext || null == mWeakReferenceContext.get()
                || null == nByte || TextUtils.isEmpty(mUrl) || nByte.length == 0
                || null == bean || TextUtils.isEmpty(mNameForSqlTableAndCacheDir)) {
            return;
        }
        String realLocalSavePath = mWeakReferenceContext.get().getCacheDir().getAbsolutePath() + File.separator + mNameForSqlTableAndCacheDir;
        // Saving page 0 clears the feed's directory and drops its table, so a fresh first page
        // discards all older pages before the new one is stored.
        if(0==bean.mBindPageIndex){
            FileUtil.deleteFile(new File(realLocalSavePath));
            dbManager.drop(callback);
        }
        // Named by the full URL, so pages that differ only in their query get separate files.
        String fileName = MD5.EncoderByMD5(mUrl);
        boolean isSuccessful = FileUtil.saveFile(realLocalSavePath, fileName, nByte);
        if (isSuccessful) {
            CacheObject cacheObject = new CacheObject();
            cacheObject.url = mUrl;
            cacheObject.filePath = realLocalSavePath + File.separator + fileName;
            cacheObject.page = bean.mBindPageIndex;
            cacheObject.time = System.currentTimeMillis();
            // A row is added only after the file is written, so each row points at a saved file.
            dbManager.add(cacheObject,false,callback);
        }

    }

    @Override
    public ArrayList<NewsProjectBean> readCache() {
        super.readCache();
        ArrayList<NewsProjectBean> mResultList = new ArrayList<>();
        Config.e("TableName = "+mNameForSqlTableAndCacheDir);
        if (!TextUtils.isEmpty(mNameForSqlTableAndCacheDir)) {
            // All rows are read with no selection; a row whose file yields no bean is skipped, and
            // each kept bean gets its page index back from the row.
            List<CacheObject> cacheObjectList = dbManager.query(callback,null);
            int cachePageCount = cacheObjectList.size();
            if (cachePageCount > 0) {
                VolleyResponseParser<NewsProjectBean> volleyResponseParser = new VolleyResponseParser<>();
                for (int index = 0; index < cachePageCount; index++) {
                    CacheObject cacheObject = cacheObjectList.get(index);
                    if (null != cacheObject) {
                        volleyResponseParser.parserLocalJsonFile(NewsProjectBean.class, cacheObject.filePath);
                        if (null != volleyResponseParser.mBean) {
                            volleyResponseParser.mBean.mBindPageIndex = cacheObject.page;
                            mResultList.add(volleyResponseParser.mBean);
                        }
                    }
                }
            }
        }
        return mResultList;
    }

    @Override
    public String getNameForSqlTableAndCacheDir() {
        if (TextUtils.isEmpty(mUrl)) {
            return "";
        }
        String cacheDir = mUrl;
        // The query part is cut off so every page of one feed shares a table and directory:
        // "a/list?page=2" and "a/list?page=3" both hash "a/list". The "T" prefix makes the name
        // start with a letter rather than a hex digit.
        if (mUrl.contains("?")) {
            cacheDir = mUrl.substring(0, mUrl.indexOf("?"));
        }
        return "T" + MD5.EncoderByMD5(cacheDir);
    }

    @Override
    public boolean isCacheExpiration() {
        super.isCacheExpiration();
        boolean isExpiration = true;
        if (!TextUtils.isEmpty(mNameForSqlTableAndCacheDir)) {
            long mCreateTime = dbManager.getTableCreatedTime(callback);
            // A creation time of 0 means none was found and counts as expired; otherwise a table
            // created 9 minutes ago is fresh and one created 11 minutes ago is not.
            if (0 != mCreateTime && (System.currentTimeMillis() - mCreateTime) <= CACHE_VALID_TIME) {
                isExpiration = false;
            }
        }
        return isExpiration;
    }

}
