/*
 * Binds one MessageHolderBean to a comment card in a message list: avatar with a verification
 * badge, nickname, area and time, the comment text with emotions, an optional gray block holding
 * the news title and a quoted reply, and praise, reply and share controls that are shown or hidden
 * by the item's tabName. The item and its position are kept in fields, so listeners created in
 * show can read them when tapped. Taps on the avatar, nickname and reply icon go through onClick,
 * and a long press on the comment also sends a tagged Bundle to mAHolderCallbackListener. Praise
 * taps go through PraiseClickListener, which calls requestPraise to send the request and update
 * the count when the request succeeds.
 */
package cn.com.galvevio.sports.holder.message;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.message.CircleImageLayout;
import cn.com.galvevio.sports.message.MessageReplyBean;
import cn.com.galvevio.sports.request.CommentApi;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.widget.RoundImageView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.CommonUtil;
import com.base.util.DateUtil;
import com.base.util.ProcessUtil;
import com.rentarex.VolleyManager;
import com.lorlator.DiscontinueClickListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.ViewUtils;
import cn.com.galvevio.sports.message.emotion.EmotionParser;

/**
 * 消息列表中新闻评论的展示
 */
@AHolder(tag = "tpl_news_comment_message")
public class OldStyleNewsCommentMessageViewHolder extends AHolderView<MessageHolderBean> implements View.OnClickListener {
    private RoundImageView userRIv;
    /**
     * Badge view whose background show picks from verified_ic_type; it is hidden for any value
     * other than 1, 2 or 3.
     */
    private TextView userVIV;//V认证标志

    /** 评论用户名字和时间地点区域容器 */
    private ViewGroup nickNameLayout;

    /** 评论用户名字 */
    private TextView nickNameTv;

    /** 时间地点 */
    private TextView areaTimeTv;

    /** 赞区域 */
    private CircleImageLayout praiseCil;

    /** 已经赞的数量 */
    private TextView isPraisedTv;

    /** 回复区域（楼中楼） */
    private LinearLayout replyLl;

    /** 回复图标 */
    private ImageView replyIv;

    /** 评论内容 */
    private LinearLayout allContentLayout;

    /**
     * Text is set only when the item's content is non-empty; a long press on it reports the
     * comment to the callback listener.
     */
    private TextView commentTv;

    /** 灰色内容区域 */
    private LinearLayout grayContentLayout;

    /** 新闻标题  或 微博内容*/
    private TextView urlTitleTv;

    /**
     * Shows the quoted reply as nick, colon, content; tapping it opens the item's newsUrl.
     */
    private TextView replyTv;//回复评论

    /** 分享图标 */
    private ImageView shareIv;

    /**
     * Item and position from the latest show call; the share and long-press listeners read these
     * fields rather than show's arguments, so they use whichever item was bound last.
     */
    private MessageHolderBean messageHolderBean;
    private int positionIndex;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view comes back unattached and the list container adds it.
        return inflater.inflate(R.layout.item_old_style_news_comment_message, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // Looks up the child views that show fills in for each item.
        userRIv = (RoundImageView) view.findViewById(R.id.user_civ);
        userVIV = (TextView) view.findViewById(R.id.iv_user_v);
        nickNameLayout = (ViewGroup) view.findViewById(R.id.nickname_layout);
        nickNameTv = (TextView) view.findViewById(R.id.nick_name_tv);
        areaTimeTv = (TextView) view.findViewById(R.id.area_time_tv);
        praiseCil = (CircleImageLayout) view.findViewById(R.id.praise_cil);
        isPraisedTv = (TextView) view.findViewById(R.id.is_praised_tv);
        replyLl = (LinearLayout) view.findViewById(R.id.reply_ll);
        replyIv = (ImageView) view.findViewById(R.id.reply_iv);

        // url_component_ll is held as the whole content area and made visible each time show binds
        // an item.
        allContentLayout = (LinearLayout) view.findViewById(R.id.url_component_ll);
        commentTv = (TextView) view.findViewById(R.id.comment_tv);
        grayContentLayout = (LinearLayout) view.findViewById(R.id.ll_gray_content);
        urlTitleTv = (TextView) view.findViewById(R.id.url_title_tv);
        replyTv = (TextView) view.findViewById(R.id.reply_tv);


        shareIv = (ImageView) view.findViewById(R.id.share_iv);
    }

    @Override
    public void show(Context context, View view, MessageHolderBean item, int indexPos, Bundle bundle) throws Exception {
        // A null item leaves every view as the previous binding left it.
        if (item == null) {
            return;
        }
        // Stored before any listener is set, because the share and long-press listeners read these
        // fields when tapped.
        messageHolderBean = item;
        this.positionIndex = indexPos;
        //roundImageView
        userRIv.setDefaultImageResId(R.drawable.head_portrait);
        userRIv.setErrorImageResId(R.drawable.head_portrait);
        // The head_portrait drawable set just above is used while loading and if loading fails.
        userRIv.setImageUrl(item.profile_img, VolleyManager.INSTANCE.getImageLoader(context));
        userRIv.setAlpha(0.8f);
        // onClick reads this tag as the uid, and it returns early if the tag is null.
        ViewUtils.setTag(userRIv, item.uid);
        userRIv.setOnClickListener(this);
        // Picks the badge drawable: 1 orange, 2 golden, 3 blue; anything else hides the badge.
        switch (item.verified_ic_type) {
            case 1:
                userVIV.setVisibility(View.VISIBLE);
                userVIV.setBackgroundResource(R.drawable.icon_orange_v_big);
                break;
            case 2:
                userVIV.setVisibility(View.VISIBLE);
                userVIV.setBackgroundResource(R.drawable.icon_golden_v_big);
                break;
            case 3:
                userVIV.setVisibility(View.VISIBLE);
                userVIV.setBackgroundResource(R.drawable.icon_blue_v_big);
                break;
            default:
                userVIV.setVisibility(View.GONE);
                break;
        }
        //nickname;
        ViewUtils.setTag(nickNameLayout, item.uid);
        nickNameLayout.setOnClickListener(this);
        ViewUtils.setText(nickNameTv, item.nick);

        // With area and time, the text is the area, two spaces, then
        // DateUtil.getMessageTime(time); with time only, just the formatted time; with no time,
        // the raw area, which may itself be empty.
        if(!TextUtils.isEmpty(item.time)){
            if (!TextUtils.isEmpty(item.area)) {
                ViewUtils.setText(this.areaTimeTv, item.area + "  " + DateUtil.getMessageTime(item.time));
            } else {
                //没有地区时只显示时间
                ViewUtils.setText(this.areaTimeTv, DateUtil.getMessageTime(item.time));
            }
        }else{
            ViewUtils.setText(this.areaTimeTv,item.area);
        }
        if (!TextUtils.isEmpty(item.content)){
            // EmotionParser turns emotion markers into spans sized to the view's current text
            // size, cast to int.
            SpannableStringBuilder sbr = EmotionParser.parseEmotion(item.content, (int) commentTv.getTextSize());
            commentTv.setText(sbr);
        }

        // The gray block depends only on newsTitle; without a title the quoted reply is hidden
        // with it, whatever replyContent holds.
        if (!TextUtils.isEmpty(item.newsTitle)) {
            ViewUtils.VISIBLE(grayContentLayout);
            if (!TextUtils.isEmpty(item.replyContent)) {
                ViewUtils.VISIBLE(replyLl);
                String replyNick = item.replyNick;
                // Compares with the logged-in nickname, so the user's own replies read as 我.
                if (!TextUtils.isEmpty(replyNick) && replyNick.equals(AccountUtils.getNickName())) {
                    replyNick = "我";
                }
                // An empty replyNick drops the prefix, leaving only the content; otherwise nick A
                // and content B become A：B with a full-width colon.
                SpannableStringBuilder sbr = EmotionParser.parseEmotion((TextUtils.isEmpty(replyNick) ? "" : replyNick + "："  ) + item.replyContent, (int) replyTv.getTextSize());
                replyTv.setText(sbr);
            } else {
                ViewUtils.GONE(replyLl);
                // Clearing the text keeps an earlier item's reply out of the hidden view.
                ViewUtils.setText(replyTv, "");
            }
            urlTitleTv.setText(item.newsTitle);
        } else {
            ViewUtils.GONE(grayContentLayout);
        }

        // These four tab names hide both the praise and reply controls, and this branch does not
        // set the share listener.
        if ("@我的评论".equals(item.tabName) || "@我的帖子".equals(item.tabName) || "帖子-评论我的".equals(item.tabName) || "赞我".equals(item.tabName)) {
            //这些标签下隐藏praiseCil和replyIv
            ViewUtils.GONE(praiseCil);
            ViewUtils.GONE(replyIv);
        } else {
            // A zero agree count hides the number; otherwise CommonUtil.getShowCount formats the
            // count, passed as a string.
            if (item.agree == 0) {
                isPraisedTv.setVisibility(View.GONE);
                ViewUtils.setText(isPraisedTv, "");
            } else {
                isPraisedTv.setVisibility(View.VISIBLE);
                ViewUtils.setText(isPraisedTv, CommonUtil.getShowCount("" + item.agree));
            }
            // Thumb state comes from isAgree, and the item itself is stored as the praise view's
            // tag.
            praiseCil.setThumbImageView(item.isAgree());
            ViewUtils.setTag(praiseCil, item);
            // DiscontinueClickListener wraps PraiseClickListener, which checks login and the
            // already-praised state before requestPraise runs.
            praiseCil.setOnClickListener(new DiscontinueClickListener(new PraiseClickListener(this,item)));
            // Items in 我发出的 keep praise and share but hide the reply icon.
            if ("我发出的".equals(item.tabName)) {
                //我发出的，隐藏回复图标
                ViewUtils.GONE(replyIv);
            } else {
                ViewUtils.VISIBLE(replyIv);
                // Carries the channel, newsid, mid and commenter nick needed to reply; onClick
                // reads it back from the reply icon's tag.
                MessageReplyBean bean = new MessageReplyBean();
                bean.channel = item.channel;
                bean.newsid = item.newsid;
                bean.mid = item.mid;
                bean.nick = item.nick;
                replyIv.setOnClickListener(this);
                ViewUtils.setTag(replyIv, bean);
            }
            // Builds a CommentClickBean from the stored item, opens the comment share page, then
            // reports the CL_comment_share click.
            shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentClickLongHelper.CommentClickBean bean = new CommentClickLongHelper.CommentClickBean();
                    bean.content = messageHolderBean.content;
                    bean.nick = messageHolderBean.nick;
                    bean.profileImg = messageHolderBean.profile_img;
                    bean.newsTitle = messageHolderBean.newsTitle;
                    bean.newsUrl = messageHolderBean.newsUrl;
                    bean.newsId = messageHolderBean.newsid;
                    bean.agreeCount = String.valueOf(messageHolderBean.agree);
                    // guideIconUrl is copied only when non-empty, so the bean keeps its own value
                    // otherwise.
                    if (!TextUtils.isEmpty(messageHolderBean.guideIconUrl)) {
                        bean.guideIconUrl = messageHolderBean.guideIconUrl;
                    }
                    AppNavigator.openCommentShare(v.getContext(),bean);
                    LogReporter.reportClick("CL_comment_share");
                }
            });
        }

        ViewUtils.VISIBLE(allContentLayout);
        // The long press is consumed only when a callback listener exists; it sends tag
        // longClickOnComment with the comment bean and the stored position.
        commentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mAHolderCallbackListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "longClickOnComment");
                    CommentClickLongHelper.CommentClickBean bean = new CommentClickLongHelper.CommentClickBean();
                    bean.content = messageHolderBean.content;
                    bean.nick = messageHolderBean.nick;
                    bean.profileImg = messageHolderBean.profile_img;
                    bean.newsTitle = messageHolderBean.newsTitle;
                    bean.newsUrl = messageHolderBean.newsUrl;
                    bean.newsId = messageHolderBean.newsid;
                    bean.agreeCount = String.valueOf(messageHolderBean.agree);
                    bundle.putSerializable("commentClickBean",bean);
                    mAHolderCallbackListener.callback(v, positionIndex, bundle);
                    return true;
                }
                return false;
            }
        });
        replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the quoted reply opens the item's newsUrl as a route or web page.
                AppNavigator.openRouteOrWeb(v.getContext(), item.newsUrl);
            }
        });
        urlTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers newsUrl and falls back to weiBoDetailID; with neither set, the tap does
                // nothing.
                if (!TextUtils.isEmpty(item.newsUrl)) {
                    AppNavigator.openRouteOrWeb(v.getContext(), item.newsUrl);
                } else if (!TextUtils.isEmpty(item.weiBoDetailID)) {
                    AppNavigator.openBlogDetail(v.getContext(), item.weiBoDetailID);
                }
            }
        });
    }


    /**
     * 赞的请求
     */
    final void requestPraise(final MessageHolderBean item) {
        // The agree request is built from newsid, channel and mid, and a ProtocolTask runs it.
        BaseParser baseParser = new BaseParser();
        baseParser.setHttpUriRequest(CommentApi.buildAgreeRequest(item.newsid, item.channel, item.mid));
        ProtocolTask protocolTask = new ProtocolTask();
        protocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // Code 0 counts as success: it plays the animation, increments agree on the item,
                // shows the new count and marks the item agreed, so PraiseClickListener skips
                // later taps; code 106 shows no toast, and any other code shows 点赞未成功.
                if (baseParser.getCode() == 0) {
                    praiseCil.playPraiseAnimation();
                    item.agree++;
                    isPraisedTv.setVisibility(View.VISIBLE);
                    ViewUtils.setText(isPraisedTv,CommonUtil.getShowCount("" + item.agree));
                    item.setAgree(true);
                    // The reward is reported only on the success path.
                    IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");
                } else if (baseParser.getCode() != 106) {
                    SportsToast.showToast("点赞未成功");
                }
            }
        });
        protocolTask.execute(baseParser);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps once the context is reported destroyed, and taps on views without a tag.
        if(ProcessUtil.assertIsDestroy(v.getContext()))return;
        if(v.getTag() == null) return;
        switch (v.getId()) {
            // Avatar and nickname share one branch that sends the uid tag under
            // jumpToPersonalCenter; position 0 is passed here, not positionIndex.
            case R.id.user_civ:
            case R.id.nickname_layout:
                if (mAHolderCallbackListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag","jumpToPersonalCenter");
                    bundle.putString("uid", v.getTag().toString());
                    mAHolderCallbackListener.callback(v, 0, bundle);
                }
                break;
            case R.id.reply_iv:
                if (mAHolderCallbackListener != null) {
                    // The tag is the MessageReplyBean built in show; it is sent as reply_obj with
                    // tag callReplyDialog.
                    MessageReplyBean bean = (MessageReplyBean) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("tag","callReplyDialog");
                    bundle.putSerializable("reply_obj", bean);
                    mAHolderCallbackListener.callback(v, 0, bundle);
                }
                break;
        }
    }
}
