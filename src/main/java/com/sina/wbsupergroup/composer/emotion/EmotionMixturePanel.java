/*
 * Combines a scroll tab strip with an EmotionMixturePage, both driven by one
 * EmotionMixtureResourceManager. Construction inflates the views and starts a background load of
 * recent emotions. Only when that task finishes does doBind create the manager, share it with both
 * views, preload resources and connect the listeners. After binding, tab clicks move the pager to
 * the chosen package, page changes select the matching tab, and resource changes refresh both
 * views. Detaching saves recent emotions back to the database.
 */
package com.sina.wbsupergroup.composer.emotion;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sina.wbsupergroup.composer.view.EmotionMixtureScrollTabView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.base.BaseActivity;
import com.sina.weibo.wcff.spannableparse.emotion.EmotionHelper;

public class EmotionMixturePanel extends LinearLayout {


    private AppContext appContext;
    private BroadcastReceiver mGifBusinessReceiver;
    private EmotionMixtureScrollTabView mixtureTab;
    private EmotionMixturePage emotionMixturePage;
    private EmotionMixtureResourceManager resourceManager;
    /**
     * Kept so a newer load can cancel one still running.
     */
    private LoadRecentEmotionTask loadRecentEmotionTask;
    /**
     * Sent to the manager and tab, and gates both receiver removal and the jump in onResChange.
     */
    private boolean showGif = false;

    private OnEmotionClickedListener mOnEmotionClickedListener;

    public AppContext getAppContext() {
        return appContext;
    }

    public void setAppContext(AppContext appContext) {
        this.appContext = appContext;
    }

    public EmotionMixturePanel(Context context) {
        this(context, null);
    }

    public EmotionMixturePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionMixturePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initRecentData();
    }

    /**
     * Cancels any earlier load before starting another on ConcurrentManager.
     */
    private void initRecentData() {
        if (loadRecentEmotionTask != null) {
            loadRecentEmotionTask.cancel(true);
        }
        loadRecentEmotionTask = new LoadRecentEmotionTask();
        ConcurrentManager.getInsance().execute(loadRecentEmotionTask);
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.emotion_mixture_panel, this, true);
        mixtureTab = (EmotionMixtureScrollTabView) findViewById(R.id.emotion_mixture_tab);
        emotionMixturePage = (EmotionMixturePage) findViewById(R.id.emotion_mixture_page);

    }

    /**
     * The manager must reach the page before the page-change listener is set, since onPageSelected
     * reads it. Resources are preloaded before any tab jump below.
     */
    private void doBind() {
        resourceManager = new EmotionMixtureResourceManager(getContext());
        mixtureTab.setResourceManager(resourceManager);
        emotionMixturePage.setResourceManager(resourceManager);
        resourceManager.setResourceChangeListener(new MixtureEmotionResourceChange());
        resourceManager.proLoadResource(showGif, true);
        mixtureTab.setActionClickListener(new ScrollTabActionListener());
        mixtureTab.setShowGif(showGif);
        emotionMixturePage.setMixturePageChangeListener(new MixturePageChangedListener());
        // Skip the empty recent page and open the first package
        try {
            if (resourceManager.getPageItemCount(0) == 0) {
                emotionMixturePage.gotoPackageFirstPage(1);
                mixtureTab.setSelectTab(1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forwarded to the page immediately; the page already exists because initView runs in the
     * constructor.
     */
    public void setOnEmotionClickedListener(OnEmotionClickedListener onEmotionClickedListener) {
        this.mOnEmotionClickedListener = onEmotionClickedListener;
        if (emotionMixturePage != null) {
            emotionMixturePage.setOnEmotionClickedListener(mOnEmotionClickedListener);
        }
    }

    public void updateData() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterReceiver();
        // Saving requires the hosting activity to implement AppContext; otherwise recent emotions
        // are not written back.
        Activity activity = Utils.getActivityFromView(EmotionMixturePanel.this);
        if (activity != null && activity instanceof AppContext) {
            EmotionHelper.addRecentEmotionToDB((AppContext) activity);
        }
    }

    private void unRegisterReceiver() {
        if (showGif && mGifBusinessReceiver != null) {
            getContext().unregisterReceiver(mGifBusinessReceiver);
            mGifBusinessReceiver = null;
        }
    }


    private class MixturePageChangedListener implements EmotionMixturePage.MixturePageChangeListener {
        @Override
        public void onPageChanged(int page, int pageIndex, int source) {
            // Only the package index is used; the page position and source are ignored.
            mixtureTab.setSelectTab(pageIndex);
        }
    }

    private class ScrollTabActionListener implements EmotionMixtureScrollTabView.EmotionMixtureActionListener {
        @Override
        public void onItemClick(int position) {
            emotionMixturePage.gotoPackageFirstPage(position);
        }

        @Override
        public void onAddClick() {
        }
    }

    private class MixtureEmotionResourceChange implements EmotionMixtureResourceManager.EmotionMixtureResChangeListener {
        @Override
        public void onResChange(int code) {
            // Both views are refreshed on every change, before the one-time jump below.
            mixtureTab.updateLayout();
            emotionMixturePage.updateLayout();
            // Jumps to the tab and page whose index equals the package count, only when hasUpdate,
            // code 1 and showGif all hold. Clearing hasUpdate keeps this to once.
            if (hasUpdate) {
                if (code == 1 && showGif) {
                    hasUpdate = false;
                    int index = resourceManager.getEmotionPackageSize();
                    mixtureTab.setSelectTab(index);
                    emotionMixturePage.gotoPackageFirstPage(index);
                }
            }
        }
    }

    private class LoadRecentEmotionTask extends ExtendedAsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            // Needs a BaseActivity host to reach its AppContext; otherwise nothing is loaded, but
            // binding still follows.
            Activity activity = Utils.getActivityFromContext(getContext());

            if (activity != null && activity instanceof BaseActivity) {
                EmotionHelper.LoadRecentEmotionFromDB(((BaseActivity) activity).getAppContext());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Binding waits for the load, so the recent page is built from loaded data.
            doBind();
        }
    }

    private boolean hasUpdate = false;

    /**
     * type is 1 for an emotion or 4 for the delete key, as sent by the page.
     */
    public interface OnEmotionClickedListener {
        void onEmotionClicked(int imageResource, String inputContent, byte type);
    }
}
