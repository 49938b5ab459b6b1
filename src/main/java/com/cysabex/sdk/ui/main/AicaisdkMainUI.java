/*
 * Builds the main screen: a list whose header holds an auto-advancing ad pager, a row of
 * page-indicator bars and three shortcut views. onCreate wires these views, may open a further
 * screen chosen by the launch intent's pageId, and requests the ad list. The handler receives that
 * list under message code 0x1111, fills ads, prunes and reuses images cached in the app's files
 * directory, and starts a background thread for each image not found there. The ads list is shared
 * by the pager adapter, its click listeners and the indicator builder. The touching flag is shared
 * between the touch listener and the timer. The timer is created in onStart and cancelled in
 * onStop.
 */
package com.cysabex.sdk.ui.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lottery.constant.LotteryCodes;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.business.parser.AdListParser;
import com.cysabex.sdk.data.CPMatchObject;
import com.cysabex.sdk.data.bean.AdListData;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.TitleControl;
import com.cysabex.sdk.ui.hm.HMListUI;
import com.cysabex.sdk.ui.kj.KJListUI;
import com.cysabex.sdk.ui.user.AicaisdkUserCenterUI;
import com.cysabex.sdk.ui.webview.WebviewUI;
import com.cysabex.sdk.userinterface.AicaiTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The handler field is an anonymous Handler subclass, and this annotation silences the lint
 * warning that applies to it.
 */
@SuppressLint("HandlerLeak")
public class AicaisdkMainUI extends BaseUI {

    public TitleControl titleControl;
    /**
     * Holds one indicator ImageView per ad, where child i stands for pager page i; buildBalls
     * rebuilds it and updateBallSelection restyles it.
     */
    private LinearLayout ballLayout;

    /**
     * One ad entry; the text after the last '/' of imageUrl is its cache file name, and a null
     * image makes the pager show a placeholder.
     */
    final class AdItem {
        public String imageUrl, title, url;
        /**
         * Set on the UI thread from the cache or on a download thread from the network, and read
         * on the UI thread by instantiateItem.
         */
        public Bitmap image;

        public AdItem(String url) {
            imageUrl = url;
        }
    }

    /**
     * Cleared and refilled on each ad response; the pager adapter's getCount reads its size
     * directly, so each change must be followed by notifyDataSetChanged.
     */
    List<AdItem> ads = new ArrayList<AdItem>();

    public MainListHelper mainHelper;
    /**
     * Inner-class instance of MainListHelper, created through mainHelper, so it must come after
     * mainHelper is built.
     */
    public MainListHelper.MainAdapter listAdapter;
    public LayoutInflater inflater;
    public ListView listView;
    ViewPager adPager;
    private View headerView;
    PagerAdapter adPagerAdapter;
    public View kjView = null;
    public View hmView = null;
    public View meView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResId("layout", "aicaisdk_main"));
        initBase();

        mainHelper = new MainListHelper(this);
        doUser(getIntent());
        inflater = LayoutInflater.from(context);

        titleControl = (TitleControl) findViewById(ResourceUtil.getResIdByContext(context, "id", "titleCtl"));
        titleControl.bindBackView("示例应用", context);

        // Inflated with no parent so it can be handed to addHeaderView; its children are therefore
        // looked up on headerView rather than on the activity.
        headerView = LayoutInflater.from(this).inflate(ResourceUtil.getResId("layout", "aicaisdk_list_header"), null);
        kjView = headerView.findViewById(ResourceUtil.getResIdByContext(context, "id", "kjView"));
        hmView = headerView.findViewById(ResourceUtil.getResIdByContext(context, "id", "hmView"));
        meView = headerView.findViewById(ResourceUtil.getResIdByContext(context, "id", "meView"));
        adPager = (ViewPager) headerView.findViewById(ResourceUtil.getResId("id", "vp_main_ad_img"));
        // onPageScrolled fires repeatedly during a drag or an animated page change, so the
        // indicator follows getCurrentItem as soon as it changes; the other two callbacks do
        // nothing.
        adPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateBallSelection();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Down and move set touching so the timer skips auto-advance; up, cancel and any other
        // action clear it. Returning false leaves the event to the ViewPager so swiping still
        // works.
        adPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    default:
                        touching = false;
                }
                return false;
            }
        });
        adPagerAdapter = new PagerAdapter() {
            // Number of upcoming getItemPosition calls that should still report POSITION_NONE.
            private int pendingReset = 0;

            @Override
            public void notifyDataSetChanged() {
                // 让所有页面在下次刷新时重建
                pendingReset = getCount();
                // The super call makes ViewPager call getItemPosition once for each page it
                // currently holds, and each call uses up one count.
                super.notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes ViewPager destroy the page and call instantiateItem again,
                // so a bitmap that arrived after the page was built is shown. Otherwise the
                // default, POSITION_UNCHANGED, keeps the page.
                if (pendingReset > 0) {
                    pendingReset--;
                    return PagerAdapter.POSITION_NONE;
                }
                return super.getItemPosition(object);
            }

            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView mImageView = new ImageView(AicaisdkMainUI.this);
                Bitmap adImg = ads.get(position).image;
                // Placeholder while the bitmap is still loading, sized to the container's current
                // width and height.
                if (adImg == null) {
                    ColorDrawable cd = new ColorDrawable(0xfff2f2f2);
                    Rect r = new Rect(0, 0, container.getWidth(), container.getHeight());
                    cd.setBounds(r);
                    mImageView.setBackgroundDrawable(cd);
                } else {
                    mImageView.setBackgroundDrawable(new BitmapDrawable(adImg));
                }
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a non-null link that URLUtil accepts opens WebviewUI. The link goes
                        // in the "url" extra and the title in the "title" extra, with the fixed
                        // title used when the ad's title is empty.
                        if (ads.get(position).url != null && URLUtil.isValidUrl(ads.get(position).url)) {
                            String title = ads.get(position).title;
                            if (!AppUtils2.isNotEmpty(title)) {
                                title = "示例应用";
                            }
                            AppUtils2.startUIWithExtras(context, title, "title", ads.get(position).url, "url", WebviewUI.class);
                        }
                    }
                });
                container.addView(mImageView);
                return mImageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };

        listView = (ListView) findViewById(ResourceUtil.getResIdByContext(context, "id", "listView"));
        // Lets the header's child views take focus before the list itself.
        listView.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
        // Added before setAdapter, which older Android versions require for header views.
        listView.addHeaderView(headerView);
        listAdapter = mainHelper.new MainAdapter();
        listView.setAdapter(listAdapter);
        hmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils2.startUI(context, HMListUI.class);
            }
        });
        kjView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils2.startUI(AicaisdkMainUI.this, KJListUI.class);
            }
        });
        meView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logged-in users go to the user center; everyone else goes to the third-party
                // login screen.
                if (AppUtils2.isLogin()) {
                    AppUtils2.startUI(context, AicaisdkUserCenterUI.class);
                } else {
                    toThirdLoginUI();
                }
            }
        });
        ballLayout = (LinearLayout) headerView.findViewById(ResourceUtil.getResId("id", "ll_ball"));

        mainHelper.loadList();
        // The default 0 matches no case, so no extra screen opens. Each listed pageId opens one
        // screen over this one; for example, 9 calls toBet with SECOND_BET_GAME. cPMatchObject is
        // used only by cases 6 and 7.
        int pageId = getIntent().getIntExtra("pageId", 0);
        CPMatchObject cPMatchObject = (CPMatchObject) getIntent().getSerializableExtra("cPMatchObject");
        StringBuilder url = new StringBuilder().append(Constants.BASE_URL).append(Constants.GAME_PAGE_PATH).append("?gameId=");
        switch (pageId) {
            case 2:
                AppUtils2.startUI(context, HMListUI.class);
                break;
            case 4:

                AicaiTool.toKJPage(context, LotteryCodes.FIRST_MATCH_GAME);

                break;
            case 5:

                AicaiTool.toKJPage(context, LotteryCodes.SECOND_MATCH_GAME);
                break;
            case 3:
                AppUtils2.openPage(context, 5);
                break;
            case 6:
                AppUtils2.toMatchBet(context, LotteryCodes.FIRST_MATCH_GAME, cPMatchObject);
                break;
            case 7:
                AppUtils2.toMatchBet(context, LotteryCodes.SECOND_MATCH_GAME, cPMatchObject);
                break;
            case 8:

                AppUtils2.toBet(context, LotteryCodes.FIRST_BET_GAME);

                break;
            case 9:
                AppUtils2.toBet(context, LotteryCodes.SECOND_BET_GAME);
                break;
            case 10:
                AppUtils2.toBet(context, LotteryCodes.THIRD_BET_GAME);
                break;
        }


        StringBuffer adUrl = new StringBuffer();
        // The ad URL is built from the base URL and the ad path, then the place and scrSize
        // parameters are appended.
        adUrl.append(Constants.BASE_URL).append(Constants.AD_PATH);
        String placeId = "1031";
        if (placeId != null) {
            String scrSize = "480800";
            // Both thresholds must hold: a 720x1280 screen sends "7201280", while a 540x960 screen
            // fails the width test and sends "480800".
            if (Constants.screenWidth >= 600 && Constants.screenHeight >= 800) {
                scrSize = "720" + "1280";
            } else {
                scrSize = "480" + "800";
            }
            adUrl.append("&place=1031" + "&scrSize=" + scrSize);
        } else {
            String billId = null;
            adUrl.append("&billId=").append(billId);
        }
        String adUrlStr = adUrl.toString();
        // The parsed AdListData reaches handler as msg.obj under code 0x1111, the code
        // handleMessage switches on.
        netConnect.sendRequest(new NetRequest(this, AppUtils2.buildRequestUrl(adUrlStr), new AdListParser(), handler, 0x1111));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes, then releases the base resources. Returning true stops the default back
            // handling from running as well.
            finish();
            releaseBase();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs on the UI
     * thread, where ads and the pager are changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x1111:
                    AdListData response = (AdListData) msg.obj;
                    // A null response or a null or empty ad vector falls through to hideAdImage;
                    // the success path returns early.
                    if (response != null) {
                        Vector<AdListData.AdInfo> adsResponse = response.getAds();
                        if (adsResponse != null
                                && adsResponse.size() > 0) {
                            final String dir = getFilesDir() + "/adimgcache";

                            File file = new File(dir);
                            // If the path exists as a plain file it is removed first, so mkdirs
                            // can create the directory.
                            if (!file.exists() || !file.isDirectory()) {
                                file.delete();
                                file.mkdirs();
                            }
                            // Rebuilt in response order, so pager position i matches response item
                            // i.
                            ads.clear();
                            for (int i = 0; i < adsResponse.size(); i++) {
                                String url = adsResponse.get(i).getImageUrl();
                                final AdItem item = new AdItem(url);
                                item.url = adsResponse.get(i).getLinkUrl();
                                item.title = adsResponse.get(i).getTitle();
                                ads.add(item);
                            }
                            // One listing of the cache, used both to prune stale files and to find
                            // hits; it is taken before any download writes.
                            String[] imgs = file.list();
                            if (imgs != null && imgs.length > 0) {
                                // A cached file survives only if its name equals the last path
                                // segment of some ad's imageUrl. For example, ".../img/x.png"
                                // keeps "x.png", while an unmatched "y.png" is deleted. Deleted
                                // names stay in imgs but match no ad later.
                                for (int i = 0; i < imgs.length; i++) {
                                    boolean isInvalid = true;
                                    for (AdItem ai : ads) {
                                        String imgUrl = ai.imageUrl;
                                        if (imgUrl == null) continue;
                                        String n = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                                        if (imgs[i].equals(n)) {
                                            isInvalid = false;
                                        }
                                    }
                                    if (isInvalid) {
                                        File f = new File(dir + "/" + imgs[i]);
                                        f.delete();
                                    }
                                }
                            }

                            for (int i = 0; i < ads.size(); i++) {
                                final AdItem ai = ads.get(i);
                                String imgUrl = ai.imageUrl;
                                if (imgUrl != null) {
                                    // Uses the same naming rule as the pruning loop, so a file
                                    // written here is found by the next response.
                                    final String n = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);

                                    boolean loaded = false;
                                    if (imgs != null && imgs.length > 0) {
                                        for (int j = 0; j < imgs.length; j++) {
                                            if (imgs[j].equals(n)) {
                                                Bitmap bm = BitmapFactory.decodeFile(dir + "/" + n);
                                                ai.image = bm;
                                                // The adapter is refreshed for each cache hit so
                                                // that pages already built are recreated with the
                                                // bitmap.
                                                adPagerAdapter.notifyDataSetChanged();
                                                loaded = true;
                                            }
                                        }
                                    }
                                    if (!loaded) {
                                        // One thread per ad whose image was not in the cache; it
                                        // writes ai.image directly.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int count = 0;
                                                // Stops once a bitmap is set. Thrown exceptions and
                                                // null bitmaps count toward the 3 attempts.
                                                while (ai.image == null && count < 3) {
                                                    Bitmap img;
                                                    try {
                                                        img = AppUtils2.loadBitmap(ai.imageUrl);
                                                        ai.image = img;
                                                        if (img == null) count++;
                                                        // Adapter changes must happen on the UI thread, so
                                                        // each attempt, including one that returns null,
                                                        // posts a refresh there.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                adPagerAdapter.notifyDataSetChanged();
                                                            }
                                                        });
                                                        // Saved under the cache name so that later responses
                                                        // load the image from disk. An existing file is
                                                        // deleted and recreated, and then the bitmap is
                                                        // written as PNG, for which the quality argument has
                                                        // no effect.
                                                        String objFileNm = dir + "/" + n;
                                                        if (objFileNm != null
                                                                && img != null) {
                                                            FileOutputStream fos = null;
                                                            File imageFile = new File(objFileNm);

                                                            if (imageFile
                                                                    .exists()) {
                                                                imageFile.delete();
                                                            }
                                                            try {
                                                                imageFile
                                                                        .createNewFile();
                                                                fos = new FileOutputStream(
                                                                        imageFile);
                                                                img
                                                                        .compress(
                                                                                Bitmap.CompressFormat.PNG,
                                                                                100,
                                                                                fos);
                                                                fos.flush();
                                                                fos.close();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        count++;
                                                    }
                                                }

                                            }

                                            ;
                                        }.start();
                                    }
                                }

                            }
                            // The adapter is set only after all items exist and cached bitmaps are
                            // assigned, so the first pages built already show those images.
                            adPager.setAdapter(adPagerAdapter);
                            // Called after ads is filled, so the number of bars matches the number
                            // of pages.
                            buildBalls();
                            return;
                        }
                    }
                    // With no usable ads, the whole ad area is hidden.
                    hideAdImage();
                    break;
            }
        }
    };

    private void hideAdImage() {
        View adView = findViewById(ResourceUtil.getResId("id", "rl_ad_img"));
        adView.setVisibility(View.GONE);
    }

    /**
     * 生成广告边栏
     */
    private void buildBalls() {
        // Rebuilt from scratch each time. Each bar is 15dp by 3dp with 1.5dp margins on both
        // sides, has no image, and gets its look as a background from updateBallSelection.
        ballLayout.removeAllViews();
        for (int i = 0; i < ads.size(); i++) {
            ImageView ballImageView = new ImageView(this);
            int w = AppUtils2.dip2px(15);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(w, AppUtils2.dip2px(3));
            ll.leftMargin = (int) AppUtils2.dip2pxFloat(1.5d);
            ll.rightMargin = (int) AppUtils2.dip2pxFloat(1.5d);
            ballLayout.addView(ballImageView, ll);
        }
        updateBallSelection();
    }

    /**
     * 更改广告边栏状态
     */
    final void updateBallSelection() {

        // The child whose index equals the pager's current item gets the highlighted drawable, and
        // all other children get the normal one. Because this is also called while scrolling, it
        // must stay cheap.
        int num = ballLayout.getChildCount();
        int index = adPager.getCurrentItem();
        for (int i = 0; i < num; i++) {
            ImageView iiv = (ImageView) ballLayout.getChildAt(i);
            if (i != index) {
                iiv.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_main_ball"));
            } else {
                iiv.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_main_ball_hi"));
            }
        }
    }

    /**
     * Written on the UI thread by the touch listener and read on the Timer thread.
     */
    boolean touching = false;
    /**
     * In milliseconds; used as both the first delay and the repeat period.
     */
    final long pagerDelay = 5000;
    private Timer scrollTimer;

    /**
     * A cancelled Timer drops its pending tasks and cannot take new ones, which is why onStart
     * always creates a new one.
     */
    private void cancelAutoScroll() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
    }

    @Override
    protected void onStart() {
        // Cancelling first makes sure that calling onStart again never leaves two timers advancing
        // the pager.
        cancelAutoScroll();
        scrollTimer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                if (!touching) {
                    // 自动跳转
                    // This runs on the Timer thread, so the page lookup and change are posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With 3 pages, index 0 goes to 1 and 1 goes to 2, while index 2 is
                            // not below 2 and wraps to 0. With no pages nothing happens.
                            int pageCount = adPagerAdapter.getCount();
                            if (pageCount > 0) {
                                int nowIndex = adPager.getCurrentItem();
                                pageCount--;
                                final int nextIndex = nowIndex < pageCount ? nowIndex + 1
                                        : 0;
                                adPager.setCurrentItem(nextIndex, true);
                            }
                        }
                    });
                }
            }
        };
        // The first advance comes 5 seconds after the screen starts, then one every 5 seconds.
        scrollTimer.schedule(tt, pagerDelay, pagerDelay);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops auto-advance while the screen is not visible; onStart schedules it again.
        cancelAutoScroll();
        super.onStop();
    }

}
