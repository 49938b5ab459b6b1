/*
 * Splits the composer's emotion set into fixed-size pages for a paged panel and keeps index tables
 * that map packages to pages and pages back to packages. preLoadEmotion, reached through
 * proLoadResource, must run first. It builds page 0 from the recent package and the following
 * pages from the default package, then copies the index tables that the getters read.
 * reLoadRecentPackageList later swaps only page 0 and package 0, leaving the tables alone because
 * the recent package always takes exactly one page. Adapters then call fillEmotionItem,
 * fillTabView and getEmotionData with indices taken from these tables.
 */
package com.sina.wbsupergroup.composer.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.config.ScaleMode;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.spannableparse.emotion.Emotion;
import com.sina.weibo.wcff.spannableparse.emotion.EmotionHelper;
import com.sina.weibo.wcff.spannableparse.emotion.EmotionLocalSource;
import com.sina.weibo.wcff.spannableparse.emotion.EmotionPackage;

import java.util.ArrayList;

/**
 * 表情资源管理类
 */
public class EmotionMixtureResourceManager {

    /**
     * Packages in tab order: index 0 is the recent package and index 1 is the merged default
     * package.
     */
    private ArrayList<EmotionPackage> mEmotionPackageData = new ArrayList<>();

    /**
     * Pages in display order; each inner list is what one panel page shows, including its trailing
     * deletion item.
     */
    private ArrayList<ArrayList<Emotion>> emotionPageList = new ArrayList<>();
    /**
     * Published copies of the index tables, read by getPackageFirstPageIndex and
     * getPageToPackageIndex; mergeData refills them from the working tables below.
     */
    private ArrayList<Integer> packageFistPageList = new ArrayList<>();
    private ArrayList<Integer> pageToPackageList = new ArrayList<>();

    /**
     * Working tables built during preLoadEmotion: the first page of each package, and the owning
     * package of each page.
     */
    private ArrayList<Integer> emotionPackageFirstPageList = new ArrayList<>();
    private ArrayList<Integer> emotionPageToPackageList = new ArrayList<>();

    private Context mContext;

    /**
     * Running counters during the build: the next free page index and the current package index.
     */
    private int firstPageIndex = 0;
    private int pageToPackageIndex = 0;

    private EmotionMixtureResChangeListener resChangeListener;

    public EmotionMixtureResourceManager(Context context) {
        this.mContext = context;
    }

    /**
     * Clears and refills rather than reassigning, so the published lists keep their identity while
     * taking the newly built contents.
     */
    private void mergeData() {
        packageFistPageList.clear();
        pageToPackageList.clear();

        packageFistPageList.addAll(emotionPackageFirstPageList);
        pageToPackageList.addAll(emotionPageToPackageList);
    }
    /**
     * preLoad Emotion
     */
    private void preLoadEmotion() {

        // reset data
        emotionPageList = new ArrayList<>();

        // New list objects are created here, so the published copies from the previous load are
        // not touched until mergeData.
        emotionPackageFirstPageList = new ArrayList<>();
        emotionPageToPackageList = new ArrayList<>();

        mEmotionPackageData.clear();

        // 最近使用
        EmotionPackage recentEmotionPackage = EmotionHelper.getRecentEmotionPackage(mContext);
        // A nonempty recent package gets one page holding all of its emotions plus a deletion
        // item, however many there are. An empty one still gets an empty page, so page 0 always
        // belongs to package 0.
        if (recentEmotionPackage.getEmotions() != null && recentEmotionPackage.getEmotions().size() > 0) {
            ArrayList<Emotion> pageEmotions = new ArrayList<>();
            pageEmotions.addAll(recentEmotionPackage.getEmotions());
            pageEmotions.add(new DeletionEmotion());
            emotionPageList.add(pageEmotions);
        } else {
            emotionPageList.add(new ArrayList<Emotion>());
        }
        mEmotionPackageData.add(0,recentEmotionPackage);

        firstPageIndex = 0;
        pageToPackageIndex = 0;
        // Records that package 0 starts at page 0 and that page 0 belongs to package 0, leaving
        // firstPageIndex at 1.
        emotionPackageFirstPageList.add(firstPageIndex++);
        emotionPageToPackageList.add(pageToPackageIndex);

        // default
        EmotionPackage defaultPackage = new EmotionPackage();
        defaultPackage.setPackageId("com.sina.default");
        defaultPackage.setDisplayOnly(false);
        defaultPackage.setEmotions(new ArrayList<Emotion>());
        // The default package merges the local emotions with every service source package, in that
        // order.
        defaultPackage.getEmotions().addAll(EmotionLocalSource.getLocalEmotion());
        for (EmotionPackage pack : EmotionHelper.EMOTION_PANEL_SERVICE_SOURCE) {
            defaultPackage.getEmotions().addAll(pack.getEmotions());
        }
        emotionPackageFirstPageList.add(firstPageIndex);
        // The page count rounds up: 45 emotions at 20 per page give ceil(2.25) = 3 pages holding
        // 20, 20 and 5, each followed by a deletion item. firstPageIndex then becomes 4, and the
        // page-to-package table reads 0, 1, 1, 1.
        int emotionPages = (int) Math.ceil((double) defaultPackage.getEmotions().size()
                / getEmotionPageItemSize());
        firstPageIndex += emotionPages;
        pageToPackageIndex++;
        for (int i = 0; i < emotionPages; i++) {
            ArrayList<Emotion> pageEmotions = new ArrayList<>();
            for (int k = 0; k < getEmotionPageItemSize(); k++) {
                // Stops the last page early once the flat index k + 20 * i runs past the end of
                // the list.
                if (k + getEmotionPageItemSize() * i >= defaultPackage.getEmotions().size()) {
                    break;
                }
                pageEmotions.add(defaultPackage.getEmotions().get(k + getEmotionPageItemSize() * i));
            }
            pageEmotions.add(new DeletionEmotion());
            emotionPageList.add(pageEmotions);
            emotionPageToPackageList.add(pageToPackageIndex);
        }

        mEmotionPackageData.add(defaultPackage);
        mergeData();

        // Notifies with type 0 only after mergeData, so a listener that reads the getters sees the
        // new tables.
        if (resChangeListener != null) {
            resChangeListener.onResChange(0);
        }
    }

    /**
     * reLoad recent emotion;
     */
    public void reLoadRecentPackageList() {
        // Requires a prior preLoadEmotion, because remove(0) on an empty list throws
        // IndexOutOfBoundsException. Replaces package 0 and page 0 in place without touching the
        // index tables or notifying the listener.
        mEmotionPackageData.remove(0);
        // 最近使用
        EmotionPackage recentEmotionPackage = EmotionHelper.getRecentEmotionPackage(mContext);
        emotionPageList.remove(0);
        if (recentEmotionPackage.getEmotions() != null && recentEmotionPackage.getEmotions().size() > 0) {
            ArrayList<Emotion> pageEmotions = new ArrayList<>();
            pageEmotions.addAll(recentEmotionPackage.getEmotions());
            pageEmotions.add(new DeletionEmotion());
            emotionPageList.add(0,pageEmotions);
        } else {
            emotionPageList.add(0,new ArrayList<Emotion>());
        }
        mEmotionPackageData.add(0,recentEmotionPackage);
    }

    private int getEmotionPageItemSize() {
        return 20;
    }


    /**
     * Builds the bracketed description: a name "smile" becomes "[smile]", while a name that
     * already contains "[" is kept as is. Mutates and returns the same emotion.
     */
    private Emotion updateEmotion(Emotion emotion) {
        StringBuilder infoText = new StringBuilder();
        String chsName = emotion.getChsName();
        if (!TextUtils.isEmpty(chsName) && chsName.contains("[")) {
            infoText.append(chsName);
        } else {
            infoText.append("[");
            infoText.append(emotion.getChsName());
            infoText.append("]");
        }
        emotion.setRecentEmotionDes(infoText.toString());
        return emotion;
    }

    /**
     * packageIndex is used as an index into the page list, and position as an index within that
     * page. Config emotions with a local path load through the image loader at 32dp square,
     * fit-centered. Every other emotion, including the deletion item, shows its drawable resource.
     */
    public void fillEmotionItem(ImageView view, int position, int packageIndex) {
        Emotion emotion = emotionPageList.get(packageIndex).get(position);
        String localPath = emotion.getLocalPath();

        if (EmotionHelper.isConfigEmotion(emotion.getResId()) && !TextUtils.isEmpty(localPath)) {
            int size = SizeUtils.dp2px(32f);
            ImageLoaderHelper.getInstance()
                    .getImageLoader()
                    .with(mContext)
                    .url(localPath)
                    .override(size, size)
                    .scale(ScaleMode.FIT_CENTER)
                    .into(view);
        } else {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setImageResource(emotion.getResId());
        }


        view.setContentDescription(emotion.getChsName());
    }

    /**
     * Only tabs 0 and 1 have icons; any other in-range position leaves the view unchanged.
     */
    public void fillTabView(ImageView view, int position) {
        if (position < mEmotionPackageData.size()) {
            switch (position) {
                case 0:
                    view.setImageResource(R.drawable.compose_emotion_table_recent);
                    break;
                case 1:
                    view.setImageResource(R.drawable.compose_emotion_table_default);
                    break;
            }
        }
    }


    /**
     * Uses the same indexing as fillEmotionItem; the returned emotion carries the recent
     * description set by updateEmotion.
     */
    public Emotion getEmotionData(int packageIndex, int position) {
        return updateEmotion(emotionPageList.get(packageIndex).get(position));
    }

    public int getEmotionPackageSize() {
        return mEmotionPackageData != null ? mEmotionPackageData.size() : 0;
    }

    public int getPackageFirstPageIndex(int index) {
        return packageFistPageList.get(index);
    }

    /**
     * Counts pages from the package's emotion count at 20 per page, falling back to 1 for an
     * out-of-range index or an empty package.
     */
    public int getPackagePageSize(int index) {
        int result = 1;

        if (index < getEmotionPackageSize()) {
            EmotionPackage ep = mEmotionPackageData.get(index);
            if (ep != null && ep.getEmotions() != null && ep.getEmotions().size() > 0) {
                result = (int) Math.ceil((double) ep.getEmotions().size()
                        / getEmotionPageItemSize());
            }
        }

        return result;
    }

    public int getPackageSize() {
        return getEmotionPackageSize();
    }

    public int getPageItemCount(int pageIndex) {
        return emotionPageList.get(pageIndex).size();
    }

    public int getPageSize() {
        int pageSize = 0;
        if (emotionPageList != null) {
            pageSize += emotionPageList.size();
        }
        return pageSize;
    }

    public int getPageToPackageIndex(int index) {
        return pageToPackageList.get(index);
    }

    /**
     * Indices inside the page list report type 0, and anything beyond it reports type 1.
     */
    public int getPageType(int pageIndex) {
        if (pageIndex < emotionPageList.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * preLoad emotion;
     */
    public void proLoadResource(boolean preLoadEmotion, boolean preLoadTopic) {

       // Rebuilds every page and table, then fires the listener.
       preLoadEmotion();

    }
    public void setResourceChangeListener(EmotionMixtureResChangeListener listener) {
        this.resChangeListener = listener;
    }

    /**
     * 删除按钮
     */
    private class DeletionEmotion extends Emotion {
        /**
         * Appended as the last item of each built emotion page; only its delete icon resource is
         * set.
         */
        public DeletionEmotion() {
            setResId(R.drawable.emotion_delete_icon);
        }
    }

    public interface EmotionMixtureResChangeListener {
        void onResChange(int resType);
    }
}
