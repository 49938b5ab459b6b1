/*
 * Shows a panel of up to five recommended albums, with slot index 3 reserved for an ad when one is
 * available. Items come from a JSON array in the arguments or, when there is none, from a network
 * request built from the "url" argument. The ad comes from the arguments or is fetched by its
 * "pdps" id. onDataObtain fills the index-aligned ivList and tvList built by initView, tagging
 * each view with its item so one shared click listener can open either the album or the ad page.
 * Stat events and recommendation exposure and click logs are sent. A local broadcast receiver is
 * registered in onActivityCreated and removed in onDestroy, and request failures show a toast,
 * flag the host AlbumActivity and make the root view retry on touch-up.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.AlbumActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.client.RecommendAlbumItem;
import cn.com.galvevio.sports.helper.AdTaskLoader;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.parser.AlbumRecommendParser;
import cn.com.galvevio.sports.recommendLog.news.RecommendLogSender;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.base.util.SharedPreferencesUtil;
import com.bumptech.glide.Glide;
import com.sydevo.sports.ad_sdk.util.MobileADContentItem;
import com.sydevo.sports.ad_sdk.util.MobileADItem;
import com.sydevo.sports.ad_sdk.util.MobileAdResponse;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.toast.SportsToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AlbumRecommendFragment extends BaseLoadFragment {

    /**
     * Used as the tag of the album request, so onDestroyView can cancel it by tag.
     */
    static final private String TAG = AlbumRecommendFragment.class.getSimpleName();
    private String url = null;
    private List<RecommendAlbumItem> recommendAlbumItemList;
    private MobileADItem recommendADItem;
    private View rootView;
    /**
     * Preloaded item JSON; when it is non-empty, no album request is made.
     */
    private String dataJson = null;
    private ImageView iv_top1, iv_top2, iv_mid, iv_bottom1, iv_bottom2;
    private TextView tv_top1, tv_top2, tv_mid, tv_bottom1, tv_bottom2;
    /**
     * ivList and tvList are index-aligned, so position i of each belongs to the same slot.
     */
    private List<ImageView> ivList = new ArrayList<>();
    private List<TextView> tvList = new ArrayList<>();
    private String albumId;
    private String mExposeUrls;
    private String recommendADPDPS;
    /**
     * Current ad task; it is cancelled before a new one starts and when the view is destroyed.
     */
    private AsyncTask saxRequestTask;
    private SportRequest recommendAlbumReq;

    /**
     * Read from shared preferences under "channel_from"; recommendation logs are sent only when
     * this is non-empty.
     */
    private String exposureChannel;

    /**
     * On each "album_recommend_event" broadcast, records the current exposed URLs with an empty
     * click URL.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppStatManager.getInstance().trackEventWithArgs(
                    "album_recommend", albumId,
                    "exposeUrls," + mExposeUrls,
                    "clickUrl,"
            );
        }
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onDataObtain stores the slot's item under this tag, so views that were never filled
            // are ignored.
            Object object = v.getTag(R.id.sssdk_tag_flag);
            if (object == null) {
                return;
            }

            if (object instanceof RecommendAlbumItem) {
                RecommendAlbumItem item = (RecommendAlbumItem) object;
                String albumUrl = item.getUrl();
                Intent intent = AppNavigator.newAlbumIntent(getActivity(), albumUrl);
                // The album opens through the parent fragment with request code 11, the same code
                // that onActivityResult checks for.
                if (intent != null && getParentFragment() != null)
                    getParentFragment().startActivityForResult(intent, 11);
                AppStatManager.getInstance().trackEventWithArgs(
                        "album_recommend", albumId,
                        "exposeUrls," + mExposeUrls,
                        "clickUrl," + albumUrl
                );
                if (!TextUtils.isEmpty(exposureChannel))
                    recommendLogAlbumView(item);
            } else if (object instanceof MobileADContentItem) {
                MobileADContentItem item = (MobileADContentItem) object;
                AppNavigator.openWebDetailWithTitle(v.getContext(), item.link, item.text);
            }
        }
    };

    private void initView(View rootView) {
        // The order below fixes the slot indices: 0 top1, 1 top2, 2 mid, 3 bottom1, 4 bottom2.
        // Index 3 is the ad slot in onDataObtain.
        iv_top1 = rootView.findViewById(R.id.iv_top1);
        iv_top2 = rootView.findViewById(R.id.iv_top2);
        iv_mid = rootView.findViewById(R.id.iv_mid);
        iv_bottom1 = rootView.findViewById(R.id.iv_bottom1);
        iv_bottom2 = rootView.findViewById(R.id.iv_bottom2);
        // Clearing first keeps the lists at five entries when the view is created again.
        ivList.clear();
        ivList.add(iv_top1);
        ivList.add(iv_top2);
        ivList.add(iv_mid);
        ivList.add(iv_bottom1);
        ivList.add(iv_bottom2);

        tv_top1 = rootView.findViewById(R.id.tv_top1);
        tv_top2 = rootView.findViewById(R.id.tv_top2);
        tv_mid = rootView.findViewById(R.id.tv_mid);
        tv_bottom1 = rootView.findViewById(R.id.tv_bottom1);
        tv_bottom2 = rootView.findViewById(R.id.tv_bottom2);
        tvList.clear();
        tvList.add(tv_top1);
        tvList.add(tv_top2);
        tvList.add(tv_mid);
        tvList.add(tv_bottom1);
        tvList.add(tv_bottom2);
    }

    /**
     * Receives the parsed album response; code 0 counts as success and any other code as failure.
     */
    private void initData(AlbumRecommendParser recommendParser) {
        // If the fragment is already gone, only the loading state is ended and no views are
        // touched.
        if (ProcessUtil.assertIsDestroy(this)) {
            setPageLoaded();
            return;
        }

        setPageLoaded();
        if (recommendParser.getCode() == 0) {
            recommendAlbumItemList = recommendParser.getRecommendAlbumItemList();
            mExposeUrls = recommendParser.getExposeUrls();
            if (!TextUtils.isEmpty(exposureChannel))
                recommendLogAlbumExposure();
            onDataObtain();
            if (getActivity() instanceof AlbumActivity)
                ((AlbumActivity) getActivity()).setAlbumRecommendFailed(false);
            rootView.setOnTouchListener(null);
        } else {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            if (getActivity() instanceof AlbumActivity)
                ((AlbumActivity) getActivity()).setAlbumRecommendFailed(true);
            // Returning true from the down event is what lets the listener receive the up event,
            // and requesting only on ACTION_UP makes one tap send one request.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        requestRecommendAlbumData();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Walks the five slots and takes item i for slot i, except that slot 3 shows the ad when it
     * has an image. For example, with 5 items and an ad, slots 0, 1, 2 and 4 show items 0, 1, 2
     * and 4, and item 3 is not shown. With 2 items and no ad, only slots 0 and 1 are filled, so
     * count is 2.
     */
    private void onDataObtain() {
        int count = 0;
        for (int i = 0; i < ivList.size(); i++) {
            //如果是广告位
            if (3 == i && recommendADItem != null &&
                    recommendADItem.contents != null && !recommendADItem.contents.isEmpty() &&
                    recommendADItem.contents.get(0) != null && !TextUtils.isEmpty(recommendADItem.contents.get(0).image)) {
                Glide.with(this)
                        .asBitmap()
                        .load(recommendADItem.contents.get(0).image)
                        .placeholder(R.drawable.ic_item_news_load)
                        .error(R.drawable.ic_item_news_load)
                        .into(ivList.get(i));
                tvList.get(i).setText(recommendADItem.contents.get(0).text);
                tvList.get(i).setOnClickListener(onClickListener);
                tvList.get(i).setTag(R.id.sssdk_tag_flag, recommendADItem.contents.get(0));
                ivList.get(i).setOnClickListener(onClickListener);
                ivList.get(i).setTag(R.id.sssdk_tag_flag, recommendADItem.contents.get(0));
                count++;

            } else {
                //没数据就跳过
                if (recommendAlbumItemList == null || recommendAlbumItemList.isEmpty() || recommendAlbumItemList.size() <= i) {
                    continue;
                }
                RecommendAlbumItem recommendAlbumItem = recommendAlbumItemList.get(i);
                if (recommendAlbumItem == null) {
                    continue;
                }
                Glide.with(this)
                        .asBitmap()
                        .load(recommendAlbumItem.getImg())
                        .placeholder(R.drawable.ic_item_news_load)
                        .error(R.drawable.ic_item_news_load)
                        .into(ivList.get(i));
                tvList.get(i).setText(recommendAlbumItem.getShortTitle());
                tvList.get(i).setOnClickListener(onClickListener);
                tvList.get(i).setTag(R.id.sssdk_tag_flag, recommendAlbumItem);
                ivList.get(i).setOnClickListener(onClickListener);
                ivList.get(i).setTag(R.id.sssdk_tag_flag, recommendAlbumItem);
                count++;
            }

        }
        setPageLoaded();
        // When no slot was filled, the base class's load view is reused as an empty-state message.
        if (0 == count) {
            mRootLoadView.setVisibility(View.VISIBLE);
            mPageLoadIcon.setVisibility(View.VISIBLE);
            mPageLoadIcon.setImageResource(R.drawable.ic_sina_black);
            mPageLoadMsg.setVisibility(View.VISIBLE);
            mPageLoadMsg.setText("当前没有推荐内容");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_album_recomment, container, false);
        initView(rootView);
        return onCreatePageLoadView(rootView, Style.BLACK_STYLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            dataJson = bundle.getString("dataJson");
            albumId = bundle.getString("albumId");
            recommendADPDPS = bundle.getString("pdps");
            recommendADItem = (MobileADItem) bundle.getSerializable("ad");
        }

        if (getActivity() != null) {
            exposureChannel = SharedPreferencesUtil.getStringValue(getActivity(), "channel_from");
        }
    }

    /**
     * Builds the items and sets mExposeUrls to their URLs, such as "[u1,u2]" for two items. For a
     * null or empty array the loop never runs, and the string is only "[".
     */
    private List<RecommendAlbumItem> parseItem(JSONArray jsonArray) {
        List<RecommendAlbumItem> list = new ArrayList<RecommendAlbumItem>();

        StringBuilder sb = new StringBuilder("[");

        RecommendAlbumItem item;
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                item = new RecommendAlbumItem(jsonArray.optJSONObject(i));
                list.add(item);
                sb.append(item.getUrl());
                if (i == jsonArray.length() - 1) {
                    sb.append("]");
                } else {
                    sb.append(",");
                }
            }
        }

        mExposeUrls = sb.toString();
        // Writes the exposed URL string to the app's log.
        Config.e(mExposeUrls);

        return list;
    }

    //–Recommend–
    private void recommendLogAlbumExposure() {
        // Called both after a successful request and whenever the page becomes visible, so the
        // exposure log can be sent more than once.
        if(recommendAlbumItemList == null || recommendAlbumItemList.size() < 1)
            return;
        Map<String, Object> params = RecommendLogSender.buildLogParams();
        // Relies on buildLogParams supplying "_ep" as a Map array with at least one element; only
        // its first entry is filled.
        Map<String, Object>[] ep = (Map<String, Object>[]) params.get("_ep");
        Map<String, Object> epDic = ep[0];
        epDic.put("ek", "_exposure");
        epDic.put("et", "SYS");
        epDic.put("src", "gallery_view");
        epDic.put("method", "slide");
        epDic.put("channel", exposureChannel);
        List<Map<String, String>> extend = new ArrayList<>();
        for (RecommendAlbumItem item : recommendAlbumItemList) {
            Map<String, String> extendMap = new HashMap<>(2);
            extendMap.put("id", item.getId());
            extendMap.put("info", item.getInfo());
            extend.add(extendMap);
        }
        Object attribute = epDic.get("attribute");
        // The item list is attached only when buildLogParams supplied "attribute" as a Map.
        if(attribute instanceof Map){
            ((Map) attribute).put("data", extend);
        }
        ep[0] = epDic;
        params.put("_ep", ep);
        RecommendLogSender.sendLog(params);
        // Records in the arguments that an exposure log was sent.
        if (getArguments() != null)
            getArguments().putBoolean("isrmd", true);
    }

    /**
     * Sends a click log for one album, carrying its id, URL and title in the attribute map.
     */
    private void recommendLogAlbumView(RecommendAlbumItem item) {
        Map<String, Object> params = RecommendLogSender.buildLogParams();
        Map<String, Object>[] ep = (Map<String, Object>[]) params.get("_ep");
        Map<String, Object> epDic = ep[0];
        epDic.put("ek", "_click");
        epDic.put("et", "USER");
        epDic.put("src", "gallery_view");
        epDic.put("method", "click");
        epDic.put("channel", exposureChannel);
        Object attribute = epDic.get("attribute");
        if(attribute instanceof Map){
            Map map = (Map)attribute;
            map.put("tag", item.getId());
            map.put("url", item.getUrl());
            map.put("title", item.getTitle());
            epDic.put("attribute", map);
        }
        ep[0] = epDic;
        params.put("_ep", ep);
        RecommendLogSender.sendLog(params);
    }

    private void requestRecommendAlbumData() {
        // Loading starts first, so an empty url must end it again before returning.
        setPageLoading();
        if (TextUtils.isEmpty(url)) {
            setPageLoaded();
            return;
        }
        AlbumRecommendParser recommendParser = new AlbumRecommendParser();
        recommendParser.setUsedBy(AlbumRecommendFragment.class.getSimpleName());
        // Parsing happens in the request layer, and the parsed result reaches initData through
        // onProgressUpdate.
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                initData((AlbumRecommendParser) parser);
            }
        };
        recommendAlbumReq = new SportRequest<>(RequestFactory.getRecommendAlbumUrl(url, "5", "0"), recommendParser, listener);
        recommendAlbumReq.setTag(TAG);
        HttpUtil.addRequest(recommendAlbumReq);
    }

    /**
     * Public form of the same stat event that the broadcast receiver and onActivityResult send.
     */
    public void addLog() {
        AppStatManager.getInstance().trackEventWithArgs(
                "album_recommend", albumId,
                "exposeUrls," + mExposeUrls,
                "clickUrl,"
        );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter("cn.com.galvevio.sports.album_recommend_event");
            // Registered on the application context's LocalBroadcastManager and removed in
            // onDestroy.
            LocalBroadcastManager.getInstance(SportsApp.getContext()).registerReceiver(receiver, filter);
        }
        // Preloaded JSON takes priority over the network. If parsing fails, the list keeps its
        // previous value and onDataObtain still runs, which can leave only the ad slot filled or
        // show the empty-state message.
        if (TextUtils.isEmpty(dataJson)) {
            if (!TextUtils.isEmpty(url)) {
                requestRecommendAlbumData();
            }
        } else {
            try {
                recommendAlbumItemList = parseItem(new JSONArray(dataJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onDataObtain();
        }

        // An ad is fetched only when none came in the arguments and a pdps id is present.
        if (recommendADItem == null && !TextUtils.isEmpty(recommendADPDPS)) {
            requestRecommendAD(SportsApp.getContext(), recommendADPDPS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:
                AppStatManager.getInstance().trackEventWithArgs(
                        "album_recommend", albumId,
                        "exposeUrls," + mExposeUrls,
                        "clickUrl,"
                );
                break;
        }
    }

    private void requestRecommendAD(Context context, String pdps) {
        if (TextUtils.isEmpty(pdps)) {
            return;
        }
        String[] ads = new String[1];
        ads[0] = pdps;

        // An earlier ad task that has not been cancelled is cancelled before a new one starts.
        if (saxRequestTask != null && !saxRequestTask.isCancelled()) {
            saxRequestTask.cancel(true);
        }

        saxRequestTask = AdTaskLoader.executeAdTask(
                context, ads, new AdTaskLoader.AdLoadCallback<MobileAdResponse>() {
                    @Override
                    public void onAdLoaded(MobileAdResponse response, int type) {
                        if (response == null || response.getMobileAdItems() == null ||
                                response.getMobileAdItems().isEmpty()) {
                            return;
                        }

                        // Only the first returned ad is used, and all slots are rendered again so
                        // that slot 3 picks it up.
                        recommendADItem = response.getMobileAdItems().get(0);
                        onDataObtain();
                    }
                }, 3);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends an exposure log each time the page becomes visible with a channel set. Before any
        // data arrives, recommendLogAlbumExposure returns early.
        if(isVisibleToUser && !TextUtils.isEmpty(exposureChannel)){
            Config.i("recommendLog,setUserVisibleHint");
            recommendLogAlbumExposure();
        }
    }

    @Override
    protected void refreshLoad() {
        requestRecommendAlbumData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the lists empty, a later onDataObtain call, such as one from the ad callback, fills
        // no slots.
        ivList.clear();
        tvList.clear();
        // Cancels the pending album request by its tag so its result is not delivered to this
        // view.
        HttpUtil.cancelRequestByTag(TAG);
        if (saxRequestTask != null && !saxRequestTask.isCancelled()) {
            saxRequestTask.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Unregisters the receiver that onActivityCreated registered under the same
            // getActivity check.
            LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(receiver);
        }
    }
}
