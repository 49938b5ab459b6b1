/*
 * Shows the community square feed and splices special items into it. A request carries a SUB
 * cookie, the device id and a since_id cursor. fillData takes the feed list and keeps the default
 * chaohua ids from the response. finalHandle inserts special items at the positions their order
 * gives and records the cursor for the next request. specialData remembers inserted items so
 * refreshLastData can pull some of them out later. A floating post button opens the composer with
 * a one-shot broadcast receiver. Follow, check-in, login and logout events flag the leading
 * chaohua list and repost a follow-changed event.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.data.ChaohuaFollowChangedEvent;
import cn.com.galvevio.sports.data.LoggedOutEvent;
import cn.com.galvevio.sports.data.LoginSuccessEvent;
import cn.com.galvevio.sports.data.NativeChaohuaFollowEvent;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.CommunityFeedParser;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.annotation.ARouter;
import com.obneren.AResponseParser;
import com.base.aholder.AHolderBean;
import com.base.util.ConvertUtils;
import com.base.util.DensityUtil;
import com.base.util.ShadowHelper;
import com.base.util.SharedPreferencesUtil;
import com.sina.wbsupergroup.composer.send.util.WeiboSendUtils;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonClickEvent;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.lorlator.bean.NewsFeedFocusBean;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.HorizontalChaohuaListHolderBean;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.widget.pullrefresh.OnRefreshCompletedListener;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the router under the community square URI, which CommunityTabFragment fetches to
 * build its first page.
 */
@ARouter(activity = "cn.com.galvevio.sports.app.ShortVideoActivity", uri = "sinasports://community.square")
public class CommunitySquareFragment extends AbsNewsFeedFragment<CommunityFeedParser> {
    /**
     * Non-null only between a post-button tap and either the send broadcast arriving or the next
     * onResume; null means no receiver is waiting.
     */
    private PostWeiboReceiver postWeiboReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Paging cursor: written from each response in finalHandle, reset to "0" by aRequestParams
     * when isRefresh is false, and sent as since_id only when non-empty.
     */
    private String sinceId;
    /**
     * Copied from every valid response in fillData and handed to the composer when the post button
     * is tapped; null until a valid response arrives.
     */
    private String defaultChaohuaObjectId;
    /**
     * Also set in fillData; the page opened after a successful post.
     */
    private String defaultChaohuaPageId;
    /**
     * Special items inserted by finalHandle, keyed by content_tag + content_id + randomValue; a
     * repeated key replaces the map entry while both items stay in the adapter.
     */
    private final Map<String, NewsDataItemBean> specialData = new HashMap<>();

    @Override
    protected boolean preRequest(boolean isRefresh) {
        // Logs a click event with the load kind and login status, then leaves the decision to
        // proceed to the base class.
        String status = AccountUtils.isLogin() ? "login" : "logout";
        String event;
        if (isRefresh) {
            event = "CL_community_ square_loading";
        } else {
            event = "CL_community_refresh";
        }
        SimaManager.getInstance().sendEventWithAttribute(event, "custom", "CLICK", "", "", "sinasports", "user_status", status);
        return super.preRequest(isRefresh);
    }

    @Override
    protected String getUrl() {
        // The scheme and host prefix comes from the developer options setting.
        return DevelopOptionsFragment.httpsDomainPrefix + "saga.sports.example/api/chaohua/squarestatus2";
    }

    @Override
    protected String getExposureChannel() {
        return "squarestatus2";
    }

    @Override
    public boolean checkResultNewsFeed(@Nullable CommunityFeedParser result) {
        // Only the wrapper and its data object are checked; a missing feed list is handled in
        // fillData.
        return result != null && result.data != null;
    }

    @Override
    public List<NewsDataItemBean> fillData(CommunityFeedParser newsFeed, NewsFeedDirection direction) {
        // Returns null for an unusable response, an empty list when data has no feed, otherwise
        // the feed's own item list.
        if (!checkResultNewsFeed(newsFeed)) {
            return null;
        }
        // The chaohua ids are taken before the feed check, so a response without a feed still
        // updates what the post button uses.
        defaultChaohuaObjectId = newsFeed.chaohuaObjId;
        defaultChaohuaPageId = newsFeed.chaohuaPageId;
        if (newsFeed.data.feed == null) {
            return new ArrayList<>();
        }
        return newsFeed.data.feed.data;
    }

    @Override
    protected void finalHandle(boolean isRefresh, @Nullable CommunityFeedParser receivedData) {
        super.finalHandle(isRefresh, receivedData);

        // Special items are inserted only when isRefresh is false and the response carries a
        // non-empty special list; the size is checked again after doClassify runs.
        if (!isRefresh && receivedData != null && receivedData.data != null && receivedData.data.special != null &&
                receivedData.data.special.data != null && !receivedData.data.special.data.isEmpty()) {

            receivedData.data.special.doClassify();

            if (receivedData.data.special.data.size() > 0 ) {
                for (NewsDataItemBean itemBean : receivedData.data.special.data) {
                    if (itemBean == null) {
                        continue;
                    }

                    // addType 3 marks a special insert; getInsertPosition counts it like a normal
                    // item unless its template is tpl_w1102, so each later item's position
                    // includes the ones inserted before it.
                    itemBean.addType = 3;
                    // Example: order "3" gives getAdPoss 2, placing the item right after the
                    // second counted feed item; order "1", "0" or a negative value gives 0, the
                    // top of the list.
                    int insertPosition = getInsertPosition(getAdPoss(ConvertUtils.convertToInt(itemBean.order)));
                    mAdapter.add(insertPosition, itemBean);

                    // Adapter positions include header rows, so the notification index is shifted
                    // by the header count.
                    mAdapter.notifyItemInserted(insertPosition + mAdapter.getHeaderCount());
                    specialData.put(itemBean.content_tag + itemBean.content_id + itemBean.randomValue, itemBean);
                }
            }
        }
        if (receivedData != null) {
            // Taken even when null; a null or empty cursor makes the next request leave out
            // since_id.
            sinceId = receivedData.sinceId;
        }
    }

    // Turns a 1-based order into the number of feed items to skip.
    protected int getAdPoss(int ordi) {
        // Negative orders clamp to 0, and 0 and 1 both map to 0, so all of them insert at the top.
        if (ordi < 0) {
            ordi = 0;
        }
        if (ordi > 0) {
            ordi = ordi - 1;
        }
        return ordi;
    }

    // Returns the adapter index right after the feedNum-th counted feed item, or the end of the list.
    private int getInsertPosition(int feedNum) {
        int insertPos = 0;
        // An empty adapter or feedNum 0 both insert at index 0.
        if (mAdapter.isEmpty())
            return 0;
        if (feedNum == 0) {
            return 0;
        }
        int adPos = -1;
        int feedCount = 0;
        // Null beans and addType 10 and 11 are skipped; addType 12 always counts, other items
        // count unless their template is tpl_w1102. Example: beans [normal, tpl_w1102, addType 12,
        // normal] with feedNum 2 count 1, skip, count 2, so adPos is 2 and the result is 3.
        for (int i = 0; i < mAdapter.getBeanCount(); i++) {
            NewsDataItemBean itemBean = mAdapter.getItem(i);
            if (itemBean == null) {
                continue;
            }
            if (10 == itemBean.addType || 11 == itemBean.addType) {
                continue;
            }
            if (12 == itemBean.addType) {
                feedCount++;
                if (feedCount == feedNum) {
                    adPos = i;
                    break;
                }
            } else {
                if (!"tpl_w1102".equals(itemBean.display_tpl)) {
                    feedCount++;
                    if (feedCount == feedNum) {
                        adPos = i;
                        break;
                    }
                }
            }
        }
        if (adPos >= 0) {
            insertPos = adPos + 1;
        } else {
            // With fewer counted items than feedNum the item is appended at the end.
            insertPos = mAdapter.getBeanCount();
        }
        return insertPos;
    }

    @Override
    public AResponseParser<CommunityFeedParser> aResponseParser() {
        return new CommunityFeedParser();
    }

    @Nullable
    @Override
    protected List<HttpCookie> aRequestCookies() {

        // A logged-in user with a non-empty sub token sends it as the SUB cookie; otherwise the
        // guest_sub preference is used, and with neither the list is empty.
        List<HttpCookie> cookies = new ArrayList<>();
        if (AccountUtils.isLogin() && !TextUtils.isEmpty(AccountUtils.getSubToken())) {
            cookies.add(new HttpCookie("SUB", AccountUtils.getSubToken()));
        } else {
            String guestSubToken = SharedPreferencesUtil.getStringValue(mContext, "guest_sub");
            if (!TextUtils.isEmpty(guestSubToken)) {
                cookies.add(new HttpCookie("SUB", guestSubToken));
            }
        }
        return cookies;
    }

    @Override
    public Map<String, String> aRequestParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("did", SportsApp.getAppDeviceId());
        if (!isRefresh) {
            // When isRefresh is false the cursor restarts at "0", discarding the value the last
            // response left.
            sinceId = "0";
        }
        if (!TextUtils.isEmpty(sinceId)) {
            params.put("since_id", sinceId);
        }
        return params;
    }

    @Override
    protected void refreshLastData(boolean isRefresh, CommunityFeedParser receivedData) {
        // Only when isRefresh is false: special items whose specialMV is "1" or "2" leave the
        // adapter, then the whole map is cleared, so items with other specialMV values stay listed
        // but untracked.
        if (!isRefresh) {
            if (specialData.size() > 0) {
                for (Map.Entry<String, NewsDataItemBean> entry : specialData.entrySet()) {
                    NewsDataItemBean value = entry.getValue();
                    if (value != null && ("1".equals(value.specialMV) || "2".equals(value.specialMV))) {
                        int index = mAdapter.remove(value);
                        if (index >= 0) {
                            // Only a non-negative index from remove is notified, shifted by the
                            // header count.
                            mAdapter.notifyItemRemoved(index + mAdapter.getHeaderCount());
                        }
                    }
                }
                specialData.clear();
            }
        }
    }

    @Override
    protected void refreshPullLayoutUI(boolean isRefresh, final CommunityFeedParser result) {
        // The first load and isRefresh loads keep the base behaviour; other loads end with a tip
        // giving the number of new items.
        if (isFirstTimeLoading || isRefresh) {
            super.refreshPullLayoutUI(isRefresh, result);
            return;
        }

        // Adds the feed and special counts from this response, each only when NewsFeedFocusBean
        // reports that part available.
        int count = 0;
        if (result != null && result.data != null) {
            if (NewsFeedFocusBean.isFeedAvailable(result.data)) {
                count += result.data.feed.data.size();
            }
            if (NewsFeedFocusBean.isSpecialAvailable(result.data)) {
                count += result.data.special.data.size();
            }
        }
        pullRefreshFinishTime = System.currentTimeMillis();
        int duration = 0;
        long hasCostTime = pullRefreshFinishTime - pullRefreshStartTime;
        // Keeps the refresh animation at least 533 ms long: a request that took 200 ms delays
        // completion by 333 ms, one of 533 ms or more adds no delay.
        if (hasCostTime < 533L) {
            duration = (int) (533L - hasCostTime);
        }
        final int finalCount = count;
        mPullToRefreshView.refreshComplete(duration, new OnRefreshCompletedListener() {
            @Override
            public void refreshCompleted() {
                Context context = getContext();
                // A null context, as after the fragment detaches, skips the header shift, the tip
                // and the stat event.
                if (context != null) {
                    mPullToRefreshView.moveTargetView(DensityUtil.dp2px(context, 32));
                    mCartoonPullHeaderView.setVisibility(View.VISIBLE);
                    mCartoonPullHeaderView.showShortNoticeTip(finalCount);

                    SimaManager.getInstance().sendEvent("SYS_refresh_updated", "system", "", "", "", "sinasports");
                }
            }

            @Override
            public void delayCompleted() {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTheme(R.style.sg_res_NoAnimtionImmersiveTheme_light);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup flMainLayout = view.findViewById(R.id.fl_main_layout);
        // Without an activity or a fl_main_layout container no post button is added.
        if (getActivity() == null) {
            return;
        }
        if (flMainLayout == null) {
            return;
        }
        // The button is a 43 dp square pinned 20 dp from the right and 31 dp from the bottom; the
        // 21.5 dp radius is half its side, so the shadowed shape is a circle.
        int rightMargin = DensityUtil.dp2px(getContext(), 20);
        int bottomMargin = DensityUtil.dp2px(getContext(), 31);
        int buttonWidthHeight = DensityUtil.dp2px(getContext(), 43);
        View addPostButton = getActivity().getLayoutInflater().inflate(R.layout.button_add_post, null);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(buttonWidthHeight, buttonWidthHeight);
        buttonParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        buttonParams.setMargins(0, 0, rightMargin, bottomMargin);
        flMainLayout.addView(addPostButton, buttonParams);

        int radius = DensityUtil.dip2px(addPostButton.getContext(), 21.5f);
        int shadowWidth = DensityUtil.dip2px(addPostButton.getContext(), 3.0f);

        ShadowHelper.with(addPostButton)
                .setColor(0xFFFF3934)
                .setRadius(radius)
                .setShadowColor(0x7AFF3934)
                .setShadowWidth(shadowWidth)
                .setOffsetY(2)
                .setType(1)
                .show();

        addPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver is registered before the composer opens so its send broadcast can
                // be caught; each tap creates a new receiver and overwrites the field.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.sina.wbsupergroup.SUPER_GROUP_WEIBO_SEND");
                postWeiboReceiver = new PostWeiboReceiver();
                localBroadcastManager.registerReceiver(postWeiboReceiver, intentFilter);
                WeiboSendUtils.openComposer(getContext(), defaultChaohuaObjectId, true);
                SimaManager.getInstance().sendEventWithAttribute("CL_community_post", "custom", "CLICK", "", "", "sinasports", "", "");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // A receiver still registered when the fragment resumes is dropped, so a send result
        // broadcast after that point is not handled.
        if (localBroadcastManager != null) {
            if (postWeiboReceiver != null) {
                localBroadcastManager.unregisterReceiver(postWeiboReceiver);
                postWeiboReceiver = null;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getContext());
        setSectionName("community");
        // Two buses: the BusSaferUtil registration serves the otto-annotated onFollowEvnet,
        // EventBus serves the @Subscribe handlers; onDestroy undoes both.
        BusSaferUtil.safeRegister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusSaferUtil.safeUnRegister(this);
        EventBus.getDefault().unregister(this);
    }

    @com.squareup.otto.Subscribe
    public void onFollowEvnet(ButtonClickEvent event) {
        String eventType = event.getType();
        // Only follow, unfollow and check-in button types trigger the update; empty or other types
        // are ignored.
        if (!TextUtils.isEmpty(eventType)) {
            if ("st_follow".equals(eventType)
                    || "st_unfollow".equals(eventType)
                    || "st_checkin".equals(eventType)) {
                actionForChaohuaFollowChangeEvent();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativeChaohuaFollowEvent(NativeChaohuaFollowEvent event) {
        actionForChaohuaFollowChangeEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        actionForChaohuaFollowChangeEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoggedOut(LoggedOutEvent event) {
        actionForChaohuaFollowChangeEvent();
    }

    private void actionForChaohuaFollowChangeEvent() {
        // Only the first adapter item is checked, and its holder is flagged to reload if it is the
        // horizontal chaohua list; the follow-changed event is posted in every case, even with a
        // null or empty adapter.
        if (mAdapter != null && mAdapter.getBeanCount() > 0) {
            NewsDataItemBean item = mAdapter.getItem(0);
            AHolderBean aHolderBean = mAdapter.getViewHolderBean(item);
            if (aHolderBean instanceof HorizontalChaohuaListHolderBean) {
                ((HorizontalChaohuaListHolderBean) aHolderBean).needRefresh = true;
            }

        }
        EventBus.getDefault().post(new ChaohuaFollowChangedEvent());
    }


    // One-shot receiver for the composer's send result; opens the chaohua page on success.
    private class PostWeiboReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null field means the receiver was already dropped by onResume or an earlier
            // broadcast, so the intent is ignored; otherwise it unregisters itself first, making
            // it one-shot.
            if (postWeiboReceiver != null) {
                if (localBroadcastManager != null) {
                    localBroadcastManager.unregisterReceiver(postWeiboReceiver);
                    postWeiboReceiver = null;
                }
                String action = intent.getAction();
                if ("com.sina.wbsupergroup.SUPER_GROUP_WEIBO_SEND".equals(action)) {
                    // The extra holds a JSON response: code 100000 opens the chaohua page with the
                    // id saved by fillData, any other code does nothing, and unparsable JSON is
                    // only printed.
                    String sendResponse = intent.getStringExtra("WeiboSendResponse");
                    try {
                        JSONObject jsonObject = new JSONObject(sendResponse);
                        int code = jsonObject.optInt("code");
                        if (code == 100000) {
                            AppNavigator.openChaohuaContainer(context, defaultChaohuaPageId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }


}
