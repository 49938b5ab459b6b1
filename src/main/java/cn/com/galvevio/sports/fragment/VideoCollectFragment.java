/*
 * Shows a pull-to-refresh list of feed items loaded from a URL handed in through the fragment
 * arguments. onCreate reads the "key_url" array into the url, rotate flag and match id, and picks
 * a URL type from the url's prefix. onActivityCreated wires the list and adapter, then runs
 * requestUrl, which may swap a short url for its expanded form before calling requestData.
 * requestData builds the HTTP request and a VideoCollectPaser, runs them on a ProtocolTask, and
 * initData pushes the parsed items into the adapter; each pull-to-refresh calls requestData again.
 * Item clicks depend on the URL type: the GIF type opens the single item, and the other types open
 * a player over the whole list.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsAdapterUtil;
import cn.com.galvevio.sports.adapter.NewsFeedListAdapter;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityRedStyle;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.VideoCollectPaser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.task.UrlChangeAsynTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.share.ShareNewsData;
import cn.com.galvevio.sports.wechat.ShareDialog;
import cn.com.galvevio.sports.weibo.WeiboModel;
import cn.com.galvevio.sports.widget.PullLoading;

import custom.android.widget.PullRefreshLayout;

import java.io.Serializable;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class VideoCollectFragment extends BasicFragment implements View.OnClickListener {

    protected String url;
    protected String if_rotate_video = "";
    protected String match_id = "";
    protected ProtocolTask mProtocolTask;
    private ListView mListView;
    protected PullRefreshLayout mPullToRefreshView;
    private NewsFeedListAdapter mAdapter;
    protected PullLoading mTopPull;
    /**
     * 只有在视频集锦页面才显示
     */
    private boolean isShowShareView;

    private ImageView mShareView;

    /**
     * URL type codes; mUrlType chooses how the request is built, which parser mode is used and
     * what an item click does.
     */
    private final int TYPE_VIDEO = 0;
    private final int TYPE_AD = 1;
    private final int TYPE_GIF = 2;
    private int mUrlType = TYPE_VIDEO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            String[] keys = bundle.getStringArray("key_url");
            // Keys map by position: index 0 is the url, 1 the rotate flag, 2 the match id. Extra
            // keys are ignored, and missing ones keep their defaults, e.g. {u, "1"} gives url=u,
            // if_rotate_video="1", match_id="".
            for (int i = 0; null != keys && i < keys.length; i++) {
                switch (i) {
                    case 0:
                        url = keys[0];
                        // Prefix matching decides the type, and any url matching neither prefix
                        // counts as video. A null or absent first key leaves url null.
                        if (url.startsWith("http://sports-platform.example/sports_client/ad_list?")) {
                            mUrlType = TYPE_AD;
                        } else if (url.startsWith("http://sports-platform.example/sports_client/get_extra?")) {
                            mUrlType = TYPE_GIF;
                        } else {
                            mUrlType = TYPE_VIDEO;
                        }
                        break;
                    case 1:
                        if_rotate_video = keys[1];
                        break;
                    case 2:
                        match_id = keys[2];
                        break;
                    default:
                        break;
                }
            }

            // The share button is only offered for video URLs that came without a match id; e.g.
            // two keys with a video url leave match_id empty, so this is true.
            isShowShareView = TextUtils.isEmpty(match_id) && TYPE_VIDEO == mUrlType;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.fragment_news, container, false);
        mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);

        mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
        mListView = (ListView) mViews.findViewById(R.id.pull_list);
        return setContentView(mViews, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
        mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));

        mListView.setOnItemClickListener(mClickListener);

        mAdapter = new NewsFeedListAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        // The share view is taken from the host activity's right-side view, and its click is
        // routed to onClick below.
        if (isShowShareView && getActivity() instanceof SubActivity) {
            mShareView = ((SubActivityRedStyle) getActivity()).getRightView();
            mShareView.setImageResource(R.drawable.ic_share_selector);
            mShareView.setOnClickListener(this);
        }

        // The first load waits for the short-url check, so requestData always sees the final url.
        new requestUrl().execute(url);
    }

    @Override
    public void notifyDataSetChanged() {

    }

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int pullMode) {
            requestData();
        }
    };

    protected void requestData() {
        // A task still running is cancelled before a new one starts, so repeated pulls keep only
        // the newest request going.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }

        HttpUriRequest httpUriRequest = null;
        // Only video URLs get extra parameters through SinaUrl (rotate flag and match id); ad and
        // GIF URLs are fetched as a plain GET of the url.
        switch (mUrlType) {
            case TYPE_VIDEO:
                httpUriRequest = SinaUrl.getVideoCollect(url, if_rotate_video, match_id);
                break;
            default:
                httpUriRequest = new HttpGet(url);
                break;
        }

        VideoCollectPaser parser;
        // The parser mode is 1 for the GIF type and 0 for video and ad.
        int parserType = TYPE_GIF == mUrlType ? 1 : 0;
        parser = new VideoCollectPaser(parserType);
        parser.setHttpUriRequest(httpUriRequest);

        mProtocolTask = new ProtocolTask();
        // Parsed results reach initData through the task's progress callback rather than a
        // completion callback.
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                initData((VideoCollectPaser) parser);
            }
        });

        mProtocolTask.execute(parser);
    }

    protected void initData(VideoCollectPaser parser) {
        // The refresh spinner is stopped first, whatever the result code.
        mPullToRefreshView.onRefreshComplete();
        // The list is replaced only on code 0 with a non-empty result, so an empty or failed
        // reload keeps the items already shown.
        if (parser.getCode() == 0) {
            List<DisplayItem> list = parser.getList();
            if (!list.isEmpty()) {
                mAdapter.setList(list);
                mTopPull.setLastRefreshDate(System.currentTimeMillis());
            }
        }

        // The page state is set from the result code on every load, with an alert icon and a "no
        // related content yet" message as its empty-state content.
        setPageLoaded(parser.getCode(), R.drawable.ic_alert, "暂时没有相关内容");
        // Code -1 also pops a network-error notice asking the user to check settings.
        if (parser.getCode() == -1) {
            AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
        }
    }

    private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is marked as read before it is opened.
            DisplayItem item = mAdapter.getItem(position);
            NewsAdapterUtil.setReaded(view, item);
            if (mUrlType == TYPE_GIF) {
                JumpModel.newsJump(getActivity(), item);
            } else {
                // The whole adapter list and the clicked position go to the player; the list is
                // cast to Serializable so it can travel in the Intent.
                Intent intent = JumpUtil.startVideoListPlay(getActivity(), position, (Serializable) mAdapter.getList());
                if (null != intent) {
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the share view is handled here; other clicks do nothing.
        if (v == mShareView) {
            showShare();
        }
    }

    private void showShare() {
        ShareNewsData shareData = new ShareNewsData();
        shareData.newsTitle = "视频集锦";
        // The shared link is the current url, which may already be the expanded form set by
        // requestUrl.
        shareData.newsUrl = url;
        ShareDialog dialog = new ShareDialog(getActivity(), shareData);
        dialog.show();
    }

    private class requestUrl extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... newsShortUrl) {
            String shortUrl = newsShortUrl[0];
            // The test uses the field url, and on a match the field is overwritten with the
            // expanded form of the argument; otherwise the url is returned unchanged.
            if (url.startsWith(SinaUrl.URL_SHORT_HOST)) {
                url = UrlChangeAsynTask.getExpandUrl(shortUrl);
            }
            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // requestData runs on the UI thread after the background step and reads the url field,
            // not the returned result.
            requestData();
        }

    }
}
