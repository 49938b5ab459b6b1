/*
 * Lists a personal page's comment interactions as a paged feed, configured by its fragment
 * arguments: the endpoint, whether login cookies are sent, and a query map. The URL, cookies and
 * parameters all come from the fields onCreate sets from those arguments. Each response is checked
 * for a non-empty list, and fillData turns it into comment items with a fixed template. fillData
 * also advances the page counter, so the next load-more asks for the following page. Adapter item
 * callbacks open a user's page, a reply editor or a long-press menu.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.message.CommentItemBean;
import cn.com.galvevio.sports.message.MessageApiUrls;
import cn.com.galvevio.sports.message.MessageFeedData;
import cn.com.galvevio.sports.message.MessageReplyBean;
import cn.com.galvevio.sports.utils.CommentDeleteUtils;
import cn.com.galvevio.sports.utils.SerializableMap;

import com.selvolia.ARouter;
import com.obneren.AResponseParser;
import com.base.aholder.OnAHolderCallbackListener;
import com.lorlator.comment.CommentEditDialog;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalHudongFragment extends AbsNewsFeedFragment<MessageFeedData> {
    private static final int FIRST_PAGE_INDEX = 1;
    /**
     * The reply editor currently shown, kept so that a new reply request closes the previous
     * editor first.
     */
    private CommentEditDialog dialog;
    private String requestUrl;
    private boolean needSign;
    private Map<String, String> queryMap;
    private String uid = "";
    /**
     * Next page to request; reset to 1 on refresh and advanced by fillData after a page that
     * yielded items.
     */
    private int page = 1;

    @Override
    protected List<HttpCookie> aRequestCookies() {
        // When signing is required, the SUB and SUBP login tokens for .galvevio.com.cn are sent with
        // sso_domain. Otherwise no extra cookies are added.
        if (needSign) {
            List<HttpCookie> list = new ArrayList<>();
            list.add(new HttpCookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn")));
            list.add(new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken(".galvevio.com.cn")));
            list.add(new HttpCookie("sso_domain", ".galvevio.com.cn"));
            return list;
        } else {
            return null;
        }
    }

    @Override
    protected Map<String, String> aRequestHeaders() {
        // Copies the shared MessageApiUrls.HEADERS into a new map, so the returned map is separate
        // from that constant; the capacity of 1 only sizes the map at creation.
        Map<String, String> map = new HashMap<>(1);
        map.putAll(MessageApiUrls.HEADERS);
        return map;
    }

    @Override
    public Map<String, String> aRequestParams(boolean isLoadMore) {
        Map<String, String> stringStringMap = new HashMap<>();
        // A refresh restarts at page 1, while a load-more keeps the value fillData left; for
        // example, after two filled pages it is 3.
        if (!isLoadMore) {
            page = FIRST_PAGE_INDEX;
        }
        // Writes into the map taken from the arguments, so the page entry persists and the same
        // map object is returned each time; queryMap must have been set in onCreate.
        queryMap.put("page", String.valueOf(page));
        return queryMap;
    }

    @Override
    public AResponseParser<MessageFeedData> aResponseParser() {
        return new MessageFeedData();
    }

    @Override
    protected String getUrl() {
        return requestUrl;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dispatches adapter callbacks by the "tag" extra; callbacks with no extras or an unknown
        // tag do nothing.
        mAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View view, int position, Bundle extras) {
                if (extras != null) {
                    String action = extras.getString("tag");
                    if ("jumpToPersonalCenter".equals(action)) {
                        String uid = extras.getString("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            // Opens the personal page route for the tapped user with the
                            // interaction tab selected; an empty uid is ignored.
                            String url = "sinasports://supergroup/personal?uid=" + uid + "&tab=hudong";
                            ARouter.jump(view.getContext(), url);
                        }
                    } else if ("callReplyDialog".equals(action)) {
                        Serializable serializable = extras.getSerializable("reply_obj");
                        if (serializable instanceof MessageReplyBean) {
                            MessageReplyBean replyBean = (MessageReplyBean) serializable;
                            // Only one reply editor is kept: an open one is dismissed before the
                            // new one is built from the reply's channel, news id, mid and nick.
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            dialog = CommentEditDialog.createBuilder().setCommentChannel(replyBean.channel)
                                    .setCommentID(replyBean.newsid).setCommentMid(replyBean.mid).setNick(replyBean.nick)
                                    .setEnterFrom(8).show(PersonalHudongFragment.this.getActivity());
                        }
                    } else if ("longClickOnComment".equals(action)) {
                        Serializable serializable = extras.getSerializable("commentClickBean");
                        if (serializable instanceof CommentClickLongHelper.CommentClickBean) {
                            // Casts the row to CommentItemBean; fillData adds only such items to
                            // this feed.
                            CommentItemBean commentItemBean = (CommentItemBean) mAdapter.getItem(position);
                            CommentClickLongHelper.CommentClickBean commentClickBean =
                                    (CommentClickLongHelper.CommentClickBean) serializable;
                            CommentClickLongHelper helper = new CommentClickLongHelper(mContext, commentClickBean,
                                    null, true);
                            helper.setNewsId(commentItemBean.channel);
                            helper.setChannelId(commentItemBean.mid);
                            helper.setOffset(position);
                            // After a delete, the row at the position captured when the menu
                            // opened is removed and the whole list is redrawn.
                            helper.setCallback(new CommentDeleteUtils.DeleteCallback() {
                                @Override
                                public void onDeleted(String commentId) {
                                    mAdapter.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                            // Item partly scrolled off the top: show the menu below it
                            boolean bottomLongClick = false;
                            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                            if (layoutManager instanceof LinearLayoutManager) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                                int firstCompletelyVisibleItemPosition =
                                        linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                                // A value of -1 from either lookup means no row is visible, and
                                // the menu stays on top. Example: first visible row 4 and first
                                // completely visible row 5 give BOTTOM for a long-press on row 4
                                // and TOP for one on row 5.
                                if (firstVisibleItemPosition != -1 && firstCompletelyVisibleItemPosition != -1) {
                                    if (position == firstVisibleItemPosition) {
                                        if (position != firstCompletelyVisibleItemPosition) {
                                            bottomLongClick = true;
                                        }
                                    }
                                }
                            }
                            helper.showAnchored(bottomLongClick ? CommentClickLongHelper.Orientation.BOTTOM : CommentClickLongHelper.Orientation.TOP,
                                    view);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, requestUrl stays null and queryMap unset; an "api" key that is
            // absent from the bundle gives an empty URL.
            requestUrl = arguments.getString("api", "");
            needSign = arguments.getBoolean("needSign");
            SerializableMap sMap = (SerializableMap) arguments.getSerializable("queryMap");
            if ((sMap != null) && (sMap.getMap() != null)) {
                queryMap = sMap.getMap();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When mFragmentView already exists, the whole setup is skipped, including the superclass
        // call, so the presets below are not applied again.
        if (mFragmentView != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off, and the empty state is preset to the no-comments icon and
        // message.
        mPullToRefreshView.setEnabled(false);
        mPageLoadIcon.setImageResource(R.drawable.sssdk_empty_content);
        mPageLoadMsg.setText(getString(R.string.msg_empty_comment));
    }

    @Override
    public void setPageLoadedStatus(int loadedStatus) {
        int stringID;
        int imageviewID;
        // A status of -1 selects the refresh icon with the network-error text; any other status
        // shows the empty-comment icon and text.
        if (loadedStatus != -1) {
            imageviewID = R.drawable.sssdk_empty_content;
            stringID = R.string.msg_empty_comment;
        } else {
            imageviewID = R.drawable.sssdk_empty_refresh;
            stringID = R.string.sssdk_empty_network_error;
        }
        setPageLoadedStatus(loadedStatus, imageviewID, stringID, "");
    }

    @Override
    public boolean checkResultNewsFeed(MessageFeedData messageFeedData) {
        // Content exists only when the response, its list and at least one element are present.
        if (messageFeedData == null || messageFeedData.data == null || messageFeedData.data.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public List<NewsDataItemBean> fillData(MessageFeedData data, NewsFeedDirection direction) {
        // Returns null for a missing or empty list and leaves page unchanged.
        if (data.data == null || data.data.isEmpty()) {
            return null;
        }
        List<NewsDataItemBean> itemList = new ArrayList<>();
        int size = data.data.size();
        // Skips null entries and gives each kept item the tpl_comment1 template. Example: three
        // entries with one null yield two items and page goes from 1 to 2, while a list of only
        // nulls returns an empty list and page stays.
        for (int i = 0; i < size; i++) {
            CommentItemBean item = data.data.get(i);
            if (item != null) {
                item.display_tpl = "tpl_comment1";
                itemList.add(item);
            }
        }
        if (!itemList.isEmpty()) {
            page++;
        }
        return itemList;
    }

}
