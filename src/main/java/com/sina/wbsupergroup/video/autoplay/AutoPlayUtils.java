/*
 * Provides static entry points that send list scroll events and play requests to one
 * AutoPlayFragment per activity, found by its class-name tag. The scroll and scroll-state entry
 * points do nothing unless the project config autoplay switch is on; play does not check it.
 * onScroll only uses a fragment that already exists, while autoPlay and play create one through
 * getFullFragment when it is missing. It also resolves the video cache directory and decides from
 * the user setting and the network whether GIFs and videos should autoplay.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.interfaces.IVideoListController;
import com.sina.wbsupergroup.video.interfaces.VideoCardListener;
import com.sina.weibo.wcfc.utils.FileUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.NetWorkUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.ProjectConfig;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.setting.VAutoPlayManager;
import com.sina.weibo.wcff.storage.StorageManager;

import java.io.File;
import java.io.IOException;

@SuppressLint("NewApi")
public class AutoPlayUtils {

    private static final String TAG = "AutoPlayUtils";
    public static final int VIDEO_CACHE_FILE_SIZE = 200;
    public static final int VIDEO_CACHE_FILE_NUM = 50;

    /**
     * Only looks up an existing fragment, so scrolling before any autoplay or play call does
     * nothing. Scroll data is passed through to checkDestory unchanged.
     */
    public static void onScroll(Activity activity, RecyclerView listview, IVideoListController adapter,
                                int firstVisibleItem, int visibleItemCount, boolean fling, boolean guessUseAutoPlay) {
        if(!isAuto()){
            return;
        }
        if (activity == null) {
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        if (listview == null) {
            return;
        }
        AutoPlayFragment fragment = findFullFragment((FragmentActivity) activity);
        if (fragment != null) {
            fragment.checkDestory(listview, adapter, firstVisibleItem, visibleItemCount, fling);
        }
    }

    /**
     * Called on scroll-state changes. Unlike onScroll, it creates the fragment if it is missing,
     * so the first idle state can start playback.
     */
    public static void autoPlay(RecyclerView listView, int scrollState, boolean fling,
                                IVideoListController adapter, Activity activity) {
        if(!isAuto()){
            return;
        }
        if (listView == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        AutoPlayFragment fragment = getFullFragment((FragmentActivity) activity);
        fragment.autoPlay(activity, listView, scrollState, fling, adapter);
    }

    /**
     * Returns the existing fragment, or builds a new one and adds it to the activity through the
     * builder.
     */
    public static AutoPlayFragment getFullFragment(FragmentActivity activity) {
        AutoPlayFragment fgt = findFullFragment(activity);
        if (fgt == null) {
            fgt = new AutoPlayFragment.Builder(activity).buildAndAdd();
        }
        return fgt;
    }

    /**
     * When the activity is nested in a parent activity, the lookup uses the parent's fragment
     * manager, so nested activities share one fragment. The cast assumes that parent is a
     * FragmentActivity. Returns null for a null activity or when no fragment carries the tag.
     */
    public static AutoPlayFragment findFullFragment(FragmentActivity activity) {
        AutoPlayFragment fgt = null;
        if (activity != null) {
            Activity parentActivity = activity.getParent();
            if (parentActivity != null) {
                activity = (FragmentActivity) parentActivity;
            }
            FragmentManager fg = activity.getSupportFragmentManager();
            fgt = (AutoPlayFragment) (fg.findFragmentByTag(AutoPlayFragment.class.getName()));
        }
        return fgt;
    }

    /**
     * Returns true only when the context's activity is a FragmentActivity and the request has been
     * handed to the fragment. A null context, a null view or any other activity type returns false
     * and plays nothing.
     */
    public static boolean play(MediaDataObject mediaDataObject, ViewGroup view, VideoCardListener listener, boolean autoPlay,
                               VideoPlayManager.PlayType playType, IVideoListController iController, WeiboContext weiboContext) {
        boolean result = false;
        if (weiboContext == null) {

            return result;
        }
        if (view == null) {

            return result;
        }
        Activity activity = weiboContext.getActivity();
        if (activity instanceof FragmentActivity) {

            AutoPlayFragment fragment = getFullFragment((FragmentActivity) activity);
            fragment.play(weiboContext, mediaDataObject, view, listener, autoPlay, playType,
                    iController);
            result = true;
        }
        return result;
    }

    /**
     * Asks StorageManager for a "cache" folder under "video" using the LIMIT strategy, makes sure
     * its parents exist, and creates the folder if it is missing. The path string is returned even
     * when mkdir fails; the empty result is left only when getPath itself throws.
     */
    public static String getVideoCacheDir() {
        String result = "";
        StorageManager storageManager = AppCore.getInstance().getAppManager(
                StorageManager.class);
        try {
            File filePath = storageManager.getPath("video",
                    "cache" + File.separator, StorageManager.STRATEGY.LIMIT);
            result = filePath.toString();
            FileUtils.makesureParentExist(result);
            if (filePath.exists()) {

                return filePath.toString();
            }
            boolean creadfile = filePath.mkdir();
            LogUtils.d("video", "filePath:" + filePath.toString());
            LogUtils.d("video", "result:" + creadfile);
        } catch (IOException e) {

            LogUtils.e(e);
        }
        return result;
    }

    /**
     * Returns false when the ConfigManager or the config stored under key 1 is missing; otherwise
     * it returns that config's autoplay switch.
     */
    private static boolean isAuto(){
        ConfigManager autoPlay = AppCore.getInstance().getAppManager(ConfigManager.class);
        if(autoPlay == null){
            return false;
        }
        ProjectConfig projectConfig = (ProjectConfig) autoPlay.getConfig(1);
        if(projectConfig == null){
            return false;
        }
        return projectConfig.getAutoPlaySwitch();
    }

    /**
     * Any other setting value returns false, as does a setting that does not match the current
     * network; for example, setting 1 on a mobile connection gives false.
     */
    public static boolean needAutoPlayGifAndVideo() {
        int settingAutoplay = VAutoPlayManager.getInstance().getAutoplayState();
        // 1: autoplay on wifi only, 0: autoplay on any network
        if (settingAutoplay == 1 &&
                NetWorkUtils.isWifi(Utils.getContext())) {
            return true;
        } else if (settingAutoplay == 0 &&
                NetWorkUtils.isNetworkConnected(Utils.getContext())) {
            return true;
        }
        return false;
    }

    /**
     * Same gate and fragment handling as the RecyclerView overload, for AbsListView-based lists.
     */
    public static void autoPlay(AbsListView listView, int scrollState, boolean fling,
                                IVideoListController adapter, Activity activity) {
        if(!isAuto()){
            return;
        }
        if (listView == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        AutoPlayFragment fragment = getFullFragment((FragmentActivity) activity);
        fragment.autoPlay(activity, listView, scrollState, fling, adapter);
    }

    /**
     * Variant for callers without a list view; it calls the fragment's checkDestory overload that
     * takes only the adapter and the visible range.
     */
    public static void onScroll(Activity activity, IVideoListController adapter,
                                int firstVisibleItem, int visibleItemCount, boolean fling, boolean guessUseAutoPlay) {
        if(!isAuto()){
            return;
        }
        if (activity == null) {
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        AutoPlayFragment fragment = findFullFragment((FragmentActivity) activity);
        if (fragment != null) {
            fragment.checkDestory(adapter, firstVisibleItem, visibleItemCount, fling);
        }
    }
}
