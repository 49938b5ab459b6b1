/*
 * Shows match channels as swipeable pages under a tab strip, and lets the user share a poster of
 * hot matches. The channel list comes from MatchChannelModel and is handed to MatchTabAdapter,
 * which builds one routed fragment per tab. The starting tab is picked by the id in
 * mFirstShowTabId; if no configured tab has that id, the code looks for it in three channel lists
 * held by MatchChannelManager, appends any match to the stored "channel_for_match" preference,
 * reports the new set and picks again. Tab clicks, swipes and EventBus config events all update
 * clickPos, and each path passes the resulting channel id to the optional checked-channel
 * listener. For sharing, the code fetches share data unless it is already cached, opens a share
 * sheet, and when a poster is requested draws it off screen once every queued image load has
 * finished.
 */
package com.lorlator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.selvolia.annotation.ARouter;
import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.FileUtil;
import com.base.util.ScreenShotUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPreferencesUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.NewsTab;
import com.lorlator.bean.ShareInfo;
import com.lorlator.channel.ChannelPresenter;
import com.lorlator.channel.MatchChannelModel;
import com.lorlator.channel.TabStripColorConfig;
import com.lorlator.common.Constants;
import com.lorlator.config.MatchChannelBean;
import com.lorlator.config.MatchChannelManager;
import com.lorlator.contract.log.monitor.IStateRecorder;
import com.lorlator.contract.log.monitor.PageInfo;
import com.lorlator.eventbus.Events;
import com.lorlator.feed.BaseReceiverFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.imp.OnSharePosterListener;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.QrUtils;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routing metadata: the host activity class and the URIs this fragment is listed under.
 */
@ARouter(activity = "com.lorlator.base.BaseMatchActivity", uri = {"sinasports://matchlist", "matchsdk://matchlist"})
public class MatchTabFragment extends BaseReceiverFragment {
    private ViewPager mViewPager;
    private MatchTabAdapter mTabAdapter;
    private PagerSlidingTabStrip mTabs;
    private ImageView mChannelOrder;
    // Pager index to show. It is applied in onActivityCreated and after each tab refresh, and may
    // be set before the pager exists by setCurrentChannel or showChildTab.
    private int mCurPos = 0;
    // Channel id to select. It starts as "hot", is replaced by the "leagueid" argument, and can be
    // overwritten by the channel id carried in an ON_RESUME config event.
    private String mFirstShowTabId = "hot";
    // Keeps the argument's channel id so that an ON_CREATE config event can restore it after
    // mFirstShowTabId was overwritten.
    private String mCustomFirstShowTabId = "hot";

    // May be null, so every call on it is guarded. It is opened in onCreate, fed by
    // MatchTabAdapter.setList and closed in onDestroy.
    private IStateRecorder mIStateRecorder;
    private PageInfo mPageInfo;//page信息，完善数据统计埋点

    // 是否显示头部
    private boolean hasHeader;
    // 是否支持自定义频道内容
    private boolean mCustomChannel;
    // Matches drawn on the poster. dealShareList rebuilds it in place, while updateShareInfo
    // replaces the whole list.
    private List<MatchItem> matchShareList = new ArrayList<>();
    // Stays null until the hot-match request or a MatchShareInfo event supplies it.
    // generateShareImg does nothing while it is null.
    private ShareInfo shareInfo;

    // Builds the poster off screen. imgCount is reset here, each queued Glide load adds one, and
    // bitmapListener takes one off on success or on failure, so zero means every load has settled.
    // For example, four match rows plus a QR code give 2×4+1 = 9 pending loads.
    public void generateShareImg() {
        if (shareInfo == null) {
            return;
        }
        imgCount = 0;
        SportsToast.showLoadingToast("图片生成中...", true);
        final View shareArea = getLayoutInflater().inflate(R.layout.sssdk_match_hot_list_share, null);
        TextView shareText = shareArea.findViewById(R.id.share_text);
        ImageView shareQc = shareArea.findViewById(R.id.share_qc);
        final ImageView shareLogo = shareArea.findViewById(R.id.share_logo);
        RelativeLayout item1 = shareArea.findViewById(R.id.item_share_hot_list_1);
        RelativeLayout item2 = shareArea.findViewById(R.id.item_share_hot_list_2);
        RelativeLayout item3 = shareArea.findViewById(R.id.item_share_hot_list_3);
        RelativeLayout item4 = shareArea.findViewById(R.id.item_share_hot_list_4);
        List<RelativeLayout> items = new ArrayList<>(Arrays.asList(item1, item2, item3, item4));

        // Only the first four entries are drawn. With three matches, the fourth row is left as the
        // layout inflated it.
        int size = Math.min(4, matchShareList.size());
        for (int i = 0; i < size; i++) {
            dealMatchItem(matchShareList.get(i), items.get(i));
        }

        // An empty slogan leaves the layout's own text in place.
        if (!TextUtils.isEmpty(shareInfo.slogan)) {
            shareText.setText(shareInfo.slogan);
        }

        if (!TextUtils.isEmpty(shareInfo.h5)) {
            // The QR bitmap is 70 dp square. A pending load is counted only when the bitmap was
            // created, so a failed QR does not hold up the screenshot.
            Bitmap qcBitmap = QrUtils.create(shareInfo.link, UIUtils.dp2px(70), UIUtils.dp2px(70), null);
            if (qcBitmap != null) {
                shareQc.setVisibility(View.VISIBLE);
                imgCount++;
                Glide.with(this).asBitmap().load(qcBitmap).listener(bitmapListener).into(shareQc);
            } else {
                shareQc.setVisibility(View.GONE);
            }
        } else {
            shareQc.setVisibility(View.GONE);
        }

        // Exact string match on owner; any other value, null included, gets the second logo.
        if ("新浪新闻".equals(shareInfo.owner)) {
            shareLogo.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_share_poster_sinanews));
        } else {
            shareLogo.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_share_poster_sinasports));
        }

        // 等待图片全部加载完成后截图并打开分享页，超时则提示失败
        Runnable checkTask = new Runnable() {
            // Reposts itself once a second. Only zero pending loads triggers the screenshot, and
            // the share fragment gets the saved file path and the host activity's page code as
            // query parameters.
            @Override
            public void run() {
                if (imgCount == 0) {
                    // The inflated view is never attached, so it is given a fixed 375×667 dp size
                    // before the off-screen screenshot.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dip2px(getContext(), 375), DensityUtil.dip2px(getContext(), 667));
                    shareArea.setLayoutParams(lp);
                    Bitmap shareBitmap = ScreenShotUtil.screenShotForNewView(shareArea);
                    File targetFile = new File(FileUtil.getCacheFilePath(getContext(), "quarter", "quarter_cache", "png"));
                    BitmapUtil.saveBitmap2File(shareBitmap, targetFile);
                    SportsToast.cancelToast();
                    // This cast requires the host activity to be a BaseMatchActivity.
                    String pageCode = ((BaseMatchActivity) mActivity).generatePageCode();
                    AMatchShareFragment shareFragment = (AMatchShareFragment) com.selvolia.ARouter.fetch("sinasports://amatch.share?file_path=" + targetFile.getAbsolutePath() + "&pagecode=" + pageCode);
                    shareFragment.show(getChildFragmentManager(), "AMatchShareFragment");
                } else if (timeLimit > 0) {
                    timeLimit--;
                    LorlaTor.getHandler().postDelayed(this, 1000);
                } else {
                    imgCount = 0;
                    SportsToast.cancelToast();
                    SportsToast.showErrorToast("生成失败");
                }
            }
        };
        // Reset on every call, so each poster request gets the full set of checks.
        timeLimit = 20;
        LorlaTor.getHandler().post(checkTask);
    }

    // Fills one poster row. A null item leaves the row untouched and adds nothing to imgCount.
    private void dealMatchItem(final MatchItem item, final View rootView) {
        if (item == null) {
            return;
        }
        ViewUtils.VISIBLE(rootView);

        final ImageView imgHeadLeft = rootView.findViewById(R.id.logo_team_left);
        final ImageView imgHeadRight = rootView.findViewById(R.id.logo_team_right);

        final TextView textTeamLeft = rootView.findViewById(R.id.text_team_left);
        final TextView textTeamRight = rootView.findViewById(R.id.text_team_right);

        final TextView tvEndTurn = rootView.findViewById(R.id.text_match_turn_end);
        final TextView tvEndResult = rootView.findViewById(R.id.text_match_result_end);

        final TextView tvNotStartTime = rootView.findViewById(R.id.text_match_time);
        final TextView tvNotStartTurn = rootView.findViewById(R.id.text_match_turn);

        final RelativeLayout layoutNotStart = rootView.findViewById(R.id.layout_match_not_start);
        final RelativeLayout layoutEnd = rootView.findViewById(R.id.layout_match_end);

        // Two pending loads are counted before the two flag requests start, one for each listener
        // callback they will produce.
        imgCount += 2;

        Glide.with(rootView).asBitmap().load(item.getFlag1()).listener(bitmapListener).into(imgHeadLeft);
        Glide.with(rootView).asBitmap().load(item.getFlag2()).listener(bitmapListener).into(imgHeadRight);
        textTeamLeft.setText(item.getTeam1());
        textTeamRight.setText(item.getTeam2());

        // Finished matches show league, round and "score1 : score2"; every other status shows the
        // kick-off line instead.
        if (item.getStatus() == MatchItem.Status.FINISH) {
            layoutNotStart.setVisibility(View.GONE);
            layoutEnd.setVisibility(View.VISIBLE);
            tvEndTurn.setText(item.getLeagueType_cn() + " " + item.getRound_cn());
            tvEndResult.setText(item.getScore1() + " : " + item.getScore2());
        } else {
            layoutNotStart.setVisibility(View.VISIBLE);
            layoutEnd.setVisibility(View.GONE);
            String date = item.getDate();
            // The date must split into exactly three parts on '-': "a-b-c" with time t shows as
            // "b-c t". Any other shape hides the time view.
            String[] times = date.split("-");
            if (times.length == 3) {
                tvNotStartTime.setVisibility(View.VISIBLE);
                tvNotStartTime.setText(times[1] + "-" + times[2] + " " + item.getTime());
            } else {
                tvNotStartTime.setVisibility(View.GONE);
            }
            tvNotStartTurn.setText(item.getLeagueType_cn() + " " + item.getRound_cn());
        }
    }

    // Lists with fewer than four entries are ignored, and the previous matchShareList is kept.
    // Only the first finished match is kept, while unfinished ones are added in order. The loop
    // stops when adding an unfinished match brings the size to exactly four, e.g.
    // [F1,F2,U1,U2,U3,U4] gives [F1,U1,U2,U3].
    private void dealShareList(List<MatchItem> originList) {
        if (originList == null || originList.size() < 4) {
            return;
        }
        matchShareList.clear();
        boolean hasFinished = false;
        for (MatchItem item : originList) {
            if (item.getStatus() == MatchItem.Status.FINISH) {
                if (!hasFinished) {
                    hasFinished = true;
                    matchShareList.add(item);
                }
            } else {
                matchShareList.add(item);
                if (matchShareList.size() == 4) {
                    break;
                }
            }
        }
    }


    @Override
    protected String getDefaultNamespace() {
        return "赛程";
    }

    /**
     * 获取热门赛程数据
     */
    private void checkHotMatchData() {
        // Fetches only when the share list or shareInfo is missing. The response callback stores
        // shareInfo, rebuilds the list and then opens the share sheet, so the sheet waits for the
        // data.
        if (matchShareList == null || matchShareList.size() == 0 || shareInfo == null) {
            String url = RequestMatchAllUrl.getMatchHot(null, null);
            NewMatchListParser parser = new NewMatchListParser();
            OnProtocolTaskListener listener = new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser baseParser) {
                    NewMatchListParser parser = (NewMatchListParser) baseParser;
                    shareInfo = parser.getShareInfo();
                    dealShareList(parser.getList());
                    gotoShare();
                }
            };
            MatchHttpUtils.addRequest(new SDKSportRequest<>(url, parser, listener));

        } else {
            gotoShare();
        }
    }

    // Builds the share-sheet JSON: summary from slogan, url from h5, imgurl from pic, card style,
    // and a nested config that turns on the poster button. Choosing the poster calls
    // generateShareImg. A JSON error is logged and the sheet is not opened.
    private void gotoShare() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", "热门赛程");
            jsonObject.put("summary", shareInfo.slogan);
            jsonObject.put("url", shareInfo.h5);
            jsonObject.put("imgurl", shareInfo.pic);
            jsonObject.put("shareStyle", "card");

            JSONObject sinaNewsConfig = new JSONObject();
            sinaNewsConfig.put("posterBtn", true);
            jsonObject.put("sinaNewsConfig", sinaNewsConfig);

            LorlaTor.gotoShareSheet(getActivity(), jsonObject.toString(), null, new OnSharePosterListener() {
                @Override
                public void onSharePoster() {
                    generateShareImg();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tab clicks report the clicked tab's title, store objIdx in clickPos so getCurrentChannelId
    // reflects the click, and notify the checked-channel listener.
    private final PagerSlidingTabStrip.OnTabClickListener mOnTabClickListener = new PagerSlidingTabStrip.OnTabClickListener() {

        @Override
        public void onTabClicked(View tab, int idx, int objIdx) {
            Map params = new HashMap<>();
            params.put("dynamicname", mTabAdapter.getPageTitle(objIdx));
            SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4329", params);
            clickPos = objIdx;
            if (LorlaTor.getMatchChannelChecked() != null) {
                LorlaTor.getMatchChannelChecked().channelChecked(getCurrentChannelId());
            }
        }
    };
    // Opens the channel manager route, passing the pager's current index as position.
    private final View.OnClickListener mOnChannelOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O6");
            com.selvolia.ARouter.jump(v.getContext(), "sinasports://channel?type=match&position=" + mViewPager.getCurrentItem());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_fragment_match_tab, container, false);
    }

    // One-shot child-tab id. MatchTabAdapter.getItem puts it into the next page it creates and
    // then clears it.
    private String mProjectChildTab;
    // 当前选中的tab位置
    private int clickPos = 0;
    // Page code taken from the arguments and written into the activity intent in onCreate and
    // again in onViewStateRestored.
    private String sendInPageCode = "";
    // Makes only the first onPageScrolled callback post MatchPagerScroll.
    private boolean isFirstSetChannel = true;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout tabContainer = view.findViewById(R.id.tab_container);
        mViewPager = view.findViewById(R.id.pager_view);
        // The adapter must exist and be attached before setCurrentChannelWithForceAdd, because
        // that method calls setList on it. The tab strip is bound afterwards, so it sees the
        // loaded tabs.
        mTabAdapter = new MatchTabAdapter(getChildFragmentManager(), getNamespace());
        mTabAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setOffscreenPageLimit(1);

        mViewPager.setAdapter(mTabAdapter);
        setCurrentChannelWithForceAdd();

        mTabs = view.findViewById(R.id.pager_tabs);
        mTabs.setOnTabClickListener(mOnTabClickListener);
        mTabs.setTag("match");
        mTabs.setViewPager(mViewPager);
        mTabs.setPagerStrip(PagerSlidingTabStrip.PagerStrip.ROUND_LINE_FIXED_WIDTH);

        int tabTextColor = TabStripColorConfig.getInstance().getTextColor();
        int tabTextActiveColor = TabStripColorConfig.getInstance().getActiveTextColor();
        int tabIndicatorColor = TabStripColorConfig.getInstance().getIndicatorColor();
        mTabs.setTabTextInfoWithDifferentIndicatorColor(tabTextColor, tabTextActiveColor, tabIndicatorColor, 17, 20, true, false, 6);

        mChannelOrder = view.findViewById(R.id.btn_channel_order);

        RelativeLayout clIsNotSportsHeader = view.findViewById(R.id.header_is_not_sport);
        boolean showDetail = LorlaTor.fromSport();
        // The channel order button shows when custom channels are enabled or when fromSport() is
        // true.
        if (!mCustomChannel && !showDetail) {
            mChannelOrder.setVisibility(View.GONE);
        } else {
            mChannelOrder.setVisibility(View.VISIBLE);
        }
        // The header shows only when requested and fromSport() is false.
        if (hasHeader && !showDetail) {
            clIsNotSportsHeader.setVisibility(View.VISIBLE);
        } else {
            clIsNotSportsHeader.setVisibility(View.GONE);
        }
        // On API 23 and above, a header also pushes the tabs below the status bar by its height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasHeader) {
            tabContainer.setPadding(0, ScreenUtils.getStatusBarHeight(view.getResources()), 0, 0);
        }

        view.findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O22");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        view.findViewById(R.id.fl_button_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O23");
                checkHotMatchData();

            }
        });
        // First report of the selected channel, after the initial tab list is loaded.
        if (LorlaTor.getMatchChannelChecked() != null) {
            LorlaTor.getMatchChannelChecked().channelChecked(getCurrentChannelId());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Writes the page code into the activity intent again after state restore.
        mActivity.getIntent().putExtra(Constants.INTENT_PAGECODE, sendInPageCode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies mCurPos, which may have been set before the view existed, for example by
        // showChildTab.
        mViewPager.setCurrentItem(mCurPos);
        mChannelOrder.setOnClickListener(mOnChannelOrderClickListener);
        SimaUtil.reportSimaWithoutPageid(mContext, "R1", "PC45");
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so the event is posted each time the
                // pager settles.
                if (state == 0) {
                    EventBus.getDefault().post(new Events.MatchPagerScroll());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (isFirstSetChannel) {
                    EventBus.getDefault().post(new Events.MatchPagerScroll());
                    isFirstSetChannel = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates clickPos the same way a tab click does.
                clickPos = position;
                if (LorlaTor.getMatchChannelChecked() != null) {
                    LorlaTor.getMatchChannelChecked().channelChecked(getCurrentChannelId());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFirstShowTabId = bundle.getString("leagueid", mFirstShowTabId);
            mCustomFirstShowTabId = mFirstShowTabId;
            hasHeader = "true".equals(bundle.getString("hasHeader", "true"));
            mCustomChannel = "custom".equals(bundle.getString("channel_custom", ""));

            // When no page code is passed, it falls back to "AA_" plus the class's simple name.
            sendInPageCode = bundle.getString(Constants.INTENT_PAGECODE, "AA_" + MatchTabFragment.class.getSimpleName());
            mActivity.getIntent().putExtra(Constants.INTENT_PAGECODE, sendInPageCode);
        }
        // Applied only when the host is a BaseMatchActivity: slide exit is turned off and page
        // code "PC45" is set.
        if (mActivity instanceof BaseMatchActivity) {
            ((BaseMatchActivity) mActivity).setIsExitBySlide(false);
            ((BaseMatchActivity) mActivity).setPageCode("PC45");
        }
        mIStateRecorder = LorlaTor.getIStateRecorder();
        mPageInfo = new PageInfo();
        mPageInfo.setPageType("MatchList");
        // Marks the page as opened and started. MatchTabAdapter.setList later reports success or
        // failure.
        if (mIStateRecorder != null) {
            mIStateRecorder.onOpen(mPageInfo);
            mIStateRecorder.onStart("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(mIStateRecorder != null) {
            mIStateRecorder.onClose();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        getChildFragmentManager();
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                if (fragment == null) {
                    continue;
                }
                if (!fragment.isAdded()) {
                    continue;
                }
                FragmentTransaction fm = getChildFragmentManager().beginTransaction();
                if (hidden) {
                    fm.hide(fragment);
                } else {
                    fm.show(fragment);
                }
                fm.commitNowAllowingStateLoss();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hidden && getUserVisibleHint()) {
            ScreenUtils.setStatusBarColor(getActivity(), true);
        }
    }

    /**
     * 设置当前频道
     */
    private boolean setCurrentChannel() {
        List<NewsTab> matchTabList = MatchChannelModel.getMatchTabList(getContext());
        boolean isContainInConfigChannel = false;
        for (int i = 0, size = matchTabList.size(); i < size; i++) {
            NewsTab item = matchTabList.get(i);
            if (item != null && !TextUtils.isEmpty(item.creId) && item.creId.equals(mFirstShowTabId)) {
                mCurPos = i;
                isContainInConfigChannel = true;
                clickPos = i;
            }
        }
        mTabAdapter.setList(matchTabList);
        return isContainInConfigChannel;
    }

    // Returns the first bean whose id equals mFirstShowTabId; a null or empty list gives null.
    private MatchChannelBean findForceAddChannelBean(List<MatchChannelBean> channelBeanList) {
        if (channelBeanList != null && channelBeanList.size() > 0) {
            for (MatchChannelBean item : channelBeanList) {
                if (mFirstShowTabId.equals(item.id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 当前频道不在已配置频道中时，依次从强制、默认和更多频道中查找，
     * 找到后追加到channel_for_match并上报，再重新设置当前频道
     */
    private void setCurrentChannelWithForceAdd() {
        // When the id is found among the configured tabs, nothing else happens. Otherwise the
        // force list is searched first, then the default list, then the more list.
        boolean isContainInConfigChannel = setCurrentChannel();
        if (isContainInConfigChannel) {
            // 频道已经选择
        } else {
            // 频道没有添加，依次检查强制、默认和更多频道
            MatchChannelBean isAddBean = findForceAddChannelBean(MatchChannelManager.INSTANCE.forceConfigChannelList);
            if (isAddBean == null) {
                isAddBean = findForceAddChannelBean(MatchChannelManager.INSTANCE.defaultConfigChannelList);
            }
            if (isAddBean == null) {
                isAddBean = findForceAddChannelBean(MatchChannelManager.INSTANCE.moreConfigChannelList);
            }

            if (isAddBean != null) {
                // 将这个ID追加到channel_for_match对应的字符串里面去
                String channelForMatch = SharedPreferencesUtil.getStringValue(getContext(), "channel_for_match");
                String newChannelForMatch;
                // When the stored value contains the marker, it is replaced by the new id;
                // otherwise the id is appended, e.g. "hot#SEPARATOR#a" plus "b" becomes
                // "hot#SEPARATOR#a#SEPARATOR#b".
                if (channelForMatch.contains("*#NONE_CHANNEL#*")) {
                    // 重置新数据
                    newChannelForMatch = isAddBean.id;
                } else {
                    // 追加到后面
                    newChannelForMatch = channelForMatch + "#SEPARATOR#" + isAddBean.id;
                }
                // 将改动后的数据存起来
                SharedPreferencesUtil.put(LorlaTor.getContext(), "channel_for_match", newChannelForMatch);
                // 通知打点
                JSONArray jsonArray = new JSONArray();
                // Reports every stored id as {"id": ...}; the example above yields three objects.
                // An id that fails to serialise is logged and skipped.
                String[] idStrings = newChannelForMatch.split("#SEPARATOR#");
                for (String item : idStrings) {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("id", item);
                        jsonArray.put(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ChannelPresenter.reportMatchChannelSettings(jsonArray);
            }
            // Runs the lookup again on a fresh read of the tab list. If the id is still absent,
            // the position stays unchanged.
            setCurrentChannel();
        }

    }

    // Public hook that sends the current channel id to the listener again.
    public void onMatchTabChecked() {

        if (LorlaTor.getMatchChannelChecked() != null) {
            LorlaTor.getMatchChannelChecked().channelChecked(getCurrentChannelId());
        }

    }

    // Returns "" when the adapter or its list is missing, or when clickPos is out of range; with
    // three tabs, clickPos 3 gives "".
    private String getCurrentChannelId() {
        if (mTabAdapter == null || mTabAdapter.mTabItemList == null || !(mTabAdapter.mTabItemList.size() > clickPos)) {
            return "";
        }
        return mTabAdapter.mTabItemList.get(clickPos).creId;
    }

    /**
     * 更新频道管理之后的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchChannelConfigFinish(Events.MatchChannelConfigFinish event) {
        Config.e("Notify_Match_Channel_Config_Finish");

        // KEEP_POSITION keeps the pager's current index. ON_CREATE re-resolves the argument's
        // channel id. ON_RESUME resolves the event's channel id, rebuilds the tabs and posts a
        // scroll event. Any other value is taken as a pager index for both mCurPos and clickPos.
        if (Events.MatchChannelConfigFinish.MATCH_CHANNEL_CONFIG_KEEP_POSITION == event.getPosition()) {
            mCurPos = mViewPager.getCurrentItem();
        } else if (Events.MatchChannelConfigFinish.MATCH_CHANNEL_CONFIG_SET_POSITION_ON_CREATE == event.getPosition()) {
            mFirstShowTabId = mCustomFirstShowTabId;
            setCurrentChannelWithForceAdd();
        } else if (Events.MatchChannelConfigFinish.MATCH_CHANNEL_CONFIG_SET_POSITION_ON_RESUME == event.getPosition()) {
            mFirstShowTabId = event.getChannelId();
            setCurrentChannelWithForceAdd();
            initTabData();
            EventBus.getDefault().post(new Events.MatchPagerScroll());
        } else {
            clickPos = mCurPos = event.getPosition();
        }

        // A changed config rebuilds the tabs, which also moves the pager; otherwise the pager only
        // moves to mCurPos.
        if (event.isConfigChanged()) {
            initTabData();
        } else {
            mViewPager.setCurrentItem(mCurPos);
        }
        
        if (LorlaTor.getMatchChannelChecked() != null) {
            LorlaTor.getMatchChannelChecked().channelChecked(getCurrentChannelId());
        }
    }

    // Reads the current tab list and hands it to refreshTabData.
    private void initTabData() {
        ArrayList<NewsTab> newsTabs = MatchChannelModel.getMatchTabList(getContext());
        refreshTabData(newsTabs);
    }

    private void refreshTabData(List<NewsTab> newsTabs) {
        // Null or empty lists are ignored, as are calls while the fragment is not added, so the
        // previous tabs stay. The strip is bound to the pager again after setList so that it reads
        // the new adapter contents.
        if (newsTabs != null && newsTabs.size() != 0 && isAdded()) {
            mTabAdapter.setList(newsTabs);
            mTabs.setViewPager(mViewPager);
            mViewPager.setCurrentItem(mCurPos);
            if (LorlaTor.getMatchChannelChecked() != null) {
                LorlaTor.getMatchChannelChecked().channelChecked(getCurrentChannelId());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar colour is set only while the fragment is shown and user-visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isHidden() && getUserVisibleHint()) {
            ScreenUtils.setStatusBarColor(getActivity(), true);
        }
        // 上次请求失败时重新请求频道数据
        if (MatchChannelModel.getRequestFailed()) {
            // Runs only after an earlier channel request failed. A successful retry rebuilds the
            // tabs.
            MatchChannelModel.init(new MatchChannelModel.IMatchRequest() {
                @Override
                public void matchTabRequestSuccess() {
                    initTabData();
                }
            });
        }
    }

    // Finds the index of the tab with this id; an unknown id falls back to index 0. With a pager,
    // it switches at once and posts a jump event keyed by context.toString(). Without one, only
    // mCurPos is stored for onActivityCreated.
    public void showChildTab(Context context, String tabItemId, String projectChildTabId) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItemId)) {
            return;
        }
        ArrayList<NewsTab> channelSaved = MatchChannelModel.getMatchTabList(getContext());
        if (channelSaved.isEmpty()) {
            return;
        }
        int pos = 0;
        for (int i = 0, size = channelSaved.size(); i < size; i++) {
            NewsTab item = channelSaved.get(i);
            if (item != null) {
                if (tabItemId.equals(item.creId)) {
                    pos = i;
                    break;
                }
            }
        }
        mProjectChildTab = projectChildTabId;
        if (mViewPager != null) {
            //如果在onCreateView后调用，则立马switch
            mViewPager.setCurrentItem(pos);//跳转到指定频道
            EventBus.getDefault().post(new Events.JumpMatchChannelChildPage(context.toString(), tabItemId, projectChildTabId));//通知指定频道内页跳转
        } else {
            //ViewPager还未创建，先记录位置
            mCurPos = pos;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // Builds one fragment per tab from the tab's route string. getItemPosition returns
    // POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
    public class MatchTabAdapter extends MyFragmentStatePagerAdapter {

        private List<NewsTab> mTabItemList;
        private final String mNamespace;

        MatchTabAdapter(FragmentManager fm, String namespace) {
            super(fm);
            mNamespace = namespace;
        }

        @Override
        public Fragment getItem(int position) {
            // The route is the tab api with namespace "/" title appended. An empty api or an
            // unresolved route gives an EmptyFragment. The "tab" argument is always written,
            // possibly null, and the field is cleared once non-empty, so only the first page
            // created afterwards receives it.
            NewsTab tab = mTabItemList.get(position);
            Fragment fragment = null;
            if (tab != null && !TextUtils.isEmpty(tab.getApi())) {
                String protocol = SimaUtil.appendNamespace(tab.getApi(), mNamespace + "/" + tab.getTitle());
                fragment = com.selvolia.ARouter.fetch(protocol);
            }
            if (fragment == null) {
                fragment = new EmptyFragment();
            }
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
                fragment.setArguments(bundle);
            }
            bundle.putString("tab", mProjectChildTab);
            if (!TextUtils.isEmpty(mProjectChildTab)) {
                mProjectChildTab = null;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that every page has changed, forcing recreation after setList.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            if (mTabItemList != null) {
                return mTabItemList.size();
            } else {
                return 0;
            }
        }

        /**
         * Returns "" for an out-of-range position, a null item or an empty api.
         */
        public String getPageApi(int position) {
            if (mTabItemList != null && position < mTabItemList.size()) {
                NewsTab item = mTabItemList.get(position);
                if (item != null && !TextUtils.isEmpty(item.getApi())) {
                    return item.getApi();
                }
            }
            return "";
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Same fallback rule as getPageApi: "" for a missing or empty title.
            if (mTabItemList != null && position < mTabItemList.size()) {
                NewsTab item = mTabItemList.get(position);
                if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                    return item.getTitle();
                }
            }
            return "";
        }

        /**
         * Empties the old list object before adopting the new one. The new list must be non-null
         * while a recorder exists, because its size decides whether success or failure is
         * reported.
         */
        public void setList(List<NewsTab> tabItemList) {
            if (mTabItemList != null && mTabItemList.size() > 0) {
                mTabItemList.clear();
            }
            mTabItemList = tabItemList;
            notifyDataSetChanged();
            if (mIStateRecorder != null) {
                if ((mTabItemList.size()) > 0) {
                    mIStateRecorder.onSuccess("");
                } else {
                    mIStateRecorder.onFailed("", "", null);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShareInfo(Events.MatchShareInfo info) {
        this.matchShareList = info.matchShareList;
        this.shareInfo = info.shareInfo;
    }

    // Poster image loads still pending: raised in generateShareImg and dealMatchItem, lowered by
    // bitmapListener.
    private int imgCount = 0;
    // One-second checks left before poster generation gives up.
    private int timeLimit = 20;
    // Counts a load as settled whether it succeeds or fails. Returning false lets Glide continue
    // its normal handling of the target.
    private RequestListener<Bitmap> bitmapListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            imgCount--;
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            imgCount--;
            return false;
        }
    };

}
