/*
 * Binds one comment message row: the layout is inflated in onCreateView, every child view is
 * looked up in onViewCreated, and show() then fills them from a MessageHolderBean, so show() must
 * only run after onViewCreated. show() sets the avatar, badge, nickname, area/time, emoji-parsed
 * comment text and an optional gray quoted-news block, and picks the praise, reply and share
 * controls by the bean's tabName. Avatar, nickname and reply taps go through onClick and are
 * handed to mAHolderCallbackListener as tagged bundles. Praise taps go through PraiseClickListener
 * into requestPraise, which updates the bean and the count when the server accepts.
 */
package cn.com.galvevio.sports.holder.chaohuaSpecial;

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
import cn.com.galvevio.sports.holder.message.MessageHolderBean;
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
import com.bumptech.glide.Glide;
import com.rentarex.VolleyManager;
import com.lorlator.DiscontinueClickListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.ViewUtils;
import cn.com.galvevio.sports.message.emotion.EmotionParser;

@AHolder(tag = "tpl_comment1")
public class NewsCommentMessageViewHolder extends AHolderView<MessageHolderBean> implements View.OnClickListener {
    /**
     * 用户头像
     */
    private RoundImageView userRIv;
    /**
     * 用户级别
     */
    private TextView userVIV;
    /**
     * 昵称布局
     */
    private ViewGroup nickNameLayout;
    /**
     * 昵称
     */
    private TextView nickNameTv;


    /**
     * 地区 时间
     */
    private TextView areaTimeTv;


    /**
     * 点赞布局
     */
    private CircleImageLayout praiseCil;
    /**
     * 点赞个数
     */
    private TextView isPraisedTv;
    /**
     * 回复按钮
     */
    private ImageView replyIv;

    /**
     * 回复布局
     */
    private LinearLayout replyLl;



    /**
     * Found through the url_component_ll id; show() always makes it visible, whichever branches
     * run before.
     */
    private LinearLayout allContentLayout;
    /**
     * 评论
     */
    private TextView commentTv;
    /**
     * 灰色布局
     */
    private LinearLayout grayContentLayout;

    /**
     * url标题
     */
    private TextView urlTitleTv;

    /**
     * 引导图标
     */
    private ImageView guideIcon;


    /**
     * Tapping this opens newsUrl when present, otherwise the blog detail for weiBoDetailID, and
     * does nothing when both are empty.
     */
    private LinearLayout commentNewsLl;

    /**
     * 回复
     */
    private TextView replyTv;

    /**
     * 分享
     */
    private ImageView shareIv;

    /**
     * Last bean passed to show(); the share and long-press listeners read this field when they
     * fire, not when they are created, so they act on whichever bean is bound at tap time.
     */
    private MessageHolderBean messageHolderBean;

    /**
     * Row position from the last show() call, sent with the long-press callback; onClick sends 0
     * instead.
     */
    private int positionIndex;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The parent is passed for layout params, but attachToRoot is false, so the returned root
        // is not yet added to the parent.
        return inflater.inflate(R.layout.item_news_comment_message, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        // Every field assigned here is dereferenced without a null check in show(), so each id
        // must exist in item_news_comment_message.
        userRIv = view.findViewById(R.id.user_civ);
        userVIV = view.findViewById(R.id.iv_user_v);
        nickNameLayout = view.findViewById(R.id.nickname_layout);
        nickNameTv = view.findViewById(R.id.nick_name_tv);
        areaTimeTv = view.findViewById(R.id.area_time_tv);
        praiseCil = view.findViewById(R.id.praise_cil);
        isPraisedTv = view.findViewById(R.id.is_praised_tv);
        replyLl = view.findViewById(R.id.reply_ll);
        replyIv = view.findViewById(R.id.reply_iv);
        allContentLayout = view.findViewById(R.id.url_component_ll);
        commentTv = view.findViewById(R.id.comment_tv);
        grayContentLayout = view.findViewById(R.id.ll_gray_content);
        urlTitleTv = view.findViewById(R.id.url_title_tv);
        guideIcon = view.findViewById(R.id.iv_guide);
        replyTv = view.findViewById(R.id.reply_tv);
        commentNewsLl = view.findViewById(R.id.ll_comment_news);
        shareIv = view.findViewById(R.id.share_iv);

    }

    @Override
    public void show(Context context, View convertView, MessageHolderBean messageBean, int positionIndex, Bundle bundle) throws Exception {
        // A null bean returns before anything is written, so the row keeps whatever it showed
        // before.
        if (messageBean == null) {
            return;
        }
        // Stored for the anonymous listeners below, which read these fields later.
        this.messageHolderBean = messageBean;
        this.positionIndex = positionIndex;

        // The head portrait is used both while loading and when the avatar URL fails.
        userRIv.setDefaultImageResId(R.drawable.head_portrait);
        userRIv.setErrorImageResId(R.drawable.head_portrait);
        userRIv.setImageUrl(messageBean.profile_img, VolleyManager.INSTANCE.getImageLoader(context));
        userRIv.setAlpha(0.8f);
        // onClick reads this tag back as the uid string; if the tag is null, onClick returns early
        // and the tap does nothing.
        ViewUtils.setTag(userRIv, messageBean.uid);
        userRIv.setOnClickListener(this);
        int verified_ic_type = messageBean.verified_ic_type;
        // Values 1, 2 and 3 pick a badge drawable; any other value, 0 included, hides the badge so
        // a reused row does not keep an earlier one.
        switch (verified_ic_type) {
            case 1:  //橙V
                userVIV.setVisibility(View.VISIBLE);
                userVIV.setBackgroundResource(R.drawable.icon_orange_v_big);
                break;
            case 2:   //金V
                userVIV.setVisibility(View.VISIBLE);
                userVIV.setBackgroundResource(R.drawable.icon_golden_v_big);
                break;
            case 3:  //蓝V
                userVIV.setVisibility(View.VISIBLE);
                userVIV.setBackgroundResource(R.drawable.icon_blue_v_big);
                break;
            default:
                userVIV.setVisibility(View.GONE);
                break;
        }
        ViewUtils.setTag(nickNameLayout, messageBean.uid);
        nickNameLayout.setOnClickListener(this);
        ViewUtils.setText(nickNameTv, messageBean.nick);
        // With area "Beijing" and a time, the text is "Beijing" plus two spaces plus the formatted
        // time; with only a time it is the formatted time; with no time it is the area alone.
        if (!TextUtils.isEmpty(messageBean.time)) {
            if (!TextUtils.isEmpty(messageBean.area)) {
                ViewUtils.setText(areaTimeTv, messageBean.area + "  " + DateUtil.getMessageTime(messageBean.time));
            } else {
                ViewUtils.setText(areaTimeTv, DateUtil.getMessageTime(messageBean.time));
            }
        } else {
            ViewUtils.setText(areaTimeTv, messageBean.area);
        }
        if (!TextUtils.isEmpty(messageBean.content)) {
            // The comment's text size is passed so that emoticons in the content are sized to the
            // surrounding text.
            SpannableStringBuilder spanString = EmotionParser.parseEmotion(messageBean.content, (int) commentTv.getTextSize());
            commentTv.setText(spanString);
        }

        /*
         * 显示灰色评论的主体内容
         */
        if (!TextUtils.isEmpty(messageBean.newsTitle)) {
            // The quoted news block shows only when newsTitle is non-empty; inside it, the reply
            // line depends on replyContent.
            ViewUtils.VISIBLE(grayContentLayout);
            if(!TextUtils.isEmpty(messageBean.replyContent)){
                ViewUtils.VISIBLE(replyLl);
                String nick = messageBean.replyNick;
                // If the replied-to nick equals the signed-in user's nick, it becomes "我". So
                // replyNick "Ann" for user "Ann" with content "ok" gives "我：ok"; an empty nick
                // gives just "ok" with no prefix.
                if(!TextUtils.isEmpty(nick) && nick.equals(AccountUtils.getNickName())){
                    nick = "我";
                }
                SpannableStringBuilder spanString = EmotionParser.parseEmotion((TextUtils.isEmpty(nick) ? "" : nick + "：") + messageBean.replyContent, (int) replyTv.getTextSize());
                replyTv.setText(spanString);
            } else {
                ViewUtils.GONE(replyLl);
                // Cleared as well as hidden, so a reused row never carries an earlier reply text.
                ViewUtils.setText(replyTv, "");
            }
            urlTitleTv.setText(messageBean.newsTitle);
            // The guide icon is loaded as a bitmap with Glide only when a URL is given; otherwise
            // the view is hidden.
            if (!TextUtils.isEmpty(messageBean.guideIconUrl)) {
                guideIcon.setVisibility(View.VISIBLE);
                Glide.with(context).asBitmap().load(messageBean.guideIconUrl).into(guideIcon);
            } else {
                guideIcon.setVisibility(View.GONE);
            }
        } else {
            ViewUtils.GONE(grayContentLayout);
        }



        // For these four tab names the praise control and reply button are hidden, and nothing
        // else in this branch runs for them.
        if ("@我的评论".equals(messageBean.tabName) || "@我的帖子".equals(messageBean.tabName) || "帖子-评论我的".equals(messageBean.tabName)
                || "赞我".equals(messageBean.tabName)) {
            ViewUtils.GONE(praiseCil);
            ViewUtils.GONE(replyIv);
        } else {
            // A count of 0 hides the number. Other counts go through CommonUtil.getShowCount for
            // display.
            if (messageBean.agree == 0) {
                isPraisedTv.setVisibility(View.GONE);
                ViewUtils.setText(isPraisedTv, "");
            } else {
                isPraisedTv.setVisibility(View.VISIBLE);
                ViewUtils.setText(isPraisedTv, CommonUtil.getShowCount("" + messageBean.agree));
            }

            // The thumb state comes from isAgree(). The bean is also kept as the view's tag.
            praiseCil.setThumbImageView(messageBean.isAgree());
            ViewUtils.setTag(praiseCil, messageBean);
            // PraiseClickListener checks login and the already-praised state before it calls
            // requestPraise; DiscontinueClickListener wraps it.
            praiseCil.setOnClickListener(new DiscontinueClickListener(new PraiseClickListener(this,messageBean)));

            // 消息-我发出的 隐藏回复按钮
            if ("我发出的".equals(messageBean.tabName)) {
                ViewUtils.GONE(replyIv);
            } else {
                ViewUtils.VISIBLE(replyIv);
                // Only channel, newsid, mid and nick are copied into the reply bean; onClick casts
                // the tag back and sends it under "reply_obj".
                MessageReplyBean messageReplyBean = new MessageReplyBean();
                messageReplyBean.channel = messageBean.channel;
                messageReplyBean.newsid = messageBean.newsid;
                messageReplyBean.mid = messageBean.mid;
                messageReplyBean.nick = messageBean.nick;
                replyIv.setOnClickListener(this);
                ViewUtils.setTag(replyIv, messageReplyBean);
            }

            // 分享
            shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share bean copies the same fields as the long-press bean, plus
                    // guideIconUrl when it is non-empty. The tap is then reported as
                    // "CL_comment_share".
                    CommentClickLongHelper.CommentClickBean commentClickBean = new CommentClickLongHelper.CommentClickBean();
                    commentClickBean.content = messageHolderBean.content;
                    commentClickBean.nick = messageHolderBean.nick;
                    commentClickBean.profileImg = messageHolderBean.profile_img;
                    commentClickBean.newsTitle = messageHolderBean.newsTitle;
                    commentClickBean.newsUrl = messageHolderBean.newsUrl;
                    commentClickBean.newsId = messageHolderBean.newsid;
                    commentClickBean.agree = String.valueOf(messageHolderBean.agree);
                    if (!TextUtils.isEmpty(messageHolderBean.guideIconUrl)) {
                        commentClickBean.guideIconUrl = messageHolderBean.guideIconUrl;
                    }
                    AppNavigator.openCommentShare(v.getContext(), commentClickBean);
                    LogReporter.reportClick("CL_comment_share");
                }
            });
        }

        ViewUtils.VISIBLE(allContentLayout);

        // The long press returns true only when a callback listener is set; otherwise it returns
        // false and leaves the event unconsumed.
        commentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mAHolderCallbackListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "longClickOnComment");
                    CommentClickLongHelper.CommentClickBean commentClickBean = new CommentClickLongHelper.CommentClickBean();
                    commentClickBean.content = messageHolderBean.content;
                    commentClickBean.nick = messageHolderBean.nick;
                    commentClickBean.profileImg = messageHolderBean.profile_img;
                    commentClickBean.newsTitle = messageHolderBean.newsTitle;
                    commentClickBean.newsUrl = messageHolderBean.newsUrl;
                    commentClickBean.newsId = messageHolderBean.newsid;
                    commentClickBean.agree = String.valueOf(messageHolderBean.agree);
                    bundle.putSerializable("commentClickBean", commentClickBean);
                    mAHolderCallbackListener.callback(v, positionIndex, bundle);
                    return true;
                }
                return false;
            }
        });
        // Uses the messageBean parameter captured by this show() call, not the messageHolderBean
        // field.
        replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openRouteOrWeb(v.getContext(), messageBean.newsUrl);
            }
        });
        commentNewsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(messageBean.newsUrl)) {
                    AppNavigator.openRouteOrWeb(v.getContext(), messageBean.newsUrl);
                } else if (!TextUtils.isEmpty(messageBean.weiBoDetailID)) {
                    AppNavigator.openBlogDetail(v.getContext(), messageBean.weiBoDetailID);
                }

            }
        });

    }

    /**
     * 点赞请求
     */
    final void requestPraise(final MessageHolderBean messageBean) {
        // The agree request is built from the bean's newsid, channel and mid; ProtocolTask runs
        // it, and its result arrives in onProgressUpdate.
        BaseParser parser = new BaseParser();
        parser.setHttpUriRequest(CommentApi.buildAgreeRequest(messageBean.newsid, messageBean.channel, messageBean.mid));
        ProtocolTask pt = new ProtocolTask();
        pt.setOnProtocolTaskListener(new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser parser) {
                // On code 0 the animation plays and the local count goes up by one (9 becomes 10).
                // The bean is marked agreed, so PraiseClickListener ignores later taps, and a
                // reward is reported. Code 106 is silent, and every other code shows a toast.
                if (parser.getCode() == 0) {
                    praiseCil.playPraiseAnimation();
                    messageBean.agree +=1;
                    isPraisedTv.setVisibility(View.VISIBLE);
                    ViewUtils.setText(isPraisedTv, CommonUtil.getShowCount("" + messageBean.agree));
                    messageBean.setAgree(true);
                    //积分上报
                    IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");
                } else if (parser.getCode() != 106) {
                    SportsToast.showToast("点赞未成功");
                }
            }


        });
        pt.execute(parser);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when ProcessUtil.assertIsDestroy reports the view's context.
        if (ProcessUtil.assertIsDestroy(v.getContext())) {
            return;
        }
        // A null tag means there is no uid or reply bean, so neither branch has data to send.
        if (v.getTag() == null) {
            return;
        }
        // The avatar and nickname share one path; the tag set in show() is sent as "uid" under the
        // "jumpToPersonalCenter" tag.
        if (v == userRIv || v == nickNameLayout) {
            if (mAHolderCallbackListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("tag", "jumpToPersonalCenter");
                bundle.putString("uid", v.getTag().toString());
                mAHolderCallbackListener.callback(v, 0, bundle);
            }
        } else if (v == replyIv) {
            if (mAHolderCallbackListener != null) {
                MessageReplyBean messageReplyBean = (MessageReplyBean) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("tag", "callReplyDialog");
                bundle.putSerializable("reply_obj", messageReplyBean);
                mAHolderCallbackListener.callback(v, 0, bundle);
            }
        }
    }

}
