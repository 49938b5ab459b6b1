/*
 * Shows the reply thread under one comment as a paged feed, with a pinned header row that holds
 * the reply count and a back button. The arguments read in onCreate pick one of three back ends by
 * video_type. getUrl and aRequestParams then build the request, the shared comment parser decodes
 * the response, fillData turns the parent comment and its thread into rows, and finalHandle
 * advances the max_id cursor and the page number for the next call. commentReplyCount is kept in
 * step through EventBus: loads, local posts and deletions change it, and each handler acts only on
 * events whose context name equals this fragment's context string.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.CommentReplyCountEvent;
import cn.com.galvevio.sports.data.IdHolder;
import cn.com.galvevio.sports.data.LabelHolder;
import cn.com.galvevio.sports.data.StringQuad;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.holder.newcomment.NewCommentItemBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.utils.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.selvolia.annotation.ARouter;
import com.obneren.AResponseParser;
import com.base.util.DensityUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlator.feed.NewsFeedDirection;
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

/**
 * 评论回复
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://comment.reply.list")
public class NewCommentReplyFragment extends AbsNewsFeedFragment<NewCommentListFragment.CommentPageResult>{

    /**
     * Cursor for the weibo endpoint. It stays "0" until finalHandle sees a non-zero maxId, and "0"
     * together with page 1 marks the first page in fillData.
     */
    private String max_id="0";
    /**
     * One-based page number for news and article requests. finalHandle raises it after each
     * non-empty result, and fillData also uses it to detect the first page.
     */
    private int page = 1;

    /**
     * Sent as "cid" to the weibo endpoint and as "mid" to the news and article endpoints.
     */
    private String cid;
    /**
     * Read from the "wid" argument. A non-empty value selects the weibo type when no type is
     * given, and it is copied into each row's mid.
     */
    private String weiBoID;
    private String commentCIG;
    private String commentChannel;
    /**新闻评论id**/
    private String commentID;

    /**
     * Parsed from "page_type" and set to 0 when missing or unparsable. 0 shows the header with the
     * back button, 1 shows the header without it, and 2 hides the header.
     */
    private int pageType;
    /**
     * Expected to be "weibo", "news" or "article". Any other value makes getUrl return an empty
     * string and aRequestParams an empty map.
     */
    private String video_type;

    /**
     * Header row height in pixels, converted from 52dp in onCreate.
     */
    private int DP_52;
    private TextView mCommentReplyCountTV;
    private ImageView mGoBackIV;
    /**
     * Reply count as a decimal string. fillData sets it from the parent's threadNum, and local add
     * and delete move it by one.
     */
    private String commentReplyCount;

    private View headerLayout;
    private LottieAnimationView loadingLotti;

    /**
     * Builds the header only once: it returns null when the count view already exists, so callers
     * must handle null. The back button only posts an IdHolder carrying the context string;
     * subscribers sharing that context decide what happens next.
     */
    private View addHeaderView(final Context context){
        if(mCommentReplyCountTV != null){
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.header_new_comment_reply_header, null);
        mGoBackIV = (ImageView) view.findViewById(R.id.iv_comment_reply_go_back);
        mGoBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getContext() == null){
                    return;
                }
                EventBus.getDefault().post(new IdHolder(v.getContext().toString()));
            }
        });

        mCommentReplyCountTV = (TextView) view.findViewById(R.id.tv_comment_reply_count);
        return view;
    }
    @Override
    protected List<HttpCookie> aRequestCookies() {
        List<HttpCookie> list = new ArrayList<HttpCookie>();
        if ((AccountUtils.isLogin())) {
            String token = SportsCookiesUtil.getSubToken(".portal.example");
            String domain = ".portal.example";
            HttpCookie subCookie = new HttpCookie("SUB", token);
            HttpCookie subpCookie = new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken(".portal.example"));
            HttpCookie http_sso_domainHttpCookie = new HttpCookie("sso_domain", domain);

            list.add(subCookie);
            list.add(subpCookie);
            list.add(http_sso_domainHttpCookie);
        }
        return list;
    }

    @Override
    public Map<String, String> aRequestParams(boolean isPullToReFresh) {
        Map<String,String> dataRequest = new HashMap<String, String>();
        if("weibo".equals(video_type)){
            dataRequest.put("cid",cid);
            dataRequest.put("max_id",max_id);
        }else if("news".equals(video_type)){
            dataRequest.put("channel", commentChannel);
            dataRequest.put("newsid",commentID);
            dataRequest.put("mid",cid);
            dataRequest.put("thread","1");
            dataRequest.put("page",String.valueOf(page));
            dataRequest.put("page_size","10");
            dataRequest.put("oe","utf-8");
            dataRequest.put("uid",AccountUtils.getUid());
        }else if("article".equals(video_type)){
            dataRequest.put("channel", commentChannel);
            dataRequest.put("newsid",commentID);
            dataRequest.put("mid",cid);
            dataRequest.put("thread","1");
            dataRequest.put("page",String.valueOf(page));
            dataRequest.put("page_size","10");
            dataRequest.put("oe","utf-8");
            dataRequest.put("fuid",AccountUtils.getUid());
        }

        return dataRequest;
    }

    @Override
    public AResponseParser<NewCommentListFragment.CommentPageResult> aResponseParser() {
        return new NewCommentListFragment.NewCommentDataParser();
    }

    /**
     * Removes the first row whose cid matches the label and lowers the shown count by one.
     * A label with no match changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(LabelHolder stringHolder){
        if(stringHolder == null){
            return;
        }
        String mid = stringHolder.getLabel();
        int position = -1;
        // Scans every row and casts each one to NewCommentItemBean, so the adapter must hold only
        // that type.
        int count = mAdapter.getItemCount();
        for(int i = 0; i < count; i ++){
            NewsDataItemBean bean = mAdapter.getItem(i);
            if(TextUtils.equals(mid, ((NewCommentItemBean)bean).cid)){
                position = i;
                break;
            }
        }
        if(position != -1){
            mAdapter.remove(position);
            mAdapter.notifyDataSetChanged();
            // commentReplyCount must already be a numeric string set by fillData. For example,
            // "12" becomes 11, which is shown through formatCount; this change is not broadcast.
            int commentReplyCount = Integer.parseInt(this.commentReplyCount) - 1;
            this.commentReplyCount = String.valueOf(commentReplyCount);
            if(mCommentReplyCountTV != null){
                mCommentReplyCountTV.setText(AppUtils.formatCount(commentReplyCount));
            }
        }
    }

    @Override
    public String getUrl() {
        if("weibo".equals(video_type)){
            return DevelopOptionsFragment.httpDomainPrefix+"api.portal.example/api/videov2/weibo_play_page_child_cmntv2";
        }else if("news".equals(video_type)){
            return DevelopOptionsFragment.httpDomainPrefix+"api.portal.example/api/videov2/news_play_page_child_cmntv2";
        }else if("article".equals(video_type)){
            return DevelopOptionsFragment.rewriteDomain("https://api.portal.example/api/comment/cmnt_infov3");
        }
        return "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //评论回复页不能做下拉刷新，因为第一页被占用做头了
        mPullToRefreshView.setEnabled(false);
        // The footer may be null; when present it gets an opaque white background.
        if(mFooterView != null){
            mFooterView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            cid = bundle.getString("cid","");
            weiBoID = bundle.getString("wid","");
            commentCIG = bundle.getString("cig","");
            commentChannel = bundle.getString("channel","ty");
            commentID = bundle.getString("id","");
            video_type = bundle.getString("video_type", "");
            String pageTypeStr = bundle.getString("page_type", "0");
            try {
                pageType = Integer.parseInt(pageTypeStr);
            }catch (Exception e){
                e.printStackTrace();
                pageType = 0;
            }
        }
        // Without an explicit type, a weibo id wins over a comment id. With neither, video_type
        // stays empty and no URL is built.
        if(TextUtils.isEmpty(video_type)){
            if(!TextUtils.isEmpty(weiBoID)){
                video_type = "weibo";
            }else if(!TextUtils.isEmpty(commentID)){
                video_type = "news";
            }
        }
        // The guard keeps re-creation from registering twice; onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        DP_52 = DensityUtil.dp2px(getContext(),52);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An already built view is returned as is, and onViewCreated then skips its setup, so the
        // header and loading views are configured only once.
        if(mFragmentView != null){
            return mFragmentView;
        }
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        return onCreatePageLoadView(view);
    }

    @Override
    public String getSectionName() {
        return "comment";
    }

    @Override
    public String getChannelName() {
        return "reply/list";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if(mFragmentView != null){
            return;
        }
        mPageLoadIcon.setImageResource(R.drawable.ic_no_content_for_black);
        mPageLoadMsg.setText(getString(R.string.msg_empty_comment));
        // Types 0 and 1 share the header; type 1 only hides the back button.
        if(pageType == 0 || 1 == pageType){
            AppBarLayout barLayout = (AppBarLayout) view.findViewById(R.id.news_appbar_layout);
            headerLayout = addHeaderView(getContext());
            // The getParent check keeps the header from being added to the app bar twice. Scroll
            // flags of 0 keep it fixed while the list scrolls.
            if(headerLayout != null && headerLayout.getParent() == null){
                AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(
                        AppBarLayout.LayoutParams.MATCH_PARENT,DP_52);
                layoutParams.setScrollFlags(0);
                barLayout.addView(headerLayout,layoutParams);
            }
            if(headerLayout != null){
                headerLayout.setVisibility(View.VISIBLE);
            }
            if(mGoBackIV != null ){
                if(1 == pageType){

                    mGoBackIV.setVisibility(View.GONE);
                }else{
                    mGoBackIV.setVisibility(View.VISIBLE);
                }
            }
        }else if(2 == pageType){
            if(headerLayout != null){
                headerLayout.setVisibility(View.GONE);
            }
        }
        // Must be set before any of the loading hooks below run, because they use loadingLotti
        // without a null check.
        loadingLotti = (LottieAnimationView) view.findViewById(R.id.lotti_loading);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setPageLoaded() {
        super.setPageLoaded();
        loadingLotti.cancelAnimation();
        loadingLotti.setVisibility(View.GONE);
    }
    @Override
    public void resetPageLoading() {
        loadingLotti.setVisibility(View.VISIBLE);
        loadingLotti.playAnimation();
    }

    @Override
    public void setPageLoadedStatus(int status) {
        int drawable;
        int msg;
        // Status -1 shows the network-error image and text; every other status falls back to the
        // empty-comment state. Both paths stop and hide the loading animation.
        switch (status){
            case -1:
                drawable = R.drawable.empty_refresh_v515;
                msg = R.string.empty_network_error_for_comment_list;
                break;
            default:
                drawable = R.drawable.kandian_focus_empty;
                msg = R.string.msg_empty_comment;
                break;
        }
        setPageLoadedStatus(status, drawable, msg,"");
        loadingLotti.cancelAnimation();
        loadingLotti.setVisibility(View.GONE);
    }



    @Override
    public void setPageLoading() {
        loadingLotti.setVisibility(View.VISIBLE);
        loadingLotti.playAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCommentReplyReceiver(StringQuad stringQuad){
        if(stringQuad == null){
            return;
        }
        String contextName = stringQuad.getFirst();
        if(TextUtils.isEmpty(contextName)){
            return;
        }
        if(getContext() == null || !contextName.equals(getContext().toString())){
            return;
        }
        NewCommentItemBean newCommentItemBean = new NewCommentItemBean();
        newCommentItemBean.user = new UserData();
        newCommentItemBean.user.screen_name = "我";
        newCommentItemBean.user.id = AccountUtils.getUid();
        newCommentItemBean.user.avatar_hd = AccountUtils.getAvatarLarge();
        newCommentItemBean.user.avatar_large = AccountUtils.getAvatarLarge();
        newCommentItemBean.cid = stringQuad.getFourth();
        String pName = stringQuad.getSecond();
        String content = stringQuad.getThird();
        if(!TextUtils.isEmpty(pName)){
            newCommentItemBean.text = "回复@"+pName+":"+content;
        }else{
            newCommentItemBean.text = content;
        }
        // ctime is in whole seconds since the epoch.
        newCommentItemBean.ctime = String.valueOf(System.currentTimeMillis()/1000);
        newCommentItemBean.mid = weiBoID;
        newCommentItemBean.commentCIG = commentCIG;
        newCommentItemBean.commentID = commentID;
        newCommentItemBean.commentChannel = commentChannel;
        newCommentItemBean.display_tpl = "tpl_comment_reply_new";
        // Index 1 places the new reply directly under the parent comment row at index 0, so local
        // replies appear newest first.
        mAdapter.add(1, newCommentItemBean);
        mAdapter.notifyItemInserted(1);
        setPageLoaded();
        // Guarded because commentReplyCount may not be numeric yet. On success, for example "12"
        // becomes "13", and the new value is broadcast so the header text updates.
        try{
            int commentReplyCount = Integer.parseInt(this.commentReplyCount) + 1;
            this.commentReplyCount = String.valueOf(commentReplyCount);
            String contextNameT = getContext() != null ? getContext().toString() : "";
            EventBus.getDefault().post(new CommentReplyCountEvent(contextNameT, this.commentReplyCount));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewVideoCommentReplyCount(CommentReplyCountEvent event){
        if(event == null){
            return;
        }
        String contextName = event.getContextName();
        if(TextUtils.isEmpty(contextName)){
            return;
        }
        if(getContext() == null || !contextName.equals(getContext().toString())){
            return;
        }
        String reply_count_string = event.getReplyCount();
        if(TextUtils.isEmpty(reply_count_string) || mCommentReplyCountTV == null || mCommentReplyCountTV.getVisibility() != View.VISIBLE){
            return;
        }
        int reply_count = Integer.parseInt(reply_count_string);
        mCommentReplyCountTV.setText(AppUtils.formatCount(reply_count));
    }

    @Override
    public boolean checkResultNewsFeed(NewCommentListFragment.CommentPageResult result) {
        if(result != null && result.items != null && !result.items.isEmpty()
                && result.items.get(0) != null && result.items.get(0) instanceof NewCommentItemBean
                && ((NewCommentItemBean)result.items.get(0)).thread != null && !((NewCommentItemBean)result.items.get(0)).thread.isEmpty()){
            return true;
        }
        return false;
    }

    @Override
    public List<NewsDataItemBean> fillData(NewCommentListFragment.CommentPageResult result, NewsFeedDirection direction) {
        if(result != null && result.items != null && !result.items.isEmpty()) {
            NewCommentItemBean newCommentItemBean = (NewCommentItemBean) result.items.get(0);
            if (newCommentItemBean == null) {
                return null;
            }
            List<NewsDataItemBean> list = new ArrayList<>();
            // Applies on the first page only. The first load gives [parent, r1, r2, ...]; after
            // finalHandle the page is 2, so later pages add only replies.
            if("0".equals(max_id) && 1 == page){
                newCommentItemBean.display_tpl = "tpl_comment_reply_new_curr";
                newCommentItemBean.mid = weiBoID;
                newCommentItemBean.commentCIG = commentCIG;
                newCommentItemBean.commentID = commentID;
                newCommentItemBean.commentChannel = commentChannel;
                list.add(newCommentItemBean);
            }
            List<NewCommentItemBean> vList = newCommentItemBean.thread;
            if (vList != null && !vList.isEmpty()) {
                for(NewCommentItemBean nI : vList){
                    if(nI == null){
                        continue;
                    }
                    // Stamps the same news and channel fields on every reply row; null entries are
                    // skipped here.
                    nI.mid = weiBoID;
                    nI.commentCIG = commentCIG;
                    nI.commentID = commentID;
                    nI.commentChannel = commentChannel;
                    nI.display_tpl = "tpl_comment_reply_new";
                }
                list.addAll(newCommentItemBean.thread);
            }
            // The parent's threadNum replaces the local count on every page and is broadcast to
            // listeners in the same context.
            commentReplyCount = newCommentItemBean.threadNum;
            String contextName = getContext() != null ? getContext().toString() : "";
            EventBus.getDefault().post(new CommentReplyCountEvent(contextName, commentReplyCount));
            return list;
        }
        return null;
    }

    @Override
    protected void finalHandle(boolean isPullRefresh, NewCommentListFragment.CommentPageResult result) {
        super.finalHandle(isPullRefresh, result);
        // A missing or "0" maxId keeps the previous cursor instead of sending the request back to
        // the start.
        if(result != null && !TextUtils.isEmpty(result.maxId) && !"0".equals(result.maxId)){
            max_id = result.maxId;
        }
        if(result != null && result.items != null && !result.items.isEmpty()){
            // The page rises after any non-empty result for every type, which also ends the
            // first-page case in fillData.
            page++;
        }
    }
}
