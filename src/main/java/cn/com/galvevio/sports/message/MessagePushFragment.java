/*
 * Shows the message box list from a single request; both pull-to-refresh and refreshLoad run that
 * request again. requestData cancels any earlier request whose response has not arrived, then
 * sends a new one with a fresh parser. The parser's progress callback passes the parser to
 * refreshData, which ends the refresh indicator, sets the page status and fills the adapter.
 * Tapping a row opens a screen chosen by the item's sportsType. Becoming visible to the user
 * clears the red point and unread count for group 7 and logs a browse event.
 */
package cn.com.galvevio.sports.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MessageBoxAdapter;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.request.RequestPersonalUrl;
import cn.com.galvevio.sports.parser.MessageBoxParser;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;
import com.lorlator.widget.redpoint.RedpointManager;

public class MessagePushFragment extends BaseLoadFragment {

    protected PullRefreshLayout mPullToRefreshView;
    protected MessageBoxAdapter mAdapter;
    private SportRequest mSportRequest;
    private ListView mListView;

    /**
     * The page index and size are ignored; each refresh reloads the whole list.
     */
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int pageIndex, int pageSize) {
            requestData();
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            MessageBoxParser.MessageItem item = mAdapter.getItem(position);
            if (item == null) {
                return;
            }
            // sportsType is compared as a string. "1" opens match video only when matchId is
            // non-empty; otherwise it falls through to the last branch, so sportsType "1" with an
            // empty matchId opens item.url as a web page titled item.title. Only types "1" and "2"
            // are logged as click events.
            if ("1".equals(item.sportsType) && !TextUtils.isEmpty(item.matchId)) {
                AppStatManager.getInstance().trackEventWithArgs("messagebox_click", "match", "url," + item.url, "id," + item.matchId);
                Intent intent = AppNavigator.newMatchVideoIntent(view.getContext(), item.matchId);
                // The navigator may return null, and then nothing is started.
                if (intent != null) {
                    startActivity(intent);
                }
            } else if ("2".equals(item.sportsType)) {
                AppStatManager.getInstance().trackEventWithArgs("messagebox_click", "news", "url," + item.url, "id," + item.newsId);
                Intent intent = AppNavigator.newArticleUrlIntent(view.getContext(), item.url);
                if (intent != null) {
                    startActivity(intent);
                }
            } else if ("4".equals(item.sportsType)) {
                Intent intent = AppNavigator.newAlbumIntent(view.getContext(), item.url);
                if (intent != null) {
                    startActivity(intent);
                }
            } else if ("5".equals(item.sportsType)) {
                Intent intent = AppNavigator.newVideoDetailUrlIntent(view.getContext(), item.url);
                if (intent != null) {
                    startActivity(intent);
                }
            } else if ("108".equals(item.sportsType)) {
                // Type "108" uses a fixed page title instead of the item's own title.
                AppNavigator.openWebDetailWithTitle(view.getContext(), item.url, "专题");
            } else if ("10".equals(item.sportsType)) {
                AppNavigator.openBlackVideo((Context) getActivity(), (Fragment) null, item.newsId, item.url, false);
            } else {
                AppNavigator.openWebDetailWithTitle(view.getContext(), item.url, item.title);
            }
        }
    };

    private void refreshLoading(final MessageBoxParser mParser) {
        mPullToRefreshView.onRefreshComplete();
        // Code -1 switches the page to its error status; every other code marks the page as
        // loaded.
        if (mParser.getCode() == -1) {
            setPageLoadedStatus(-1);
        } else {
            setPageLoaded();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new MessageBoxAdapter(getActivity());
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_animation);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        // A delay of 0.5 starts each row's animation half an animation duration after the previous
        // row's.
        controller.setDelay(0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mListView.setLayoutAnimation(controller);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        // The first load starts only after the adapter and listeners are in place, so its result
        // has an adapter to fill.
        requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_push, container, false);
        mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_refresh_layout);
        mListView = (ListView) view.findViewById(R.id.lv_messages);
        return onCreatePageLoadView(view);
    }

    protected void refreshData(final MessageBoxParser mParser) {
        // Skips all view updates when ProcessUtil.assertIsDestroy returns true for the host
        // activity, so a late response touches no views.
        if (ProcessUtil.assertIsDestroy(getActivity())) {
            return;
        }
        refreshLoading(mParser);
        int code = mParser.getCode();
        // Any non-zero code keeps the list as it was; only code 0 replaces the items.
        if (code != 0) {
            return;
        }
        // setItems replaces the list rather than appending, because this screen loads one list per
        // request.
        mAdapter.setItems(mParser.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshLoad() {
        requestData();
    }

    protected void requestData() {
        if (mSportRequest != null) {
            // A request whose response was already delivered is left alone; a pending one is
            // cancelled before the new request takes its place in mSportRequest.
            if (!mSportRequest.hasHadResponseDelivered()) {
                mSportRequest.cancel();
            }
        }
        MessageBoxParser mParser = new MessageBoxParser();
        OnProtocolTaskListener mProtocolTaskListener = new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser mParser) {
                refreshData((MessageBoxParser) mParser);
            }
        };
        String mUrl = RequestPersonalUrl.getMessageBox();
        mSportRequest = new SportRequest(mUrl, mParser, mProtocolTaskListener);
        HttpUtil.addRequest(mSportRequest);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Group 7 is used both for this screen's red point and for its unread count; the
            // logged unread attribute is always "0".
            RedpointManager.notifyHideGroup(7);
            MessageCountManager.getInstance().clearCount(7);
            StringBuilder event_attr = new StringBuilder();
            event_attr.append("unread,").append("0");
            Config.d("event_id =COMM_BROWSER || attributes = " + event_attr + "|| tag = message_recomm");
            AppStatManager.getInstance().trackEventWithArgs("COMM_BROWSER", "message_recomm", event_attr.toString());
        }
    }
}
