/*
 * Stores a focus-recommendation response on disk and reads it back. doCache writes the raw bytes
 * to a file named by the MD5 of the request URL, inside a named subdirectory of the app cache
 * directory. readCache rebuilds that same path and parses the file into a bean. Both calls depend
 * on mUrl and the directory name field holding the same values.
 */
package cn.com.galvevio.sports.cache;

import cn.com.galvevio.sports.feed.newsbean.FocusRecmdBean;

import com.rentarex.cache.VolleyCacher;
import com.rentarex.jsonreader.VolleyResponseParser;

import custom.android.util.FileUtil;
import custom.android.util.MD5;

import java.io.File;
import java.util.ArrayList;

public class FocusRecommendCacher extends VolleyCacher<FocusRecmdBean> {
    @Override
    public void doCache(byte[] response, FocusRecmdBean bean) {
        super.doCache(response, bean);
        String cacheFile = MD5.EncoderByMD5(FocusRecommendCacher.this.mUrl);
        String cacheDirPath = mWeakReferenceContext.get().getCacheDir().getAbsolutePath() + File.separator + mNameForSqlTableAndCacheDir;
        FileUtil.saveFile(cacheDirPath, cacheFile, response);
    }

    @Override
    public ArrayList<FocusRecmdBean> readCache() {
        ArrayList<FocusRecmdBean> ids = new ArrayList<FocusRecmdBean>();
        String cacheFile = MD5.EncoderByMD5(FocusRecommendCacher.this.mUrl);
        String cacheFilePath = mWeakReferenceContext.get().getCacheDir().getAbsolutePath() + File.separator + mNameForSqlTableAndCacheDir + File.separator + cacheFile;
        VolleyResponseParser<FocusRecmdBean> volleyResponseParser = new VolleyResponseParser<FocusRecmdBean>();
        volleyResponseParser.parserLocalJsonFile(FocusRecmdBean.class, cacheFilePath);
        // The returned list always holds exactly one entry, whatever the parser left in mBean.
        ids.add(volleyResponseParser.mBean);
        return ids;
    }

    @Override
    public String getNameForSqlTableAndCacheDir() {
        return "focus";
    }

}
