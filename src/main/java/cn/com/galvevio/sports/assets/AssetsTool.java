/*
 * Fetches a remote description of time-limited bottom-tab skins, stores it on disk with downloaded
 * zip packages, and builds tab items from the unpacked files. init sets cacheDir and starts a
 * request whose parser turns the response JSON into an AssetsBean. The request's cache object
 * reads the saved JSON back through loadCachedTabs, and its put hook runs cacheAssets, which saves
 * new JSON and downloads, verifies and unzips packages. The success listener stores whichever bean
 * arrives in the static assetsBean. loadTabAssets reads that bean plus files under cacheDir, so it
 * returns null until init has run and a bean has been delivered.
 */
package cn.com.galvevio.sports.assets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.app.FileDownloader;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.AResponseCache;
import com.obneren.AResponseParser;
import com.obneren.ObneRen;
import com.obneren.ExecuteType;
import com.base.encode.FileValidate;
import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.CommonUtil;
import com.base.util.FileUtil;
import com.base.util.ZipUtils;
import com.lorlator.http.OnRequestFileListener;
import com.lorlator.http.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetsTool {
    /**
     * Root directory for every path built here. It is assigned only in init, so anything called
     * before init builds paths from a null prefix.
     */
    private static String cacheDir;
    /**
     * Last bean handed to the success listener in init; loadTabAssets reads it and nothing else
     * here writes it.
     */
    public static AssetsBean assetsBean;

    /**
     * Picks the first asset whose tabs list has exactly five entries and whose begin/end window
     * contains the current time. It then builds one TabItem per tab from image or Lottie files in
     * that asset's directory. Any null tab, missing icon or bad color makes the whole call return
     * null instead of a partial list, so the result is either five items or null.
     */
    public static ArrayList<TabItem> loadTabAssets(Context context) {
        if (context == null || assetsBean == null || assetsBean.homeBottomTabs == null) {
            return null;
        }

        if (assetsBean.homeBottomTabs.assets == null || assetsBean.homeBottomTabs.assets.isEmpty()) {
            return null;
        }

        // 当前时间戳
        long tt = System.currentTimeMillis();
        long tsBegin;
        long tsEnd;

        // 遍历查找命中的活动bean
        AssetsBean.HomeBottomTabAssetBean bean = null;
        for (AssetsBean.HomeBottomTabAssetBean item : assetsBean.homeBottomTabs.assets) {
            if (item == null) continue;

            if (item.tabs == null || 5 != item.tabs.size())
                continue;

            // Reset for each asset, so a begin or end that fails to parse counts as 0 rather than
            // keeping the previous asset's value.
            tsBegin = 0;
            tsEnd = 0;
            try {
                tsBegin = Long.parseLong(item.begin);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                tsEnd = Long.parseLong(item.end);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // begin and end are in seconds, hence the *1000 against milliseconds. Example: begin
            // "1700000000" becomes 1700000000000 ms, and earlier times skip the asset. An
            // unparsable begin (0) puts no lower bound on the window. An unparsable end (0) makes
            // every current time exceed it, so that asset is always skipped.
            if (tt < tsBegin * 1000 || tt > tsEnd * 1000) continue;

            // 找到命中的活动bean
            bean = item;
            break;
        }

        if (bean == null) return null;

        // 命中的tab根目录
        String dir = cacheDir + File.separator
                + "home_bottomtabs" + File.separator
                + bean.id + File.separator
                + "" + File.separator
                + bean.id + File.separator;

        Drawable normalIcon, selectedIcon;
        AssetsBean.TabInfoBean info;
        ArrayList<TabItem> items = new ArrayList<>();
        int len = bean.tabs.size();
        for(int i = 0 ; i < len; i++) {
            info = bean.tabs.get(i);
            if (info == null) {
                return null;
            }

            try {
                // png图标
                normalIcon = BitmapUtil.getDrawable(context.getResources(), dir + info.normalIconName);
                if (normalIcon == null) return null;

                // A selected icon whose name ends in ".json" is loaded as a Lottie animation from
                // the same directory; any other name is decoded as an image file.
                if(!TextUtils.isEmpty(info.selectedIconName) && info.selectedIconName.endsWith(".json")){
                    // lottie
                    selectedIcon = loadLottie(dir, info.selectedIconName);
                }else{
                    // png图标
                    selectedIcon = BitmapUtil.getDrawable(context.getResources(), dir + info.selectedIconName);
                }

                // Covers both branches: loadLottie returns null when the file is missing or
                // parsing setup throws.
                if (selectedIcon == null) return null;

                // ColorStatusList
                int normalColor = Color.parseColor(info.normalColor);
                // parseColor throws on an unparsable or missing color string. The catch below
                // turns that into a null result for the whole list.
                int selectColor = Color.parseColor(info.selectedColor);

                TabItem item = new TabItem();
                item.title = info.title;
                // ColorStateList uses the first row that matches. A checked or selected tab gets
                // selectColor. A tab in neither state satisfies only the third row, whose negated
                // attributes require both to be absent, and gets normalColor.
                item.textColors = new ColorStateList(new int[][] {{android.R.attr.state_checked},
                        {android.R.attr.state_selected}, {-android.R.attr.state_checked, -android.R.attr.state_selected}},
                        new int[] {selectColor, selectColor, normalColor});
                item.normalIcon = normalIcon;
                item.selectedIcon = selectedIcon;

                items.add(item);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return items;
    }

    /**
     * Starts an asynchronous Lottie parse of the JSON file and returns a LottieDrawable at once.
     * The drawable has no composition until the listener fires. Returns null if the file does not
     * exist or any step throws.
     */
    private static LottieDrawable loadLottie(final String dir, String filename){
        try {
            final File file = new File(dir + filename);
            if(!file.exists()) return null;
            final InputStream assetsImgStream = new FileInputStream(file);
            ImageAssetDelegate imageLoader = new ImageAssetDelegate() {
                @Nullable
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    // Images referenced inside the animation are resolved as file names relative
                    // to the same directory as the JSON.
                    return BitmapFactory.decodeFile(dir + asset.getFileName());
                }
            };

            LottieTask<LottieComposition> task = LottieCompositionFactory.fromJsonInputStream(assetsImgStream, file.getAbsolutePath());
            if (task != null) {

                final LottieDrawable LottieDrawable = new LottieDrawable();
                task.addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition result) {
                        LottieDrawable.setComposition(result);
                        LottieDrawable.setImageAssetDelegate(imageLoader);
                        // The drawable is rendered to a bitmap here only so its size can be
                        // logged.
                        Bitmap bitmap = BitmapUtil.drawable2Bitmap(LottieDrawable);
                        Config.e("Tab_Image: Lottie_Width = " + bitmap.getWidth() + ", Lottie_Height = " + bitmap.getHeight());
                    }
                });
                return LottieDrawable;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * cacheDir must be set before the request starts, because the cache's read and put hooks build
     * their paths from it. The URL doubles as the cache key, and the version parameter uses the
     * app's version name.
     */
    public static void init(Context context) {
        if (context == null) return;

        cacheDir = FileUtil.getCacheDir(context, "assets");

        String url = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/glsetting/assets/";

        ObneRen.with()
                .method(Request.Method.GET).url(url)
                .param("version", CommonUtil.getVersionNameByThree(context))
                .param("client", "android")
                .parser(new MyResponseParser())
                .cache(new MyMainTabResourceCache())
                .cacheKey(url)
                .executeType(ExecuteType.FIRST_CACHE_THEN_NETWORK)
                .success(new Response.Listener<AssetsBean>() {
                    @Override
                    public void onResponse(AssetsBean bean) {
                        // A cache read always yields a bean, even when nothing is saved. In that
                        // case homeBottomTabs is null, and loadTabAssets keeps returning null
                        // until a better bean replaces this one.
                        assetsBean = bean;
                    }
                })
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null)
                            Config.e("Assets Error: " + error.getMessage());
                    }
                })
                .execute();
    }

    /**
     * Downloads an asset's zip into dir, then verifies its SHA-256 against the asset's checksum
     * and unzips it beside itself. A download error, checksum mismatch or unzip failure deletes
     * the whole asset directory. That lets the next cacheAssets pass see missing files and
     * download again.
     */
    private static void downloadTabZip(AssetsBean.HomeBottomTabAssetBean bean, final String dir, String filename) {
        if (bean == null || TextUtils.isEmpty(bean.zipUrl) || TextUtils.isEmpty(dir)
                || TextUtils.isEmpty(filename)) return;

        File dirFile = new File(dir);

        if (!dirFile.exists()) {
            // If the directory cannot be created the download is skipped silently; nothing is
            // retried until the next cacheAssets pass.
            if (!dirFile.mkdirs()) return;
        }

        final AssetsBean.HomeBottomTabAssetBean temp = bean;

        FileDownloader downloader = new FileDownloader(bean.zipUrl, dir + filename);
        downloader.setListener(new OnRequestFileListener() {
            @Override
            public void onProgressUpdate(long rate1, long rate2) {}

            @Override
            public void onStart(long size) {}

            @Override
            public boolean isCancelCall() {return false;}

            @Override
            public void onError(Exception e) {
                // 下载失败,删除该活动的资源目录
                FileUtil.deleteDirectory(dir);
            }

            @Override
            public void onCompletion(File file) {
                if(file == null || !file.exists()) return;

                // 校验SHA256, 失败删除dir
                boolean ok = FileValidate.execute(FileValidate.TypeEnum.SHA256, temp.checksum, file);
                // A mismatch removes the downloaded zip together with its directory, so an
                // unverified package is never unpacked.
                if(!ok){
                    FileUtil.deleteDirectory(dir);
                    return;
                }

                // 解压缩zip包
                try {
                    String zipfile = file.getAbsolutePath();
                    // The archive is extracted into the directory that holds the zip, which is the
                    // asset's own directory passed in as dir.
                    String dirOutput = file.getParentFile().getAbsolutePath() + File.separator + "";

                    ZipUtils.unzip(zipfile, dirOutput);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 出现异常，删除该活动的资源目录
                    FileUtil.deleteDirectory(dir);
                }
            }
        });
        downloader.start2();
    }

    /**
     * Reads the tabs JSON that cacheAssets saved. Returns null when the file cannot be read;
     * otherwise the result of HomeBottomTabsBean.parse.
     */
    private static AssetsBean.HomeBottomTabsBean loadCachedTabs() {
        String dir = cacheDir + File.separator + "home_bottomtabs" + File.separator;
        String filename = "assets_json.json";

        byte[] jsonData = FileUtil.readFile(dir + filename);

        if (jsonData == null) return null;

        return AssetsBean.HomeBottomTabsBean.parse(jsonData);
    }

    /**
     * Runs when the request layer stores a response through the cache's put hook. A response
     * without any assets deletes the whole tabs directory, saved JSON included, so later cache
     * reads find nothing. Otherwise it updates the saved JSON and walks each asset, deleting
     * expired ones and downloading packages that are new, changed or incomplete.
     */
    private static void cacheAssets(Cache.Entry<AssetsBean> entry) {
        String dir = cacheDir + File.separator + "home_bottomtabs" + File.separator;

        // 网络下发的不符合规范
        if (entry == null || entry.response == null || entry.response.homeBottomTabs == null
                || entry.response.homeBottomTabs.assets == null || entry.response.homeBottomTabs.assets.isEmpty()) {
            // 清除已缓存的资源文件
            FileUtil.deleteDirectory(dir);
            return;
        }

        // 新指针
        AssetsBean.HomeBottomTabsBean now = entry.response.homeBottomTabs;
        // 老指针
        AssetsBean.HomeBottomTabsBean old = loadCachedTabs();

        // old is read before the new JSON is written. Reversing that order would make every md5
        // comparison below run against the new data and never trigger a download. The JSON is
        // rewritten only when the version string differs or nothing was saved.
        if (old == null || old.version == null || !old.version.equals(now.version)) {
            // 保存对应的json文件, 下一次app启动, 加载这个json就可以加载出tab内容
            String filename = "assets_json.json";
            FileUtil.saveFile(dir, filename, now.toJson());
        }

        String md5 = "";
        long tt, ts_end = 0;
        tt = System.currentTimeMillis();
        for (AssetsBean.HomeBottomTabAssetBean bean : now.assets) {
            // 各种判空
            if (bean == null || TextUtils.isEmpty(bean.id) || bean.tabs == null
                    || 5 != bean.tabs.size()) { continue; }

            // 命中活动的资源包目录, 例如: ".../home_bottomtabs/[活动id]/"
            String itemDir = dir + bean.id + File.separator;

            // 如果当前活动已经物理过期
            try {
                ts_end = Long.parseLong(bean.end);
            } catch (Exception e) {
                e.printStackTrace();
                ts_end = 0;
            }

            // An end that fails to parse becomes 0, so the asset counts as expired and its
            // directory is removed. Example: end "1700000000" is compared as 1700000000000 ms
            // against the current time.
            if (ts_end * 1000 <= tt) {
                // 物理过期的,删除它的资源目录
                FileUtil.deleteDirectory(itemDir);
                continue;
            }

            // 搜寻老指针中是否有对应活动id的活动
            // 没找到, 则默认md5校验失败
            boolean deny = true;
            // deny starts true. It becomes false only when the old list holds the same id with a
            // non-empty md5 equal to the new one.
            if (old != null && old.assets != null && !old.assets.isEmpty() ) {
                for (AssetsBean.HomeBottomTabAssetBean item : old.assets) {
                    if (item == null || TextUtils.isEmpty(item.id)) continue;

                    if (item.id.equals(bean.id)) {
                        md5 = item.md5;
                        // 找到了, 准备对比则md5
                        deny = TextUtils.isEmpty(md5) || !md5.equals(bean.md5);
                        break;
                    }
                }

            }

            String oldFilename = itemDir + "assets_zip.zip";
            String oldDirname = itemDir + "";

            File zip = new File(itemDir);
            // Whatever the md5 result, any of these paths missing on disk forces a fresh download.
            if (!zip.exists()) deny = true;

            zip = new File(oldFilename);
            if (!zip.exists()) deny = true;

            zip = new File(oldDirname);
            if (!zip.exists()) deny = true;

            if(deny){
                // The download runs asynchronously, so loadTabAssets may fail to load this asset's
                // icons until the zip has been verified and unpacked.
                downloadTabZip(bean, itemDir, "assets_zip.zip");
            }
        }
    }

    /**
     * Builds an AssetsBean from the response body. Returns null when Status.parse fails or reports
     * no success, or when "data" or "home_bottomtabs" is missing. An asset with no "tags" array
     * keeps null tabs and is skipped later by the five-tab checks.
     */
    private static class MyResponseParser implements AResponseParser<AssetsBean> {

        @Override
        public AssetsBean parse(byte[] bytes, String content) throws Exception {
            Status status = Status.parse(bytes, content);
            if (status == null || status.result == null || !status.isSuccess())
                return null;

            JSONObject jData = status.result.optJSONObject("data");
            if (jData == null) return null;

            AssetsBean bean = new AssetsBean();

            JSONObject jTabs = jData.optJSONObject("home_bottomtabs");
            if (jTabs == null) return null;

            bean.homeBottomTabs = new AssetsBean.HomeBottomTabsBean();

            // 抽取5个tab的整体版本号
            bean.homeBottomTabs.version = jTabs.optString("");
            bean.homeBottomTabs.path = jTabs.optString("path");

            // 每个活动对应一个tab
            JSONArray jAssets = jTabs.optJSONArray("assets");
            // Returning with assets still null makes cacheAssets treat the response as empty and
            // delete the cached directory.
            if (jAssets == null || jAssets.length() <= 0) {
                return bean;
            }

            bean.homeBottomTabs.assets = new ArrayList<>();
            int aLen = jAssets.length();
            for (int i = 0; i < aLen; i++) {
                JSONObject jAsset = jAssets.optJSONObject(i);
                if (jAsset == null) continue;

                AssetsBean.HomeBottomTabAssetBean assetBean = new AssetsBean.HomeBottomTabAssetBean();
                assetBean.id = jAsset.optString("");

                // 资源包的信息
                JSONObject jZip = jAsset.optJSONObject("android");
                // Without an "android" object, checksum, md5 and zipUrl stay null. downloadTabZip
                // then returns without downloading because zipUrl is empty.
                if (jZip != null) {
                    assetBean.checksum = jZip.optString("checksum");
                    assetBean.md5 = jZip.optString("");
                    assetBean.zipUrl = jZip.optString("zip");
                }

                JSONObject jRules = jAsset.optJSONObject("rules");
                // Without "rules", begin and end stay null. Parsing them fails, the timestamps
                // fall back to 0, and the asset is treated as outside its window and expired.
                if (jRules != null) {
                    assetBean.begin = jRules.optString("begin");
                    assetBean.end = jRules.optString("end");
                }


                // 这个活动的5个tab信息
                JSONArray jTags = jAsset.optJSONArray("tags");
                if (jTags != null && jTags.length() > 0) {
                    int tLen = jTags.length();
                    assetBean.tabs = new ArrayList<>();

                    for (int j = 0; j < tLen; j++) {
                        JSONObject jTag = jTags.optJSONObject(j);
                        // Null entries are dropped rather than kept as placeholders, so a tags
                        // array containing one leaves fewer than five tabs and the asset is
                        // ignored.
                        if (jTag == null) continue;

                        AssetsBean.TabInfoBean infoBean = new AssetsBean.TabInfoBean();

                        jTag.optString("web_url");

                        infoBean.normalIconName = jTag.optString("");
                        infoBean.selectedIconName = jTag.optString("");
                        infoBean.title = jTag.optString("title");

                        JSONObject jTC = jTag.optJSONObject("title_color");
                        if (jTC != null) {
                            infoBean.normalColor = jTC.optString("normal");
                            infoBean.selectedColor = jTC.optString("action");
                        }

                        assetBean.tabs.add(infoBean);
                    }
                }

                bean.homeBottomTabs.assets.add(assetBean);
            }

            return bean;
        }
    }

    /**
     * Disk-backed cache for the request. read always returns an entry built from the saved JSON.
     * put hands real responses to cacheAssets, which does the saving, pruning and downloading.
     * remove does nothing, so cached files change only through cacheAssets.
     */
    private static class MyMainTabResourceCache implements AResponseCache<AssetsBean> {

        @Override
        public Cache.Entry<AssetsBean> read(String key, AResponseParser<AssetsBean> parser) {
            AssetsBean bean = new AssetsBean();

            bean.homeBottomTabs = loadCachedTabs();

            Cache.Entry<AssetsBean> entry = new Cache.Entry<AssetsBean>();
            entry.response = bean;
            // Both TTLs are twice the current millisecond time, a value far beyond now.
            entry.ttl = System.currentTimeMillis() * 2;
            entry.softTtl = System.currentTimeMillis() * 2;

            return entry;
        }

        @Override
        public void put(String key, Cache.Entry<AssetsBean> entry) {
            if (entry == null || entry.response == null) return;

            cacheAssets(entry);
        }

        @Override
        public void remove(String key) {}
    }
}
