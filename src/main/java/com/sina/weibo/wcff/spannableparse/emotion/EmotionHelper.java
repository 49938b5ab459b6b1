/*
 * Holds static emoticon tables and the most-recent-first RECENT_EMOTIONS list, and refreshes
 * downloadable emoticon packages in the background. checkVersionToUpdate compares version records
 * kept in SharedPreferences and, on any difference, calls getRemoteEmotion, which schedules a
 * LoadRemoteEmotionTask. That task fetches package metadata and downloads each package zip. It
 * unzips the zip, parses it through parseJsonFile, saves the parsed list through StorageManager,
 * calls EmotionLocalSource.reInstall and stores the new remote version. The shared mIsRunning flag
 * lets only one task body run at a time; overlapping runs return at once.
 */
package com.sina.weibo.wcff.spannableparse.emotion;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.FileUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.storage.StorageManager;
import com.sina.weibo.wcff.utils.NetUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class EmotionHelper {
    public final static String TYPE_RECENT = "com.sina.recent";
    public final static int CONFIG_EMOTION_INITIAL_RESID = 2146435072;
    public static HashMap<String, Emotion> EMOTION_ANALYSE_SOURCE = new HashMap<String, Emotion>();
    public static SparseArray<Emotion> EMOJI_ANALYSE_SOURCE = new SparseArray<Emotion>();
    public static ArrayList<EmotionPackage> EMOTION_PANEL_SERVICE_SOURCE = new ArrayList<EmotionPackage>();
    /**
     * Ordered most recent first and capped at MAX_RECENT_EMOTION_COUNT by addToRecentEmotion.
     */
    public static ArrayList<Emotion> RECENT_EMOTIONS = new ArrayList<Emotion>();
    private static final int MAX_RECENT_EMOTION_COUNT = 20;
    /**
     * Set by a task on entry and cleared on each exit path; a task that finds it set returns null
     * without waiting.
     */
    private static AtomicBoolean mIsRunning = new AtomicBoolean(false);

    private static String SP_NAME = "emotionSp";
    private static final String KEY_DEFAULT_EMOTION_VERSION = "default_emotion_version";
    private static final String KEY_REMOTE_EMOTION_VERSION = "remote_emotion_version";
    private static final String KEY_COMPOSER_EMOTICON_VERSION = "key_composer_emoticon_version";

    private static final long DEFAULT_EMOTION_VERSION = 1;
    private static final String DEFAULT_EMOTION_ID = "com.sina.internal";


    /**
     * Removes every entry that Emotion.equals matches (same non -1 id or same chsName), then
     * inserts the emotion at index 0. Example: with 20 distinct entries and a new emotion, the
     * size becomes 21 and the element at index 20, the oldest, is dropped.
     */
    public static void addToRecentEmotion(Emotion emotion) {
        Iterator<Emotion> iterator = RECENT_EMOTIONS.iterator();
        // 存在就删除
        while (iterator.hasNext()) {
            if (emotion.equals(iterator.next())) {
                iterator.remove();
            }
        }

        // 始终加到最前面, 必须小与 20 就只存 20 个
        RECENT_EMOTIONS.add(0, emotion);
        if (RECENT_EMOTIONS.size() > MAX_RECENT_EMOTION_COUNT) {
            RECENT_EMOTIONS.remove(RECENT_EMOTIONS.get(MAX_RECENT_EMOTION_COUNT));
        }
    }

    public static boolean IsHasRecentEmotions() {
        return RECENT_EMOTIONS != null && RECENT_EMOTIONS.size() > 0;
    }

    /**
     * Strips the first and last characters whenever a "[" appears anywhere, so "[smile]" becomes
     * "smile". Strings with no "[" and empty or null input come back unchanged.
     */
    public static String subEmotionString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.contains("[")) {
            return str.substring(1, str.length() - 1);
        }

        return str;
    }


    public static void LoadRecentEmotionFromDB(AppContext context) {
    }

    /**
     * The list is a shallow ArrayList clone. Later adds or removals on RECENT_EMOTIONS do not
     * change this package, but the Emotion objects themselves are shared.
     */
    public static EmotionPackage getRecentEmotionPackage(Context context) {
        EmotionPackage ep = new EmotionPackage();
        ep.setPackageId(TYPE_RECENT);
        ep.setDisplayOnly(false);
        ep.setEmotions((ArrayList<Emotion>) RECENT_EMOTIONS.clone());
        ep.setName("emotion_recent");
        return ep;
    }

    public static boolean isHasEmotions(EmotionPackage ep) {
        if (ep == null) {
            return false;
        }

        ArrayList<Emotion> emotions = ep.getEmotions();
        return emotions != null && emotions.size() > 0;
    }

    public static boolean isRecentEmotionPackage(EmotionPackage ep) {
        if (ep == null) {
            return false;
        }

        return TYPE_RECENT.equals(ep.getPackageId());
    }


    /**
     * The argument is auto-unboxed for the comparison, so it must not be null.
     */
    public static boolean isConfigEmotion(Integer resId) {
        return resId == -1;
    }

    /**
     * Returns null when the emotion has no local path; otherwise it decodes the image file at that
     * path.
     */
    public static Drawable getConfigEmotionDrawable(Emotion emotion) {
        String path = emotion.getLocalPath();
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            return bd;
        }
        return null;
    }

    /**
     * Concatenates all lines with the line breaks dropped. A missing or unreadable file is only
     * logged, so the result is "" or whatever was read before the failure.
     */
    public static String getJsonString(String path, String fileName) {
        StringBuilder builder = new StringBuilder();
        FileReader reader = null;
        BufferedReader bufReader = null;
        File file = new File(path + "/" + fileName);
        try {
            reader = new FileReader(file);
            bufReader = new BufferedReader(reader);
            String ret = bufReader.readLine();
            while (ret != null) {
                builder.append(ret);
                ret = bufReader.readLine();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null)
                try {
                    bufReader.close();
                } catch (Exception e) {
                }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns the first entry whose name contains the given text, in listFiles order. It returns
     * "" when the directory is missing, empty or has no match.
     */
    public static String getJsonFileName(String path, String name) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return "";
        }
        for (File f : files) {
            if (f.getName().contains(name)) {
                return f.getName();
            }
        }
        return "";
    }

    /**
     * Null when no StorageManager is registered, and every caller then skips its work.
     */
    private static SharedPreferences getEmotionSP() {
        StorageManager sm = getStorageManager();
        if (sm == null) return null;
        return sm.getSharedPreferences(SP_NAME);
    }

    private static StorageManager getStorageManager() {
        return AppCore.getInstance().getAppManager(StorageManager.class);
    }

    /**
     * A refresh is skipped only if both checks hold: the stored composer version equals
     * newVersion, and the stored default record equals "com.sina.internal_1" built from the
     * constants. Any other state schedules a download after 1800 ms.
     */
    public static void checkVersionToUpdate(AppContext context, String newVersion) {
        SharedPreferences sp = getEmotionSP();
        if (sp == null) return;
        String oldVersion = sp.getString(KEY_COMPOSER_EMOTICON_VERSION, "");
        String defaultOldVersion = sp.getString(KEY_DEFAULT_EMOTION_VERSION, null);
        String defaultNewVersion = createDefaultEmotionVersion(DEFAULT_EMOTION_ID, DEFAULT_EMOTION_VERSION);
        if (oldVersion.equals(newVersion) && defaultNewVersion.equals(defaultOldVersion)) {
            return;
        } else {
            getRemoteEmotion(context, 1800L, newVersion);
        }
    }

    /**
     * Example: "com.sina.internal" with version 1 gives "com.sina.internal_1".
     */
    private static String createDefaultEmotionVersion(String packageId, long version) {
        return packageId + "_" + String.valueOf(version);
    }

    private static class LoadRemoteEmotionTask extends ExtendedAsyncTask<Object, Object, ArrayList<EmotionPackage>> {

        private AppContext context;
        private String newVersion;

        public LoadRemoteEmotionTask(AppContext context, String newVersion) {
            this.context = context;
            this.newVersion = newVersion;
        }

        @Override
        protected ArrayList<EmotionPackage> doInBackground(Object... params) {
            // The atomic swap makes the flag test and set one step, so two tasks cannot both pass
            // it.
            if (!mIsRunning.compareAndSet(false, true)) {
                return null;
            }
            SharedPreferences sp = getEmotionSP();
            // The flag must be cleared before this early return, or every later task would stop at
            // the guard.
            if (sp==null) {
                mIsRunning.set(false);
                return null;
            }
            RequestParam.Builder builder = new RequestParam.Builder(new InternalWeiboContext(context))//
                    .setHostCode(1007)//
                    .setUrl("https://api.service.example/operation/emotions")//
                    .disableCheckUserValid();//
            builder.addGetParam("type", 1);
            try {
                NetWorkManager wcfm = context.getAppCore().getAppManager(NetWorkManager.class);
                String json = wcfm.get(builder.build()).getString();
                EmotionRemoteInfo info = new EmotionRemoteInfo(json);
                long oldVersion = sp.getLong(KEY_REMOTE_EMOTION_VERSION, 0);
                LogUtils.v("weiboliteemotion", "本地版本 " + oldVersion);
                // Only a strictly newer numeric version triggers downloads. The stored version
                // changes only after at least one package has been parsed, so a run that parses
                // nothing is retried later.
                if (info.version > oldVersion) {
                    if (info.packages != null && !info.packages.isEmpty()) {
                        LogUtils.v("weiboliteemotion", "下载版本  " + info.version);
                        ArrayList<EmotionPackage> emotionPackages = new ArrayList<EmotionPackage>();
                        for (EmotionRemotePackage erp : info.packages) {
                            if (TextUtils.isEmpty(erp.download_url)) {
                                continue;
                            }
                            String downLoadPath = this.context.getSysApplicationContext().getExternalFilesDir(null).getCanonicalPath()
                                    + "/sina/weibochaohua/emotion/";
                            // Skips ids that are empty or that resolve outside the download
                            // directory, such as ids containing "..".
                            if (TextUtils.isEmpty(erp.id)
                                    || !isInsideDirectory(new File(downLoadPath), new File(downLoadPath, erp.id))) {
                                continue;
                            }

                            File file = NetUtils.downloadZip(erp.download_url, downLoadPath, erp.id);
                            if (file != null && file.length() > 0) {
                                // Removes any existing entry at the zip path plus "/" plus id
                                // before unpacking.
                                deleteSubFile(file, erp.id);
                                // A failure in unzip, parse or delete skips only this package; a
                                // null parse result is also skipped.
                                try {
                                    String unzipFilePath = FileUtils.upZipEmotionFile(file);
                                    EmotionPackage ep = EmotionHelper.parseJsonFile(unzipFilePath);
                                    FileUtils.delete(file.getCanonicalPath());
                                    if (null != ep) {
                                        emotionPackages.add(ep);
                                        updateDefaultEmotionVersion(ep, sp);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // One empty or failed download discards every package collected so
                                // far and ends the loop, so nothing is saved and the version stays
                                // old.
                                emotionPackages.clear();
                                break;
                            }
                        }
                        if (emotionPackages.size() > 0) {
                            StorageManager sm = getStorageManager();
                            if (sm != null) {
                                // The list is saved before EmotionLocalSource.reInstall() runs,
                                // and the remote version is written after both.
                                sm.save(emotionPackages, "wcffemotion", "remoteEmotion", StorageManager.STRATEGY.KEEP);
                            }
                            EmotionLocalSource.reInstall();

                            sp.edit().putLong(KEY_REMOTE_EMOTION_VERSION, info.version).commit();
                        }
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable lets control reach the flag reset below even after network,
                // file or parse errors.
                LogUtils.v("weibolite", e.toString());
            }
            mIsRunning.set(false);
            return null;
        }
        //更新默认表情版本信息
        private void updateDefaultEmotionVersion(EmotionPackage ep, SharedPreferences sp) {
            String  packageId = ep.getPackageId();
            if (!DEFAULT_EMOTION_ID.equals(packageId)) return;
            String defaultNewVersion = createDefaultEmotionVersion(packageId,
                    ep.getVersion());
            sp.edit().putString(KEY_DEFAULT_EMOTION_VERSION, defaultNewVersion).commit();
        }

        @Override
        protected void onPostExecute(ArrayList<EmotionPackage> result) {
            super.onPostExecute(result);
        }
    }

    /**
     * The delay is taken in milliseconds and the task runs on the LOW_IO business queue;
     * scheduling exceptions are swallowed.
     */
    public static void getRemoteEmotion(AppContext context, long delay, final String newVersion) {
        try {
            LoadRemoteEmotionTask task = new LoadRemoteEmotionTask(context, newVersion);
            ConcurrentManager.getInsance().schedule(task, delay, TimeUnit.MILLISECONDS, AsyncUtils.Business.LOW_IO, null);

        } catch (Exception e) {
        }
    }

    /**
     * Deletes the entry at the zip's canonical path plus "/" plus id, only if it exists and
     * resolves inside that path.
     */
    public static void deleteSubFile(File zip, String id) {
        try {
            String parent = zip.getCanonicalPath();
            File delete = new File(parent + "/" + id);
            if (isInsideDirectory(new File(parent), delete) && delete.exists()) {
                FileUtils.deleteFiles(delete);
            }
        } catch (IOException e) {
        }
    }

    /**
     * Canonical paths resolve ".." segments before comparing. Appending the separator keeps
     * "/x/emotion" from matching "/x/emotionA", and the base directory itself never counts as
     * inside.
     */
    private static boolean isInsideDirectory(File base, File child) throws IOException {
        String basePath = base.getCanonicalPath();
        String childPath = child.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return childPath.startsWith(prefix);
    }

    /**
     * Reads the first file whose name contains "json" in the given directory. If none matches, the
     * read fails and yields "". Any exception from the EmotionPackage constructor is logged, and
     * null is returned.
     */
    public static EmotionPackage parseJsonFile(String path) {
        if (TextUtils.isEmpty(path)) return null;
        EmotionPackage ep = null;
        String fileName = EmotionHelper.getJsonFileName(path, "json");
        String jsonString = EmotionHelper.getJsonString(path, new String(fileName));
        try {
            ep = new EmotionPackage(jsonString, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ep;
    }

    public static void addRecentEmotionToDB(AppContext context) {

    }


}
