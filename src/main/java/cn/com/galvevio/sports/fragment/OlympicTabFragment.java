/*
 * Shows a row of tabs over a pager and builds each tab's page from a tab list. The list comes from
 * the channel model or, when that is empty, is parsed from a bundled asset. refreshData filters
 * the list and hands it to the inner pager adapter, which creates one child fragment per tab id by
 * switching on that id, caches it and registers it with the tab strip as a selection observer. A
 * shake listener and shake dialog are tied to the first page: they run only while page 0 is
 * current, the shake flags allow it and the current time falls in a fixed window.
 * onActivityCreated depends on the views found in onCreateView.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.ChannelModel;
import cn.com.galvevio.sports.dialog.ShakeDialog;
import cn.com.galvevio.sports.integation.TiLiModel;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.inter.ShakeListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.oly_vedio.OlyVedioTabListFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.OlympicTab;
import cn.com.galvevio.sports.parser.OlympicTabParser;
import cn.com.galvevio.sports.parser.ShakeStatusParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestOlympicUrl;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.widget.MyViewPager;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;

import com.android.volley.Request;

import custom.android.util.Config;
import custom.android.util.FileUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OlympicTabFragment extends BaseFragment {
    private OlympicPagerAdapter mAdapter;
    private PagerSlidingTabStrip mTabs;
    private MyViewPager mViewPager;
    private ChannelModel channelModel;
    private TabClickBroadcastReceiver mReceiver;
    private LocalBroadcastManager localBroadcastManager;


    /**
     * Cache of page fragments keyed by tab id; getItem returns the stored fragment before creating
     * a new one, so each id gets one fragment. Nothing here clears it when the list is replaced.
     */
    private Map<String, Fragment> mPagerSelectedBroad = new HashMap<String, Fragment>();
    /**
     * Set by setIsCenter or by the broadcast's "key_type" extra; the shake status response opens
     * the dialog only while this is true.
     */
    private boolean isCenter;

    public void setIsCenter(boolean b) {
        isCenter = b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_olympic_tab, container, false);
        mTabs = (PagerSlidingTabStrip) mView.findViewById(R.id.pager_tabs);
        mViewPager = (MyViewPager) mView.findViewById(R.id.pager_view);
        // The click callback does nothing, so a tab click only changes the page.
        mTabs.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override public void onTabClicked(View tabView, int prevPosition, int currentPosition) {

            }
        });
        return mView;
    }

    /**
     * Records an "olympic_tab" event with the id of the tab at position cur. An empty list, a
     * position outside 0..size-1 or a null entry logs nothing; for example cur = -1 is ignored.
     */
    public void onLogEvent(int cur) {
        if (dataLists != null && dataLists.size() > 0) {
            if (cur > -1 && cur < dataLists.size()) {
                if (dataLists.get(cur) != null) {
                    LogModel.getInstance().addEvent("olympic_tab", dataLists.get(cur).id);
                }
            }
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        channelModel = ChannelModel.getInstance();
        // Uses the child fragment manager so the page fragments are owned by this fragment rather
        // than the activity.
        mAdapter = new OlympicPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Page changes are observed through the strip; the strip is bound to the pager later in
        // refreshData.
        mTabs.setOnPageChangeListener(onPageChangeListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("EXTRA_SHOW_CENTER_TAB");
        localBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getContext());
        mReceiver = new TabClickBroadcastReceiver();
        // Registered here and unregistered in onDestroy.
        localBroadcastManager.registerReceiver(mReceiver, filter);
        // Must run after the adapter is set, because refreshData calls mAdapter.setList.
        initData();
    }

    @Override public void onResume() {
        super.onResume();
        // When the fragment returns, it starts shake only if shaking is allowed and the first page
        // is showing; otherwise it stops the listener and clears isShakeOpened.
        if (isCanShake && mViewPager.getCurrentItem() == 0) {
            showShake();
        } else {
            if (mShakeListener != null) {
                mShakeListener.stop();
                isShakeOpened = false;
            }
        }
    }

    @Override
    public void setMessage(Bundle bundle) {
        // Reads the "SHOW_SHAKE" flag. isAdded guards against the case where the pager does not
        // exist yet, and isShakeOpened prevents a second start while shake is already running.
        isCanShake = bundle.getBoolean("SHOW_SHAKE");
        Config.d("///////////////setMessage: isCanShake" + isCanShake + ", isShakeOpened" + isShakeOpened + ", isAdd()" + isAdded());
        if (isCanShake && isAdded() && mViewPager.getCurrentItem() == 0) {
            if (!isShakeOpened) {
                showShake();
            }
        } else {
            if (mShakeListener != null) {
                mShakeListener.stop();
                isShakeOpened = false;
            }
        }
    }

    @Override public void onStop() {
        super.onStop();
        // Stops listening when the fragment is no longer visible; onResume decides whether to
        // start again.
        if (mShakeListener != null) {
            mShakeListener.stop();
            isShakeOpened = false;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(mReceiver);
    }

    /**
     * True after showShakeDialog starts the listener. onResume, setMessage and onStop clear it
     * when they stop the listener, but onPageSelected and the receiver stop it without clearing
     * it.
     */
    private boolean isShakeOpened;
    /**
     * Set by setMessage and by the broadcast receiver; the receiver changes it only when a
     * listener already exists.
     */
    private boolean isCanShake;
    private ShakeDialog mShakeDialog;
    private ShakeListener mShakeListener = null;

    /**
     * Does nothing outside the time window. Inside it, a saved "shown" flag opens the dialog at
     * once; without the flag, the server is asked first.
     */
    private void showShake() {
        boolean inTime = isOlympicTime(System.currentTimeMillis());
        if (inTime) {
            boolean isisShow = Variable.getInstance().getIsShakeShow();
            if (isisShow) {
                showShakeDialog();
            } else {
                requestShakeOffOrOn();
            }
        }
    }

    private void requestShakeOffOrOn() {
        // A status code of 0 with isShow opens the dialog, but only if page 0 is current and
        // isCenter is true. It then saves the shown flag and stores the entry time if none is
        // saved yet, since 0 means unset. A nonzero code resets the entry time to 0. Any other
        // parser type, or isShow false, changes nothing.
        Request<BaseParser> request = RequestOlympicUrl.getShakeStatus(new ShakeStatusParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                ShakeStatusParser mParser = null;
                if (baseParser instanceof ShakeStatusParser) {
                    mParser = (ShakeStatusParser) baseParser;
                }
                if (mParser != null) {
                    if (mParser.getCode() == 0) {
                        if (mParser.isShow && mViewPager.getCurrentItem() == 0 && isCenter) {
                            showShakeDialog();
                            Variable.getInstance().saveIsShakeShow(true);
                            if (0 == Variable.getInstance().getEnterAppTime()) {
                                Variable.getInstance().saveEnterAppTime(System.currentTimeMillis());
                            }
                        }
                    } else {
                        Variable.getInstance().saveEnterAppTime(0);
                    }
                }
            }
        });
        // The request is only queued. The page and center checks in the callback run when the
        // response arrives, not when it was sent.
        HttpUtil.addRequest(request);
    }

    /**
     * Parses two fixed timestamps in the device's default time zone and reports whether curtime
     * lies between them, with both ends included.
     */
    public boolean isOlympicTime(long curtime){

        boolean inTime = false;
        String start = "2016-08-06 00:00:00";
        String end = "2016-08-23 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(start);
            endDate = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            Config.d("cur:"+curtime);
            Config.d("start:"+startDate.getTime());
            Config.d("end:"+endDate.getTime());

            if (startDate == null || endDate == null) {
                return false;
            }
            // d1 >= 0 means at or after the start, and d2 <= 0 means at or before the end. For
            // example, curtime equal to the start gives d1 = 0 with d2 negative, so the result is
            // true. One millisecond past the end gives d2 = 1, so the result is false.
            long d1 = curtime - startDate.getTime();
            long d2 = curtime - endDate.getTime();
            if (d1 >= 0 && d2 <= 0) {
                inTime = true;
            }
            return inTime;
        }
    }

    /**
     * Creates the listener once and reuses it on later calls, starting it each time and replacing
     * its shake callback.
     */
    private void showShakeDialog() {
        if (mShakeListener == null) {
            mShakeListener = new ShakeListener(mContext);
        }
        mShakeListener.start();
        isShakeOpened = true;
        // 设置监听
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

            @Override
            public void onShakeStart() {
                // The first shake creates and shows the dialog. Later shakes reuse it and show it
                // again if it was dismissed, then call shaking().
                if (mShakeDialog == null) {
                    mShakeDialog = new ShakeDialog(getActivity(), TiLiModel.getInstance().isShowDialog, mShakeListener);
                    mShakeDialog.show();
                    mShakeDialog.shaking();
                } else {
                    if (mShakeDialog.isShowing()) {
                        mShakeDialog.shaking();
                    } else {
                        mShakeDialog.show();
                        mShakeDialog.shaking();
                    }
                }
            }
        });
        // When the TiLiModel flag is set, a new dialog is shown immediately without waiting for a
        // shake. This replaces any existing one, and the flag is then cleared so this happens once
        // until something sets it again.
        if (TiLiModel.getInstance().isShowDialog) {
            mShakeDialog = new ShakeDialog(getActivity(), TiLiModel.getInstance().isShowDialog, mShakeListener);
            mShakeDialog.show();
            TiLiModel.getInstance().isShowDialog = false;
        }
    }



    /**
     * Holds the same list object given to the adapter, so onLogEvent can map page positions to tab
     * ids.
     */
    List<OlympicTab> dataLists = new ArrayList<OlympicTab>();

    private void initData() {
        // refreshData removes entries from the list it receives, so dataLists ends up as the
        // filtered list.
        List<OlympicTab> dataList = channelModel.getOlympicTabs();
        if (dataList != null && dataList.size() > 0) {
            refreshData(dataList);
            dataLists = dataList;
        } else {
            // Fallback when the model has no tabs: the tab list is parsed from a bundled asset
            // file.
            OlympicTabParser parser = new OlympicTabParser();
            String json = FileUtil.getFromAsset(SportsApp.getContext(), "protocol/olympictabs");
            parser.parse(json);
            refreshData(parser.getTabList());
            dataLists = parser.getTabList();
        }
    }

    /**
     * Ids "0", "1", "2", "10" and "20" are kept even without a url. Any other id is kept only with
     * a non-empty url, and a null tab is dropped. For example, id "5" with an empty url is
     * removed, while id "5" with a url stays and becomes a default web page in getItem.
     */
    private boolean isTabEffective(OlympicTab tab) {
        if (tab != null) {
            if(tab.id.equals("0")||tab.id.equals("1")||tab.id.equals("2")||tab.id.equals("10")||tab.id.equals("20")){
                return true;
            } else if (!TextUtils.isEmpty(tab.url)) {
                return true;
            }
        }
        return false;
    }

    private void refreshData(List<OlympicTab> dataList) {

        // Removes entries through the iterator, so the list can shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<OlympicTab> iterator = dataList.iterator();
                iterator.hasNext(); ) {
            OlympicTab tab = iterator.next();
            if (!isTabEffective(tab)) {
                iterator.remove();
            }
        }
        mAdapter.setList(dataList);
        // The strip is bound only after the adapter holds the filtered list, so its tabs match the
        // pages.
        mTabs.setViewPager(mViewPager);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pager adapter whose pages come from mTabList, with fragment reuse through
     * mPagerSelectedBroad.
     */
    private class OlympicPagerAdapter extends FragmentStatePagerAdapter {

        private List<OlympicTab> mTabList;

        public void setList(List<OlympicTab> mList) {
            mTabList = mList;
            notifyDataSetChanged();
            // Each new list sends the pager back to the first page.
            mViewPager.setCurrentItem(0);
        }

        public OlympicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged;
            // getItem then serves cached fragments by id.
            return POSITION_NONE;
        }


        @Override
        public Fragment getItem(int position) {
            OlympicTab tab = mTabList.get(position);
            Fragment fragment = null;
            if (tab != null) {

                // reuse the fragment already created for this tab id
                for (Iterator<Map.Entry<String, Fragment>> iterator =
                        mPagerSelectedBroad.entrySet().iterator();
                        iterator.hasNext(); ) {
                    Map.Entry<String, Fragment> item = iterator.next();
                    String tabid = item.getKey();
                    // A linear scan of the cache; a match returns early, so the new-fragment code
                    // below is skipped.
                    if (tabid.equals(tab.id)) {
                        return item.getValue();
                    }
                }

                // Only the web-page cases, 0, 20 and default, attach this bundle as arguments; ids
                // 1, 2 and 10 get fragments without a url.
                Bundle bundle = new Bundle();
                bundle.putString("url", tab.url);
                switch (Integer.parseInt(tab.id)) {
                    case 1: {
                        OlympicRecommendFragment olympicRecommendFragment = new OlympicRecommendFragment();
                        fragment = olympicRecommendFragment;
                        mTabs.addSelectedObserver(olympicRecommendFragment.getPagerSelectedObserver(),
                                position);
                    }
                    break;
                    case 2: {
                        OlympicMatchListFragment olympicMatchListFragment =
                                new OlympicMatchListFragment();
                        fragment = olympicMatchListFragment;
                        mTabs.addSelectedObserver(olympicMatchListFragment, position);
                    }
                    break;
                    // Id 20 and any unlisted id that passed isTabEffective become a web page
                    // loading tab.url.
                    case 20:
                    default: {
                        EuroCupWebFragment baseOlympicWebFragment = new EuroCupWebFragment();
                        baseOlympicWebFragment.setIsUseProgressLoad(false);
                        bundle.putBoolean("key_is_need_sina_cn_cookie", true);
                        bundle.putBoolean("key_is_need_sina_com_cn_cookie", true);
                        bundle.putBoolean("euro_cup", true);
                        mTabs.addSelectedObserver(baseOlympicWebFragment, position);
                        fragment = baseOlympicWebFragment;
                        fragment.setArguments(bundle);
                    }
                    break;
                    // Id 0 also becomes the pager's disallow-touch listener and logs the tab at
                    // position 0 when its fragment is created.
                    case 0: {
                        EuroCupWebFragment euroFragment = new EuroCupWebFragment();
                        fragment = euroFragment;
                        euroFragment.setIsUseProgressLoad(false);
                        bundle.putBoolean("key_is_need_sina_cn_cookie", true);
                        bundle.putBoolean("key_is_need_sina_com_cn_cookie", true);
                        bundle.putBoolean("euro_cup", true);
                        fragment.setArguments(bundle);
                        mViewPager.setOnDisallowTouchListener(euroFragment);
                        mTabs.addSelectedObserver(euroFragment, position);
                        onLogEvent(0);
                    }
                    break;
                    case 10: {
                        OlyVedioTabListFragment vedioTabListFragment = new OlyVedioTabListFragment();
                        fragment = vedioTabListFragment;
                        mTabs.addSelectedObserver(vedioTabListFragment, position);
                    }
                    break;
                }
                // Caches the new fragment under the tab id so a later getItem for the same id
                // returns it.
                mPagerSelectedBroad.put(tab.id, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Before setList runs, a null list gives zero pages.
            return mTabList == null ? 0 : mTabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabList.get(position).title;
        }

        public CharSequence getPageId(int position) {
            return mTabList.get(position).id;
        }

    }

    /**
     * Handles "EXTRA_SHOW_CENTER_TAB": it starts the listener only when centered and on page 0,
     * and stops it otherwise. Before the first showShakeDialog the listener is null, so the
     * broadcast only updates isCenter.
     */
    private class TabClickBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("EXTRA_SHOW_CENTER_TAB".equals(action)) {
                isCenter = intent.getBooleanExtra("key_type", false);
                Config.d(isCenter);
                if (isCenter) {
                    if (mViewPager.getCurrentItem() == 0) {
                        if (mShakeListener != null) {
                            mShakeListener.start();
                            isCanShake = true;
                        }
                    } else {
                        if (mShakeListener != null) {
                            mShakeListener.stop();
                            isCanShake = false;
                        }
                    }
                } else {
                    if (mShakeListener != null) {
                        mShakeListener.stop();
                        isCanShake = false;
                    }
                }
            }
        }
    }


    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Logs every selected page before the shake handling.
            onLogEvent(position);
            if (position == 0) {
                // Returning to page 0 runs showShake again, which sends a new status request each
                // time the shown flag is not yet saved.
                showShake();
            } else {
                if (mShakeListener != null) {
                    // Stops listening on other pages but leaves isShakeOpened unchanged.
                    mShakeListener.stop();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };
}
