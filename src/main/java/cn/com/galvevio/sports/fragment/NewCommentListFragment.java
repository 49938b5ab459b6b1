/*
 * Shows a paged comment list for one of three source kinds ("weibo", "news", "article"), chosen
 * from the fragment arguments, inside the feed framework of AbsNewsFeedFragment. The base class
 * calls getUrl, aRequestParams and aRequestCookies to build each request, parses it with
 * NewCommentDataParser, and passes the result through checkResponseIsSuccess, checkResultNewsFeed,
 * fillData and finalHandle. The paging state (max_id for the weibo cursor, page for the others,
 * comment_sort) is shared by the request builder, finalHandle and the sort switch, which resets it
 * before reloading. EventBus subscribers remove a deleted comment, insert a newly posted one at
 * the top and update the count, keyed to this screen's context.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.CommentCountEvent;
import cn.com.galvevio.sports.data.LabelHolder;
import cn.com.galvevio.sports.data.StringTriple;
import cn.com.galvevio.sports.data.SubtitleHolder;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.holder.newcomment.NewCommentItemBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.utils.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.selvolia.annotation.ARouter;
import com.obneren.AResponseParser;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.HtmlTagHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.sina.news.article.VoteCacheManager;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.trends.bean.UserData;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新版的评论列表，兼容微博评论，新浪评论，web评论
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle",
        uri = "sinasports://comment.list")
public class NewCommentListFragment extends AbsNewsFeedFragment<NewCommentListFragment.CommentPageResult> {

    private String video_type;
    private String mid;

    /**
     * Weibo paging cursor: "0" asks for the first page, finalHandle replaces it with the server's
     * max_id, and requestEndNoData treats "-1" as the end of the weibo list.
     */
    private String max_id = "0";

    private String comment_id;
    private String channel;
    private String group;
    private String newsID;
    private String type;

    /**
     * One-based page number for the news and article requests; the sort switch resets it to 1 and
     * finalHandle advances it after each non-empty page.
     */
    private int page = 1;

    /**
     * Either "time" (switch checked) or "hot"; onCreate defaults it to "hot" when the argument is
     * missing or empty.
     */
    private String comment_sort;
    private SwitchCompat mSwitch;
    private int pageType = 0;//0:评论列表页，1:深色主题评论列表页
    private String hotcmnt;

    /**
     * 52dp converted to pixels in onCreate; used as the dark header's height and as the light
     * theme's top margin for the loading view.
     */
    private int DP_52;
    private TextView mCommentCountTV;
    private LottieAnimationView loadingLotti;

    /**
     * Last count set by updateCommentCountReceiver; deleteComment decrements it. Only the dark
     * theme (pageType 1) displays it.
     */
    private int mCommentCount;

    /**
     * Light-theme header, added as a list header of the adapter. The mSwitch check makes it run at
     * most once, and it shares that guard with the dark-theme variant, so only one header is ever
     * built.
     */
    private void addHeaderView(Context context) {
        if (mSwitch != null) {
            return;
        }

        View header = LayoutInflater.from(context).inflate(R.layout.header_new_comment_header, null);
        mSwitch = (SwitchCompat) header.findViewById(R.id.switch_new_comment);

        // The switch state mirrors the current sort: checked means "time", unchecked means "hot".
        if ("time".equals(comment_sort)) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }

        // The 12sp size is converted to pixels and placed in the custom define_font tag, which
        // HtmlTagHandler renders for the switch's on and off labels.
        int textSize = DensityUtil.sp2px(context, 12.0F);
        mSwitch.setTextOn(Html.fromHtml("<define_font color='#1e1e1e' size='" + textSize + "px'>最新</define_font>", null, new HtmlTagHandler()));
        mSwitch.setTextOff(Html.fromHtml("<define_font color='#1e1e1e' size='" + textSize + "px'>最热</define_font>", null, new HtmlTagHandler()));

        // Any toggle resets both paging cursors before reloading, so the new sort order starts
        // again from its first page instead of continuing the old order's cursor.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    comment_sort = "time";
                    max_id = "0";
                    page = 1;
                } else {
                    comment_sort = "hot";
                    max_id = "0";
                    page = 1;
                }
                requestData(false);
            }
        });

        mAdapter.addHeaderView(header);
        // The header is inflated with no parent, so a relayout is requested only when the adapter
        // has attached it.
        if (header.getParent() != null) {
            header.getParent().requestLayout();
        }

        mCommentCountTV = (TextView) header.findViewById(R.id.tv_comment_count);
    }

    /**
     * Dark-theme header. Unlike addHeaderView, it is returned to the caller, which pins it in the
     * app bar instead of the list. It returns null if a header already exists. The switch setup
     * and sort-reset behaviour are the same as in the light variant.
     */
    private View addHeaderViewForDarkTheme(Context context) {
        if (mSwitch != null) {
            return null;
        }

        View header = LayoutInflater.from(context).inflate(R.layout.header_new_comment_header_for_dark_theme, null);
        mCommentCountTV = (TextView) header.findViewById(R.id.tv_comment_count);
        mSwitch = (SwitchCompat) header.findViewById(R.id.switch_new_comment);

        if ("time".equals(comment_sort)) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }

        int textSize = DensityUtil.sp2px(context, 12.0F);
        mSwitch.setTextOn(Html.fromHtml("<define_font color='#1e1e1e' size='" + textSize + "px'>最新</define_font>", null, new HtmlTagHandler()));
        mSwitch.setTextOff(Html.fromHtml("<define_font color='#1e1e1e' size='" + textSize + "px'>最热</define_font>", null, new HtmlTagHandler()));

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    comment_sort = "time";
                    max_id = "0";
                    page = 1;
                } else {
                    comment_sort = "hot";
                    max_id = "0";
                    page = 1;
                }
                requestData(false);
            }
        });

        return header;
    }

    /**
     * Converts a JSON comment array into beans and returns null, not an empty list, for a null or
     * empty array. Non-object entries are skipped. Nested "thread" arrays are decoded recursively
     * into each item's thread list. Only the first picture's url is kept. Because getJSONObject is
     * used there, a non-object first picture throws, and the whole parse fails.
     */
    private static List<NewCommentItemBean> decodeCommentList(JSONArray comments) throws Exception {
        if (comments == null || comments.length() == 0) {
            return null;
        }

        List<NewCommentItemBean> hotCommentItems = new ArrayList<NewCommentItemBean>();

        for (int i = 0, length = comments.length(); i < length; i++) {
            JSONObject oItem = comments.optJSONObject(i);

            if (oItem ==  null) {
                continue;
            }

            NewCommentItemBean itemBean = new NewCommentItemBean();
            itemBean.cid = oItem.optString("cid");
            itemBean.root_id = oItem.optString("root_id");
            itemBean.ctime = oItem.optString("ctime");
            itemBean.text = oItem.optString("text");
            itemBean.parent_nick = oItem.optString("parent_nick");
            itemBean.parent_uid = oItem.optString("parent_uid");
            itemBean.attitudes_count = oItem.optString("attitudes_count");
            // Like state comes from the server only when logged in; see getIsLike.
            itemBean.islike = getIsLike(oItem, itemBean.cid, AccountUtils.isLogin());
            itemBean.is_author = oItem.optString("is_author");
            itemBean.isHot = oItem.optString("ishot");

            if (oItem.has("user")) {
                itemBean.user = new UserData();
                itemBean.user.decodeJSON(oItem.optString("user"));
            }

            if (oItem.has("thread")) {
                itemBean.thread = decodeCommentList(oItem.optJSONArray("thread"));
            }

            itemBean.threadNum = oItem.optString("threadNum");

            hotCommentItems.add(itemBean);

            JSONArray picsArr = oItem.optJSONArray("pics");
            if (picsArr != null && picsArr.length() > 0) {
                JSONObject picOne = picsArr.getJSONObject(0);
                itemBean.imgUrl = picOne.optString("url");
            }
        }

        return hotCommentItems;
    }

    /**
     * Returns "true"/"false" as a string. Logged in, it reads the server's "islike" and falls back
     * to "false". Logged out, it returns "true" only when VoteCacheManager has cached a vote for
     * this cid.
     */
    private static String getIsLike(JSONObject oItem, String cid, boolean isLogin) {
        String isLiked = "false";
        if (isLogin) {
            isLiked = oItem.optString("islike", "false");
        } else {
            boolean isCached = VoteCacheManager.getInstance().isCached(cid);
            if (isCached) {
                isLiked = "true";
            }
        }

        Config.d("cid = " + cid + ", islike = " + isLiked);
        return isLiked;
    }

    /**
     * Parser output for one page: the response status, the server's max_id cursor (may be empty)
     * and the decoded items. items is left null when there is nothing to show.
     */
    public static class CommentPageResult {
        public Status status;
        public String maxId;
        public List<NewsDataItemBean> items;
    }

    /**
     * Fails only when a status is present with a nonzero code. A null result or null status counts
     * as success, and the emptiness check is left to checkResultNewsFeed.
     */
    @Override
    public boolean checkResponseIsSuccess(CommentPageResult result) {
        if (result != null && result.status != null) {
            if (result.status.code != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean checkResultNewsFeed(CommentPageResult result) {
        return !(result == null || result.items == null || result.items.isEmpty());
    }

    /**
     * Stamps every item with this screen's identifiers and the normal comment template, then gives
     * the page's first item the "first" template. For example, a page of three items ends as
     * first, normal, normal. Each loaded page's own first item is marked this way. The same list
     * object is returned. The result is null for an empty page.
     */
    @Override
    public List<NewsDataItemBean> fillData(CommentPageResult result, NewsFeedDirection direction) {
        if (result != null && result.items != null && !result.items.isEmpty()) {
            for (NewsDataItemBean itemData : result.items) {
                if (itemData == null) {
                    continue;
                }
                itemData.mid = this.mid;
                itemData.commentCIG = comment_id;
                itemData.commentID = newsID;
                itemData.commentChannel = channel;
                itemData.display_tpl = "tpl_comment_new";
            }

            List<NewsDataItemBean> list = result.items;
            NewsDataItemBean itemBean = list.get(0);
            if (itemBean != null) {
                itemBean.display_tpl = "tpl_comment_new_first";
            }
            return list;
        }

        return null;
    }

    /**
     * Advances paging only after the base handling. max_id is replaced only by a non-empty server
     * value, so an empty max_id keeps the old cursor. page grows only when items arrived: a first
     * page with 20 comments moves page from 1 to 2, and an empty page leaves it at 1.
     */
    @Override
    protected void finalHandle(boolean isRefresh, CommentPageResult result) {
        super.finalHandle(isRefresh, result);
        if (result != null && !TextUtils.isEmpty(result.maxId)) {
            max_id = result.maxId;
        }
        if (result != null && !(result.items==null || result.items.isEmpty())) {
            page++;
        }
    }

    /**
     * Endpoint selected by video_type. An unrecognised or empty type yields an empty string.
     */
    @Override
    public String getUrl() {
        if ("weibo".equals(video_type)) {
            return DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/videov2/weibo_play_page_cmntv2";
        } else if ("news".equals(video_type)) {
            return DevelopOptionsFragment.httpDomainPrefix+"saga.sports.galvevio.com.cn/api/videov2/news_play_page_cmntv2";
        } else if ("article".equals(video_type)) {
            return DevelopOptionsFragment.rewriteDomain("https://saga.sports.galvevio.com.cn/api/comment/get_commentsv3");
        }
        return "";
    }

    /**
     * hotcmnt is sent for every type. Weibo pages by the max_id cursor, while news and article
     * page by the page number. Article sends the sort as "list" and also sends fixed thread and
     * is_agree flags. An unknown type sends only hotcmnt.
     */
    @Override
    public Map<String, String> aRequestParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("hotcmnt", hotcmnt);
        if ("weibo".equals(video_type)) {
            params.put("mid", mid);
            params.put("max_id", max_id);
            params.put("comment_sort", comment_sort);
        } else if ("news".equals(video_type)) {
            params.put("comment_id", comment_id);
            params.put("page", String.valueOf(page));
            params.put("uid", AccountUtils.getUid());
            params.put("comment_sort", comment_sort);
        } else if ("article".equals(video_type)){
            params.put("channel", channel);
            params.put("group", group);
            params.put("newsid", newsID);
            params.put("type", type);
            params.put("page", String.valueOf(page));
            params.put("thread", "1");
            params.put("is_agree", "1");
            params.put("list", comment_sort);
        }
        return params;
    }

    @Override
    public String getChannelName() {
        return "list";
    }

    @Override
    public String getSectionName() {
        return "comment";
    }

    /**
     * Logged in, this attaches the session cookies for the site's domain. Logged out, it returns
     * an empty list, so the request goes without them.
     */
    @Override
    protected List<HttpCookie> aRequestCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        if (AccountUtils.isLogin()) {
            cookies.add(new HttpCookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn")));
            cookies.add(new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken(".galvevio.com.cn")));
            cookies.add(new HttpCookie("sso_domain", ".galvevio.com.cn"));
        }
        return cookies;
    }

    @Override
    public AResponseParser<CommentPageResult> aResponseParser() {
        return new NewCommentDataParser();
    }

    /**
     * Always returns a result carrying the parsed status, even on failure, so
     * checkResponseIsSuccess can read the status code. items stays null when the status is
     * unsuccessful, there is no "data" object, or the comment array decodes to nothing. Those
     * cases then fail checkResultNewsFeed as empty.
     */
    public static class NewCommentDataParser implements AResponseParser<CommentPageResult> {
        @Override
        public CommentPageResult parse(byte[] bytes, String header) throws Exception {
            CommentPageResult result = new CommentPageResult();
            final Status status = Status.parse(bytes, header);
            result.status = status;
            if (status == null
                    || status.result == null
                    || !status.isSuccess()) {
                return result;
            }

            JSONObject oData = status.result.optJSONObject("data");
            if (oData == null) {
                return result;
            }
            // optString gives an empty string when max_id is absent, which finalHandle ignores.
            result.maxId = oData.optString("max_id");

            List<NewCommentItemBean> items = decodeCommentList(oData.optJSONArray("comments"));
            if (items == null || items.isEmpty()) {
                return result;
            }

            // NewCommentItemBean items go into the NewsDataItemBean list, so the adapter holds
            // comment beans. deleteComment relies on this when it casts them back.
            result.items = new ArrayList<>();
            result.items.addAll(items);

            return result;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments default to empty strings, except hotcmnt ("0") and pageType (0, the
        // light theme).
        Bundle bundle = getArguments();
        if (bundle != null) {
            video_type = bundle.getString("video_type", "");
            mid = bundle.getString("mid", "");
            comment_id = bundle.getString("comment_id", "");
            channel = bundle.getString("channel", "");
            group = bundle.getString("group", "");
            newsID = bundle.getString("news_id", "");
            type = bundle.getString("type", "");
            comment_sort = bundle.getString("comment_sort", "");
            pageType = bundle.getInt("page_type", 0);
            hotcmnt = bundle.getString("hotcmnt", "0");
        }

        if (TextUtils.isEmpty(comment_sort)) {
            comment_sort = "hot";
        }

        // When no type is passed, it is inferred in priority order: a mid means weibo, else a
        // comment_id means news, else channel, group and newsID together mean article. If none
        // applies, video_type stays empty, and getUrl then returns an empty URL.
        if (TextUtils.isEmpty(video_type)) {
            if (!TextUtils.isEmpty(mid)) {
                video_type = "weibo";
            } else if (!TextUtils.isEmpty(comment_id)) {
                video_type = "news";
            } else if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(group) && !TextUtils.isEmpty(newsID)) {
                video_type = "article";
            }
        }

        // EventBus rejects registering the same subscriber twice, so registration happens only
        // when it is not already registered. onDestroy unregisters it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        DP_52 = DensityUtil.dp2px(getContext(), 52);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier creation is returned as is. onViewCreated checks the same
        // field to skip setting it up again.
        if (mFragmentView != null) {
            return mFragmentView;
        }
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        return onCreatePageLoadView(rootView);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        if (mFragmentView != null) {
            return;
        }

        // The dark theme swaps in its own empty-state icon and text, and pins the header in the
        // app bar at 52dp. Scroll flags of 0 keep the header from scrolling away with the list.
        if (1 == pageType) {
            mPageLoadIcon.setImageResource(R.drawable.ic_no_content_for_black);
            mPageLoadMsg.setText(getString(R.string.msg_empty_comment));

            AppBarLayout appbarLayout = (AppBarLayout) rootView.findViewById(R.id.news_appbar_layout);
            View darkHeader = addHeaderViewForDarkTheme(getContext());

            if (darkHeader != null) {
                AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DP_52);
                layoutParams.setScrollFlags(0);
                appbarLayout.addView(darkHeader, layoutParams);
            }

        }

        // setPageLoaded, setPageLoading and resetPageLoading use this view without a null check,
        // so it must be found before those run.
        loadingLotti = rootView.findViewById(R.id.lotti_loading);

        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pull-to-refresh is turned off, so new pages come only from load-more and from the sort
        // switch's requestData call.
        mPullToRefreshView.setEnabled(false);

        if (1 == pageType) {
            mFooterView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            mFooterView.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            addHeaderView(getContext());
            mFooterView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            mFooterView.setTextColor(Color.parseColor("#AAAAAA"));

            ViewGroup.LayoutParams layoutParams = mRootLoadView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)layoutParams;
                margin.topMargin = DP_52;
                mRootLoadView.setLayoutParams(margin);
            }
        }
    }


    /**
     * Removes the comment whose cid equals the event label. Adapter positions include header rows,
     * so the change is reported at getHeaderCount() + index. When the list becomes empty, status
     * -3 shows the empty state with its tap action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(LabelHolder labelHolder){
        if(labelHolder == null)return;

        String label = labelHolder.getLabel();

        int index = -1;
        for(int i=0;i<mAdapter.getItemCount();i++){
            // The cast assumes every adapter item is a NewCommentItemBean, which holds for items
            // from the parser and from showCommentReceiver.
            NewCommentItemBean bean = (NewCommentItemBean) mAdapter.getItem(i);
            if(TextUtils.equals(label, bean.cid)){
                index = i;
                break;
            }
        }

        if(index != -1){
            mAdapter.remove(index);
            mAdapter.notifyItemRemoved(mAdapter.getHeaderCount() + index);
        }

        if (mCommentCountTV != null && pageType == 1) {
            mCommentCount--;
            mCommentCountTV.setText(AppUtils.formatCount(mCommentCount));
        }

        if(mAdapter.isEmpty()){
            setPageLoadedStatus(-3);
        }
    }

    /**
     * Adds a comment the user just posted. The event's first value must equal this context's
     * toString(), so only the screen that posted it reacts. The second value is the text and the
     * third is the cid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCommentReceiver(StringTriple stringTriple){
        if (stringTriple == null) {
            return;
        }

        String key = stringTriple.getFirst();
        if(TextUtils.isEmpty(key) || getContext() == null || !key.equals(getContext().toString())){
            return;
        }

        NewCommentItemBean commentItemBean = new NewCommentItemBean();
        commentItemBean.user = new UserData();
        commentItemBean.user.screen_name = "我";
        commentItemBean.user.id = AccountUtils.getUid();
        commentItemBean.user.avatar_hd = AccountUtils.getAvatarLarge();
        commentItemBean.user.avatar_large = AccountUtils.getAvatarLarge();
        commentItemBean.cid = stringTriple.getThird();
        commentItemBean.text = stringTriple.getSecond();
        // ctime is stored in seconds, not milliseconds.
        commentItemBean.ctime = String.valueOf(System.currentTimeMillis()/1000);
        commentItemBean.mid = mid;
        commentItemBean.display_tpl = "tpl_comment_new_first";
        commentItemBean.commentCIG = comment_id;
        commentItemBean.commentID = newsID;
        commentItemBean.commentChannel = channel;

        // The new comment takes position 0 with the "first" template. The comment that was first,
        // now at position 1, is demoted to the normal template and redrawn.
        mAdapter.add(0, commentItemBean);
        mAdapter.notifyItemInserted(0);

        //页面第2个位置是原来的第一条，tpl_comment_new_first改为tpl_comment_new
        NewCommentItemBean itemBean = null;
        Object object = mAdapter.getItem(1);
        if (object instanceof NewCommentItemBean) {
            itemBean = (NewCommentItemBean) object;
            itemBean.display_tpl = "tpl_comment_new";
        }
        if (itemBean != null) {
            mAdapter.notifyItemChanged(1);
        }

        // Hides any empty state, since the list now has at least one item.
        setPageLoaded();
    }

    /**
     * Applies a new total only to the screen whose context matches the event key, and shows it
     * only in the dark theme.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentCountReceiver(CommentCountEvent event) {
        if (event == null) {
            return;
        }

        String key = event.getKey();
        if(TextUtils.isEmpty(key) || getContext() == null || !key.equals(getContext().toString())){
            return;
        }
        int commentCount = event.getCommentCount();
        if (mCommentCountTV != null && pageType == 1) {
            mCommentCount = commentCount;
            mCommentCountTV.setText(AppUtils.formatCount(commentCount));
        }
    }

    @Override
    public void setPageLoaded() {
        super.setPageLoaded();
        loadingLotti.cancelAnimation();
        loadingLotti.setVisibility(View.GONE);
    }

    @Override
    public void setPageLoading() {
        loadingLotti.setVisibility(View.VISIBLE);
        loadingLotti.playAnimation();
    }

    @Override
    public void resetPageLoading() {
        loadingLotti.setVisibility(View.VISIBLE);
        loadingLotti.playAnimation();
    }

    /**
     * Status -1 gets the network-error image and text; every other status gets the empty-comment
     * ones. Status -3 also makes the icon and message tappable. A tap posts a SubtitleHolder keyed
     * by the context string, for the same screen to handle.
     */
    @Override
    public void setPageLoadedStatus(int status) {
        int image;
        int msg;
        if (status != -1) {
            image = R.drawable.kandian_focus_empty;
            msg = R.string.new_msg_empty_comment;
        } else {
            image = R.drawable.empty_refresh_v515;
            msg = R.string.empty_network_error_for_comment_list;
        }

        setPageLoadedStatus(status, image, msg, "");

        if (status == -3) {
            setOnClickLoadIconAndMessageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getContext() == null) {
                        return;
                    }

                    EventBus.getDefault().post(new SubtitleHolder(v.getContext().toString()));
                }
            });
        }

        if (loadingLotti != null) {
            loadingLotti.cancelAnimation();
            loadingLotti.setVisibility(View.GONE);
        }
    }

    /**
     * Here the page parameter carries a status code, not a page number, and hides the field. If no
     * load-more was pending (first load or reload), the list is cleared and a full-page status is
     * shown. On load-more, the footer shows "no more" for -3, or for weibo once the cursor reaches
     * "-1". Otherwise it shows an error.
     */
    @Override
    protected void requestEndNoData(boolean needLoadMore, int page) {
        if (!needLoadMore) {
            if (mAdapter != null) {
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }
            setPageLoadedStatus(page);
            mFooterView.showLoaded();
        } else {
            if (page == -3) {
                mFooterView.showNoMore();
            } else if ("weibo".equals(video_type) && NewCommentListFragment.this.max_id.equals("-1")) {
                mFooterView.showNoMore();
            } else {
                mFooterView.showError();
            }
        }
    }
}
