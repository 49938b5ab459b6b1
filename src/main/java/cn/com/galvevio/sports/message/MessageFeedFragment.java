/*
 * Paged list screen for one message tab, chosen by the "tab_name" argument, built on a shared
 * news-feed fragment base. onCreate reads the URL, tab and uid. aRequestParams sends the page
 * counter, and parse turns the response into MessageFeedData. fillData filters items per tab and
 * advances the page. For the "新闻-评论我的" tab a floating "查看新回复" tip is added. EventBus reply events
 * toggle it, and showing the tab clears its red point. Holder callbacks from the adapter handle
 * profile jumps, the reply dialog and the long-press menu.
 */
package cn.com.galvevio.sports.message;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.utils.CommentDeleteUtils;

import com.selvolia.ARouter;
import com.obneren.AResponseParser;
import com.base.aholder.OnAHolderCallbackListener;
import com.base.util.DensityUtil;
import com.lorlator.comment.CommentEditDialog;
import com.lorlator.eventbus.MessageReplyEvent;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.redpoint.RedpointManager;

import java.io.Serializable;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFeedFragment extends AbsNewsFeedFragment<MessageFeedData> {

    /**
     * Pages start at 1. fillData increments the counter after each non-empty response, and a false
     * refresh flag resets it.
     */
    private static final int FIRST_PAGE_INDEX = 1;

    private String requestUrl;
    /**
     * Tab name drives every branch below; these two strings are the only values the code tests.
     */
    private String mTabName = "";
    private String uid = "";

    /**
     * Example: the first load sends page=1 and gets 20 items, so fillData makes page 2, and the
     * next request with the flag true sends page=2.
     */
    private int page = FIRST_PAGE_INDEX;

    /**
     * Created only for the "新闻-评论我的" tab, so it stays null for other tabs.
     */
    private TextView seeNewReplyTipView;

    @Override
    protected void firstResponseHandle(MessageFeedData data) {
        super.firstResponseHandle(data);
        // A fresh first page already shows the newest replies, so the "new reply" tip is hidden.
        ViewUtils.GONE(seeNewReplyTipView);
    }

    @Override
    protected List<HttpCookie> aRequestCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        // The SUB and SUBP tokens for the sports domain are attached to every feed request so the
        // server sees the logged-in session.
        cookies.add(new HttpCookie("SUB", SportsCookiesUtil.getSubToken(".sports.example")));
        cookies.add(new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken(".sports.example")));
        cookies.add(new HttpCookie("sso_domain", ".sports.example"));
        return cookies;
    }

    @Override
    protected Map<String, String> aRequestHeaders() {
        Map<String, String> headers = new HashMap<>(1);
        headers.putAll(MessageApiUrls.HEADERS);
        return headers;
    }

    /**
     * At most one reply dialog is kept; a new request dismisses the old one first.
     */
    private CommentEditDialog dialog;

    @Override
    public Map<String, String> aRequestParams(boolean pullToRefresh) {
        Map<String, String> map = new HashMap<String, String>();
        // The flag false resets to the first page; true keeps the counter that fillData advanced.
        if (!pullToRefresh) {
            //第一次请求
            page = FIRST_PAGE_INDEX;
        }
        map.put("page", String.valueOf(page));
        map.put("page_size", "20");
        map.put("range", "11");
        // uid comes from the arguments, or falls back to the account uid in onCreate.
        map.put("uid", uid);
        return map;
    }

    @Override
    protected String getUrl() {
        return requestUrl;
    }

    @Override
    public AResponseParser<MessageFeedData> aResponseParser() {
        // A new parser per request, so data from one response never mixes with another.
        return new MessageFeedData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check avoids registering twice when the activity is created again for this fragment,
        // since EventBus rejects a second registration; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The callback's Bundle carries a "tag" string that picks one of three actions; unknown
        // tags do nothing.
        mAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View v, int position, Bundle extra) {
                //对回调数据进行判断
                if (extra == null) return;

                //获取传递参数标识
                String tag = extra.getString("tag");

                //跳转至【人】主页
                if ("jumpToPersonalCenter".equals(tag)) {
                    String s_uid = extra.getString("uid");
                    //参数非空判断
                    if (TextUtils.isEmpty(s_uid)) return;

                    String urlPersonalCenter = "exampleapp://supergroup/personal?uid=" + s_uid;
                    //【新闻-评论我的 | 我发出的 】 位于二级列表，tab = "hudong"
                    if ("新闻-评论我的".equals(mTabName) || "我发出的".equals(mTabName)) {
                        urlPersonalCenter = urlPersonalCenter + "&tab=hudong";
                    }
                    //跳转处理
                    ARouter.jump(mContext, urlPersonalCenter);
                    return;
                }

                //回复吧友
                if ("callReplyDialog".equals(tag)) {
                    Serializable replyBeanObj = extra.getSerializable("reply_obj");
                    if (replyBeanObj instanceof MessageReplyBean) {
                        MessageReplyBean replyBean = (MessageReplyBean) replyBeanObj;
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        dialog = CommentEditDialog.createBuilder()
                                .setCommentChannel(replyBean.channel)
                                .setCommentID(replyBean.newsid)
                                .setCommentMid(replyBean.mid)
                                .setNick(replyBean.nick)
                                .setEnterFrom(8)
                                .show(getActivity());
                    }
                    return;
                }

                if ("longClickOnComment".equals(tag)) {
                    Serializable commentClickBeanObj = extra.getSerializable("commentClickBean");
                    if (commentClickBeanObj instanceof CommentClickLongHelper.CommentClickBean) {
                        CommentClickLongHelper.CommentClickBean commentClickBean = (CommentClickLongHelper.CommentClickBean) commentClickBeanObj;
                        // The last argument tells the menu whether the comment is the user's own.
                        CommentClickLongHelper commentClickHelper = new CommentClickLongHelper(mContext, commentClickBean, null, "我发出的".equals(mTabName));

                        boolean reverse = false;
                        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                            int firstPos = llm.findFirstVisibleItemPosition();
                            int lastPos = llm.findFirstCompletelyVisibleItemPosition();
                            // When the pressed item is the first visible one but only partly shown
                            // at the top, the menu opens below it instead of above. Example: first
                            // visible item 3, first fully visible item 4, press on 3, so reverse
                            // is true.
                            if (firstPos != -1 && lastPos != -1 && position == firstPos && position != lastPos) {
                                reverse = true;
                            }
                        }
                        CommentClickLongHelper.Orientation orientation = reverse ? CommentClickLongHelper.Orientation.BOTTOM : CommentClickLongHelper.Orientation.TOP;

                        CommentItemBean bean = (CommentItemBean) mAdapter.getItem(position);
                        //news_id
                        commentClickHelper.setNewsId(bean.channel);
                        //评论mid
                        commentClickHelper.setChannelId(bean.mid);
                        //位置 用于删除
                        commentClickHelper.setOffset(position);
                        //回调刷新
                        commentClickHelper.setCallback(new CommentDeleteUtils.DeleteCallback() {
                            @Override
                            public void onDeleted(String comment) {
                                // Uses the position captured when the menu opened to drop the
                                // deleted comment.
                                mAdapter.remove(position);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        commentClickHelper.showAnchored(orientation, v);
                    }
                    return;
                }

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments requestUrl stays null and the tab name and uid stay empty.
            requestUrl = bundle.getString("URL");
            mTabName = bundle.getString("tab_name", "");
            uid = bundle.getString("uid", "");
            // An empty uid argument means the current account's own list.
            if (TextUtils.isEmpty(uid)) {
                uid = AccountUtils.getUid();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Red point is cleared only when the fragment is shown, attached and marked visible to the
        // user.
        if (!hidden && isAdded() && getUserVisibleHint()) {
            redPointNotify();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReplyEvent(MessageReplyEvent event) {
        //"新闻-评论我的"页面监听
        if ("新闻-评论我的".equals(mTabName)) {
            // Only the "新闻-评论我的" tab reacts to the event; any other tab just keeps the tip hidden.
            if (event.isShow()) {
                //查看新回复
                ViewUtils.VISIBLE(seeNewReplyTipView);
            } else {
                ViewUtils.GONE(seeNewReplyTipView);
            }
        } else {
            ViewUtils.GONE(seeNewReplyTipView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible() && getUserVisibleHint()) {
            redPointNotify();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When mFragmentView is already set, all setup, including the tip view and empty-state
        // text, is skipped so nothing is added twice.
        if (mFragmentView != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if ("新闻-评论我的".equals(mTabName)) {
            seeNewReplyTipView = new TextView(getContext());
            seeNewReplyTipView.setText("查看新回复");
            seeNewReplyTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            seeNewReplyTipView.setTextColor(Color.WHITE);
            seeNewReplyTipView.setBackgroundResource(R.drawable.bg_shape_news_reply);
            seeNewReplyTipView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 58);
            seeNewReplyTipView.setLayoutParams(layoutParams);
            seeNewReplyTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecyclerView.smoothScrollToPosition(0);
                    // The refresh spinner starts 500 ms later, after the smooth scroll to the top
                    // has had time to run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshView.setRefreshing(true);
                        }
                    }, 500);
                }
            });
            FrameLayout flContainer = view.findViewById(R.id.fl_container_for_pull_refresh);
            flContainer.addView(seeNewReplyTipView);
            // The tip starts hidden, and reply events show it.
            seeNewReplyTipView.setVisibility(View.GONE);
        }
        mPageLoadIcon.setImageResource(R.drawable.sssdk_empty_content);
        if ("新闻-评论我的".equals(mTabName)) { // 评论我的
            mPageLoadMsg.setText(getString(R.string.msg_empty_comment));
        } else {
            mPageLoadMsg.setText(getString(R.string.msg_empty_my_send));
        }
    }

    @Override
    public void setPageLoadedStatus(int code) {
        int titleId = "新闻-评论我的".equals(mTabName) ? R.string.msg_empty_comment : R.string.msg_empty_my_send;
        int empytId = R.drawable.sssdk_empty_content;
        // A code of -1 swaps the tab's empty-content text and icon for the network-error text and
        // refresh icon.
        if (code == -1) {
            titleId = R.string.sssdk_empty_network_error;
            empytId = R.drawable.sssdk_empty_refresh;
        }
        setPageLoadedStatus(code, empytId, titleId, "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This, onResume and onHiddenChanged cover the three ways the tab can become visible, each
        // checking the other two conditions.
        if (isVisibleToUser) {
            if (!isHidden() && isAdded()) {
                redPointNotify();
            }
        }
    }

    /*设置红点*/
    private void redPointNotify() {
        // Only the "新闻-评论我的" tab owns a red point; for it both the red-point group and the message
        // counter for group 4 are cleared.
        if ("新闻-评论我的".equals(mTabName)) {
            RedpointManager.notifyHideGroup(4);
            MessageCountManager.getInstance().clearCount(4);
        }
    }

    @Override
    public List<NewsDataItemBean> fillData(MessageFeedData result, NewsFeedDirection dir) {
        // A null return means no items; checkResultNewsFeed gives false for the same case.
        if (result.data == null || result.data.isEmpty()) {
            return null;
        }
        List list = result.data;
        List<NewsDataItemBean> ret = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CommentItemBean data = (CommentItemBean) list.get(i);
            if (data == null) {
                continue;
            }
            // Each item carries the tab name before filtering, so later code can tell which tab it
            // came from.
            data.extraInfo = mTabName;
            // 【我发出的】 或 【新闻-评论我的】 页面
            if ("我发出的".equals(mTabName)) {
                //我发出的 只返回Uid与当前登陆uid对等
                if (AccountUtils.getUid().equals(data.uid)) {
                    ret.add(data);
                }
            } else {
                //新闻-评论我的
                if ("新闻-评论我的".equals(mTabName)) {
                    ret.add(data);
                } else {
                    //二级评论列表
                    if (TextUtils.isEmpty(uid) || uid.equals(data.uid)) {
                        ret.add(data);
                    }
                }
            }
        }
        if (size > 0) {
            // The page advances whenever the server returned items, even when the tab filter
            // keeps none of them.
            page++;
        }
        return ret;
    }

    @Override
    public boolean checkResultNewsFeed(MessageFeedData result) {
        // A result counts as usable only when it has at least one parsed item.
        return (result != null && result.data != null && !result.data.isEmpty());
    }
}
