/*
 * Shows five recommended albums in a fixed layout (two top, one middle, two bottom) and reports
 * views and clicks on them. The items come from a JSON array passed in the arguments or, when none
 * is given, from a network request built from the url argument. Both paths end in onDataObtain,
 * which binds thumbnails, titles, click listeners and tags. Clicks open the album screen through
 * the parent fragment and log an event carrying the exposed urls and the clicked url. When a
 * channel is stored in preferences, exposure and click reports are also posted through
 * ExposureUtil. onCreate must read the arguments and onCreateView must fill the view lists before
 * onActivityCreated registers the receiver and loads data.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.AlbumActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.client.RecommentAlbumItem;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.AlbumRecommentParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.recommendLog.news.ExposureUtil;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.base.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 美图推荐界面
 */
public class AlbumRecommentFragment extends BaseFragment {
    /**
     * TAG also tags the network request, so onDestroyView can cancel it with
     * HttpUtil.cancelRequestByTag.
     */
    private static final String TAG = AlbumRecommentFragment.class.getSimpleName();
    private View rootView;
    private ImageView iv_top1, iv_top2, iv_mid, iv_bottom1, iv_bottom2;
    private TextView tv_top1, tv_top2, tv_mid, tv_bottom1, tv_bottom2;
    private SportRequest recommentAlbumReq;
    /**
     * Filled either by parseItem from dataJson or from the parser after a request; onDataObtain
     * binds it only when it holds at least five entries.
     */
    private List<RecommentAlbumItem> recommentAlbumItemList;
    private String url = null;
    private String dataJson = null;
    private String albumId;
    /**
     * Read from the "channel_from" preference; when it is empty, every ExposureUtil report is
     * skipped.
     */
    private String exposureChannel;
    /**
     * ivList and tvList are index-aligned with each other and with the items: index 0 is top1, 1
     * top2, 2 mid, 3 bottom1, 4 bottom2.
     */
    private List<ImageView> ivList = new ArrayList<>();
    private List<TextView> tvList = new ArrayList<>();
    private DisplayImageOptions opt = null;
    /**
     * Set by parseItem to a bracketed, comma-separated list of item urls, or by
     * parser.getExposeUrls after a request. It is appended to every log event; if neither has run,
     * StringBuilder.append writes the text null.
     */
    private String mExposeUrls;

    // Logs the recommended album exposure when the album recommend event is broadcast
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs the same event as a click, but the click part is only "clickUrl," with no url.
            LogModel.getInstance().addEvent("album_recommend", albumId, new StringBuilder("exposeUrls,").append(mExposeUrls).toString(), new StringBuilder("clickUrl,").toString());
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the item that onDataObtain bound to this view; a view that was never
            // bound has no tag, so the click does nothing.
            RecommentAlbumItem item = (RecommentAlbumItem) v.getTag();
            if (item != null) {
                String url = item.getUrl();
                Intent intent = JumpUtil.getAlbumActivity(getActivity(), url);
                // Request code 11 matches the check in onActivityResult.
                getParentFragment().startActivityForResult(intent, 11);
                LogModel.getInstance().addEvent("album_recommend", albumId, new StringBuilder("exposeUrls,").append(mExposeUrls).toString(), new StringBuilder("clickUrl,").append(url).toString());
                if (!TextUtils.isEmpty(exposureChannel)) {
                    recommendLogAlbumView(item);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument is optional; a missing one stays null.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            dataJson = getArguments().getString("dataJson");
            albumId = getArguments().getString("albumId");
        }
        Config.d("url: " + url);
        if (dataJson != null)
            Config.d("dataJson: " + dataJson.toString());
        if (getActivity() != null) {
            exposureChannel = SharedPreferencesUtil.getStringValue(getActivity(), "channel_from");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            Config.d("rootView: null" );
        }
        // A new rootView is inflated on every call and replaces any earlier one; the null check
        // above only logs.
        rootView = inflater.inflate(R.layout.fragment_album_recomment, container, false);
        initView(rootView);
        // Returns the view that the base class's onCreatePageLoadView builds around rootView, not
        // rootView itself.
        return onCreatePageLoadView(rootView);
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.page_load).setBackgroundColor(0xFF000000);
        // top
        iv_top1 = (ImageView) rootView.findViewById(R.id.iv_top1);
        iv_top2 = (ImageView) rootView.findViewById(R.id.iv_top2);
        // mid
        iv_mid = (ImageView) rootView.findViewById(R.id.iv_mid);
        // bottom
        iv_bottom1 = (ImageView) rootView.findViewById(R.id.iv_bottom1);
        iv_bottom2 = (ImageView) rootView.findViewById(R.id.iv_bottom2);
        // Cleared before adding so a recreated view does not keep views from the previous inflate.
        ivList.clear();
        ivList.add(iv_top1);
        ivList.add(iv_top2);
        ivList.add(iv_mid);
        ivList.add(iv_bottom1);
        ivList.add(iv_bottom2);
        // top
        tv_top1 = (TextView) rootView.findViewById(R.id.tv_top1);
        tv_top2 = (TextView) rootView.findViewById(R.id.tv_top2);
        // mid
        tv_mid = (TextView) rootView.findViewById(R.id.tv_mid);
        // bottom
        tv_bottom1 = (TextView) rootView.findViewById(R.id.tv_bottom1);
        tv_bottom2 = (TextView) rootView.findViewById(R.id.tv_bottom2);
        tvList.clear();
        tvList.add(tv_top1);
        tvList.add(tv_top2);
        tvList.add(tv_mid);
        tvList.add(tv_bottom1);
        tvList.add(tv_bottom2);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Undoes the registration made in onActivityCreated; both steps are guarded by
            // getActivity.
            LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the lists makes onDataObtain's size check fail after the view is gone, and
        // pending tagged requests are cancelled.
        ivList.clear();
        tvList.clear();
        HttpUtil.cancelRequestByTag(TAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // The broadcast sender must use exactly this action string for the receiver to log.
            IntentFilter filter = new IntentFilter("cn.com.galvevio.sports.album_recommend_event");
            LocalBroadcastManager.getInstance(SportsApp.getContext()).registerReceiver(receiver, filter);
        }
        // dataJson takes priority over url; when both are empty, nothing is loaded.
        if(TextUtils.isEmpty(dataJson)){
            if(!TextUtils.isEmpty(url)){
                requestRecommendAlbumData();
            }
        }else{
            try {
                // On a JSONException the list keeps its previous value (null on first load), and
                // onDataObtain still runs to end the loading state.
                recommentAlbumItemList = parseItem(new JSONArray(dataJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onDataObtain();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // An exposure report is posted each time the fragment becomes visible while a channel is
        // set.
        if (isVisibleToUser && !TextUtils.isEmpty(exposureChannel)) {
            Config.i("recommendLog,setUserVisibleHint");
            recommendLogAlbumExposure();
        }
    }

    private void requestRecommendAlbumData() {
        setPageLoading();
        if (!TextUtils.isEmpty(url)) {
            AlbumRecommentParser parser = new AlbumRecommentParser();
            parser.setUsedBy(AlbumRecommentFragment.class.getSimpleName());
            OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser baseParser) {
                    // The parsed response arrives here and is handed to initData.
                    initData((AlbumRecommentParser) baseParser);
                }
            };
            // The tag set next ties this request to the cancellation in onDestroyView.
            recommentAlbumReq = new SportRequest(RequestUrl.getRecommendAlbumUrl(url, "5", "0"), parser, callBack);
            recommentAlbumReq.setTag(TAG);
            HttpUtil.addRequest(recommentAlbumReq);
        }
    }

    private void initData(AlbumRecommentParser parser) {
        // A response that arrives after the fragment is detached or removed is ignored, because
        // handling it touches rootView and the activity.
        if (!isDetached() && isAdded()) {
            setPageLoaded();
            int code = parser.getCode();
            // A code of 0 counts as success; any other code shows the network error toast and arms
            // the retry.
            if (code == 0) {
                recommentAlbumItemList = parser.getRecommentAlbumItemList();
                mExposeUrls = parser.getExposeUrls();
                if (!TextUtils.isEmpty(exposureChannel)) {
                    recommendLogAlbumExposure();
                }
                onDataObtain();
                // The cast requires the host activity to be an AlbumActivity.
                if (getActivity() != null) {
                    ((AlbumActivity) getActivity()).setIsAlbumRecommentFragmentFailed(false);
                }
                // Removes the retry listener left by an earlier failed request.
                rootView.setOnTouchListener(null);
            } else {
                ToastUtil.showNetErrorToast();
                if (getActivity() != null) {
                    ((AlbumActivity) getActivity()).setIsAlbumRecommentFragmentFailed(true);
                }
                // Touching the page retries the request
                rootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_UP retries, so one tap sends one request; returning true
                        // consumes every event so the whole gesture reaches this listener.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            requestRecommendAlbumData();
                        }
                        return true;
                    }
                });
            }
        }
    }

    private void onDataObtain() {
        // Binding needs at least five items and five views of each kind. For example, four items
        // skip binding and the page is shown empty.
        if (recommentAlbumItemList != null && recommentAlbumItemList.size() > 4 && ivList.size() > 4 && tvList.size() > 4) {
            if (opt == null) {
                opt = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .showImageForEmptyUri(getResources().getDrawable(R.drawable.ic_item_news_load))
                        .showImageOnFail(getResources().getDrawable(R.drawable.ic_item_news_load)).build();
            }
            // The loop runs over the five views, so items past the fifth are not shown.
            for (int i = 0; i < ivList.size(); i++) {
                ImageLoader.getInstance().displayImage(recommentAlbumItemList.get(i).getThumb(), ivList.get(i), opt);
                tvList.get(i).setText(recommentAlbumItemList.get(i).getStitle());
                tvList.get(i).setOnClickListener(onClickListener);
                // The tag is read back by onClickListener to find the clicked item.
                tvList.get(i).setTag(recommentAlbumItemList.get(i));
                ivList.get(i).setOnClickListener(onClickListener);
                ivList.get(i).setTag(recommentAlbumItemList.get(i));
            }
        }
        // Called on every path so the loading state ends even when nothing was bound.
        setPageLoaded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from an album opened by a click logs the event again, with no clicked url.
        if(requestCode == 11){
            LogModel.getInstance().addEvent("album_recommend", albumId, new StringBuilder("exposeUrls,").append(mExposeUrls).toString(), new StringBuilder("clickUrl,").toString());
        }
    }

    public List<RecommentAlbumItem> parseItem(JSONArray list) {
        List<RecommentAlbumItem> data = new ArrayList<RecommentAlbumItem>();
        // Builds the exposure text: two items with urls a and b give "[a,b]", with the closing
        // bracket added after the last element.
        StringBuilder sb = new StringBuilder("[");

        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                RecommentAlbumItem item = new RecommentAlbumItem(list.optJSONObject(i));
                data.add(item);
                if (item != null) {
                    sb.append(item.getUrl());
                    if (i == list.length() - 1) {
                        sb.append("]");
                    } else {
                        sb.append(",");
                    }
                }
            }
        }
        // Replaces mExposeUrls so later log events use the urls from dataJson.
        mExposeUrls = sb.toString();
        Config.e(mExposeUrls);
        return data;
    }

    /**
     * Logs the same event as the broadcast receiver, with an empty click url.
     */
    public void addLog() {
        LogModel.getInstance().addEvent("album_recommend", albumId, new StringBuilder("exposeUrls,").append(mExposeUrls).toString(), new StringBuilder("clickUrl,").toString());
    }

    /**
     * 数据接口曝光
     */
    private void recommendLogAlbumExposure() {
        // A null or empty list sends no report.
        if (recommentAlbumItemList == null || recommentAlbumItemList.size() < 1) {
            return;
        }
        Map<String, Object> exploreData = ExposureUtil.getBasicExploreMap();
        // Only the first entry of the "_ep" array is filled in and sent.
        Map<String, Object>[] eps = (Map<String, Object>[]) exploreData.get("_ep");
        Map<String, Object> ep = eps[0];
        ep.put("ek", "_exposure");
        ep.put("et", "SYS");
        ep.put("src", "gallery_view");
        ep.put("method", "slide");
        ep.put("channel", exposureChannel);
        List<Map<String, String>> data = new ArrayList<>();
        // One id/info pair is added per item, including items past the five shown.
        for (RecommentAlbumItem item:
                recommentAlbumItemList) {
            Map<String, String> map = new HashMap<String, String>(2);
            map.put("id", item.getDocid());
            map.put("info", item.getInfo());
            data.add(map);
        }
        final Map<String, Object> attMap = (Map<String, Object>) ep.get("attribute");
        attMap.put("data", data);
        eps[0] = ep;
        exploreData.put("_ep", eps);
        ExposureUtil.sendMapPost(exploreData);
        // After sending, the arguments Bundle is marked with isrmd set to true.
        getArguments().putBoolean("isrmd", true);
    }

    /**
     * 数据接口点击
     */
    private void recommendLogAlbumView(RecommentAlbumItem item) {
        // Uses the same structure as the exposure report, but marks a user click and carries the
        // clicked item's docid, url and title.
        Map<String, Object> exploreData = ExposureUtil.getBasicExploreMap();
        Map<String, Object>[] eps = (Map<String, Object>[]) exploreData.get("_ep");
        Map<String, Object> ep = eps[0];
        ep.put("ek", "_click");
        ep.put("et", "USER");
        ep.put("src", "gallery_view");
        ep.put("method", "click");
        ep.put("channel", exposureChannel);

        final Map<String, Object> attMap = (Map<String, Object>) ep.get("attribute");
        attMap.put("tag", item.getDocid());
        attMap.put("url", item.getUrl());
        attMap.put("title", item.getTitle());
        ep.put("attribute", attMap);
        eps[0] = ep;
        exploreData.put("_ep", eps);
        ExposureUtil.sendMapPost(exploreData);
    }
}
