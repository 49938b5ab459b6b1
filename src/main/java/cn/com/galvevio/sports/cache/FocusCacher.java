/*
 * Caches the focus column response as one file in the focus directory under the cache dir, named
 * by the MD5 of the URL, with no database rows and no expiry check of its own. readCache parses
 * that same path back.
 */
package cn.com.galvevio.sports.cache;

import cn.com.galvevio.sports.feed.newsbean.FocusColumnBean;

import com.rentarex.cache.VolleyCacher;
import com.rentarex.jsonreader.VolleyResponseParser;

import custom.android.util.FileUtil;
import custom.android.util.MD5;

import java.io.File;
import java.util.ArrayList;

public class FocusCacher extends VolleyCacher<FocusColumnBean> {

    @Override
    public void doCache(byte[] nByte, FocusColumnBean bean) {
        super.doCache(nByte, bean);
        String fileName = MD5.EncoderByMD5(mUrl);
        String realLocalSavePath = mWeakReferenceContext.get().getCacheDir().getAbsolutePath() + File.separator + mNameForSqlTableAndCacheDir;
         FileUtil.saveFile(realLocalSavePath, fileName, nByte);
    }

    @Override
    public ArrayList<FocusColumnBean> readCache() {
        super.readCache();
        ArrayList<FocusColumnBean> mResultList = new ArrayList<>();
        String fileName = MD5.EncoderByMD5(mUrl);
        String cacheFilePath = mWeakReferenceContext.get().getCacheDir().getAbsolutePath() + File.separator + mNameForSqlTableAndCacheDir + File.separator + fileName;
        VolleyResponseParser<FocusColumnBean> parser = new VolleyResponseParser<FocusColumnBean>();
        parser.parserLocalJsonFile(FocusColumnBean.class, cacheFilePath);
        // The list always holds exactly one element, whatever the parser left in mBean.
        mResultList.add(parser.mBean);
        return mResultList;
    }

    @Override
    public String getNameForSqlTableAndCacheDir() {
        // A fixed name, so every focus URL shares one directory and files differ only by URL hash.
        return "focus";
    }
}
