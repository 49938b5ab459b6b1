/*
 * Renders one comment row for eight template tags, day variants and "_black" night variants, and
 * wires up its taps. show fills the row from a NewCommentHolderBean: theme colors, avatar, badge,
 * name, text, optional image, time, like count and a preview of up to two replies. Like taps go
 * through PraiseClickListener, which either calls praiseNewsComment or unPraiseNewsComment here or
 * uses the result callbacks. Each of these changes the shared bean's islike and attitudes_count
 * and then calls updatePraiseShow. Reply taps go through ReplyClickListener, whose submit callback
 * may add to bean.thread and call updateCommentReply. Share, more replies and delete are posted on
 * the default EventBus.
 */
package cn.com.galvevio.sports.holder.newcomment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.dialog.ReportDialog;
import cn.com.galvevio.sports.data.CommentReplyEvent;
import cn.com.galvevio.sports.data.CommentShareEvent;
import cn.com.galvevio.sports.data.LabelHolder;
import cn.com.galvevio.sports.glide.RoundedCornersTransform;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.personal.CommentMoreActionsDialog;
import cn.com.galvevio.sports.request.CommentApi;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.CommentDeleteUtils;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.CommonUtil;
import com.base.util.DateUtil;
import com.base.util.DensityUtil;
import com.base.util.UIUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.LorlaTor;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.UserData;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.WeiboTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * These tags register the holder for every template it draws. show and updateCommentReply also
 * compare display_tpl against literal tag strings, so a new tag has to be added to those checks as
 * well.
 */
@AHolder(tag = {"tpl_comment_new", "tpl_comment_new_first", "tpl_comment_reply_new", "tpl_comment_reply_new_curr",
        "tpl_comment_new_black", "tpl_comment_new_first_black", "tpl_comment_reply_new_black", "tpl_comment_reply_new_curr_black"
})
public class NewCommentHolder extends AHolderView<NewCommentHolderBean> {

    // View references cached once in onViewCreated; show runs on every rebind and reuses them.
    private ImageView iv_user;
    private ImageView iv_user_v;
    private ImageView iv_more_actions;
    private ImageView commentImage;
    private TextView tv_to_comment;
    private ImageView iv_comment_praise;
    private ImageView iv_hot_comment;
    private TextView tv_name;
    private WeiboTextView tv_comment_top_reply;
    private TextView tv_comment_replay_count;
    private TextView tv_time;
    private TextView tv_praise;
    private ConstraintLayout cl_praise;
    private WeiboTextView comment_tv;
    private LinearLayout ll_comment_reply;
    private RelativeLayout ll_comment_reply_more;
    private RelativeLayout rl_bottom_layout;
    private ImageView iv_arrow_for_comment_reply;

    // Pixel sizes for fixed dp values, converted once per view in onViewCreated, so show can set
    // top padding without converting on each bind.
    private int DP_8;
    private int DP_10;
    private int DP_12;
    private int DP_13;
    private int DP_14;

    public NewCommentHolder() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated row is returned unattached for the list container
        // to add.
        return inflater.inflate(R.layout.holder_new_comment, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        iv_user = itemView.findViewById(R.id.iv_user);
        iv_user_v = itemView.findViewById(R.id.iv_user_v);
        iv_more_actions = itemView.findViewById(R.id.iv_more_actions);
        commentImage = itemView.findViewById(R.id.comment_iv);
        tv_to_comment = itemView.findViewById(R.id.tv_to_comment);
        iv_comment_praise = itemView.findViewById(R.id.iv_comment_praise);
        iv_hot_comment = itemView.findViewById(R.id.image_hot_comment);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_comment_top_reply = itemView.findViewById(R.id.tv_comment_top_reply);
        tv_comment_replay_count = itemView.findViewById(R.id.tv_comment_replay_count);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_praise = itemView.findViewById(R.id.tv_praise);
        cl_praise = itemView.findViewById(R.id.cl_praise);
        comment_tv = itemView.findViewById(R.id.comment_tv);
        ll_comment_reply = itemView.findViewById(R.id.ll_comment_reply);
        ll_comment_reply_more = itemView.findViewById(R.id.ll_comment_reply_more);
        rl_bottom_layout = itemView.findViewById(R.id.rl_bottom_layout);
        iv_arrow_for_comment_reply = itemView.findViewById(R.id.iv_arrow_for_comment_reply);
        DP_8 = DensityUtil.dp2px(itemView.getContext(), 8);
        DP_10 = DensityUtil.dp2px(itemView.getContext(), 10);
        DP_12 = DensityUtil.dp2px(itemView.getContext(), 12);
        DP_13 = DensityUtil.dp2px(itemView.getContext(), 13);
        DP_14 = DensityUtil.dp2px(itemView.getContext(), 14);
    }

    @Override
    public void show(final Context context, View view, final NewCommentHolderBean bean, final int position, Bundle savedInstanceState) throws Exception {
        // A null bean returns before anything is reset, so the row keeps whatever was bound to it
        // before.
        if (bean == null) return;

        // themeType 1 selects the night palette and any other value selects the day palette. Both
        // branches set the same set of views, so a recycled row never keeps colors from the other
        // theme.
        if (1 == bean.themeType) {
            // 夜间模式
            view.setBackgroundResource(R.drawable.bg_holder_item_black_selector);
            tv_name.setTextColor(Color.parseColor("#FF959595"));
            comment_tv.setTextColor(Color.parseColor("#FFDDDDDD"));
            tv_time.setTextColor(Color.parseColor("#FF626262"));
            tv_praise.setTextColor(Color.parseColor("#FF626262"));

            ll_comment_reply.setBackgroundResource(R.drawable.bg_comment_reply_for_black);
            tv_comment_top_reply.setTextColor(Color.parseColor("#FF959595"));
            tv_comment_replay_count.setTextColor(Color.parseColor("#FF5C719E"));
            iv_arrow_for_comment_reply.setImageResource(R.drawable.ic_arrow_for_comment_reply_for_black);

        } else {
            view.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            tv_name.setTextColor(Color.parseColor("#FF626262"));
            comment_tv.setTextColor(Color.parseColor("#FF1E1E1E"));
            tv_time.setTextColor(Color.parseColor("#FFBDBDBD"));
            tv_praise.setTextColor(Color.parseColor("#FF626262"));

            ll_comment_reply.setBackgroundResource(R.drawable.bg_comment_reply);
            tv_comment_top_reply.setTextColor(Color.parseColor("#FF626262"));
            tv_comment_replay_count.setTextColor(Color.parseColor("#FF626262"));
            iv_arrow_for_comment_reply.setImageResource(R.drawable.ic_arrow_right_mini_82);
        }

        // Registering a listener, even one that does nothing, makes the row clickable; taps on
        // empty parts of the row have no effect.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Only the first comment of the list gets a 10dp top inset, and every other template gets
        // 14dp; left, right and bottom padding are kept as they are.
        if ("tpl_comment_new_first".equals(bean.display_tpl)) {
            view.setPadding(view.getPaddingLeft(), DP_10, view.getPaddingRight(), view.getPaddingBottom());
        } else {
            view.setPadding(view.getPaddingLeft(), DP_14, view.getPaddingRight(), view.getPaddingBottom());
        }
        // The avatar is reset first so a recycled row does not keep the previous user's picture;
        // when user is null, loadImage gets an empty URL.
        iv_user.setImageResource(R.drawable.shape_circle_gray3);
        AppUtils.loadImage(iv_user, bean.user != null ? bean.user.avatar_hd : "", R.drawable.head_portrait);

        // verified_ic_type 1, 2 and 3 each pick a badge drawable; 0, a null user or any other
        // value hides the badge.
        switch (bean.user != null ? bean.user.verified_ic_type : 0) {
            case 1:
                iv_user_v.setBackgroundResource(R.drawable.icon_orange_v_big);
                iv_user_v.setVisibility(View.VISIBLE);
                break;

            case 2:
                iv_user_v.setBackgroundResource(R.drawable.icon_golden_v_big);
                iv_user_v.setVisibility(View.VISIBLE);
                break;

            case 3:
                iv_user_v.setBackgroundResource(R.drawable.icon_blue_v_big);
                iv_user_v.setVisibility(View.VISIBLE);
                break;

            case 0:
            default:
                iv_user_v.setVisibility(View.GONE);
                break;
        }
        tv_name.setText(bean.user != null ? bean.user.screen_name : "");
        // The top margin is assigned, not added to, so repeated binds do not accumulate. Setting
        // it to minus the font's top padding lifts the name so its visible text starts at the
        // layout edge and not below the font's internal padding.
        int fontTopPadding = UIUtil.getFontTopPadding(tv_name);
        UIUtil.getFontBottomPadding(tv_name);
        ViewGroup.LayoutParams itvNameLP = tv_name.getLayoutParams();
        if (itvNameLP instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) itvNameLP).topMargin = -fontTopPadding;
            tv_name.setLayoutParams(itvNameLP);
        }

        // isHot is a string and only the exact value "true" counts.
        // LeadingMarginSpan.Standard(indent, 0) indents only the first line by 40dp, and wrapped
        // lines start at the full left edge.
        if ("true".equals(bean.isHot)) {
            ViewUtils.VISIBLE(iv_hot_comment);
            SpannableString s = new SpannableString(bean.text);
            int indent = DensityUtil.dp2px(context, 40);
            s.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, bean.text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            comment_tv.setText(s);
        } else {
            ViewUtils.GONE(iv_hot_comment);
            comment_tv.setText(bean.text);
        }

        // Reply-block visibility and content are decided entirely in updateCommentReply, which is
        // also called again after a reply is submitted.
        updateCommentReply(bean);

        // The image is loaded center-cropped with rounded corners. A tap opens the gallery on a
        // one-element list at index 0.
        if (!TextUtils.isEmpty(bean.commentImage)) {
            // 评论图片
            commentImage.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().transform(new RoundedCornersTransform(context, 4));
            Glide.with(context).load(bean.commentImage)
                    .centerCrop()
                    .apply(options)
                    .into(commentImage);

            commentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(bean.commentImage);
                    AppNavigator.openPhotoGallery(context, 0, imageUrls);
                }
            });
        } else {
            commentImage.setVisibility(View.GONE);
        }
        // An empty ctime hides the time view; otherwise DateUtil formats the raw value.
        if (!TextUtils.isEmpty(bean.ctime)) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(DateUtil.getNewCommentTime(bean.ctime));
        } else {
            tv_time.setVisibility(View.GONE);
        }
        // The like icon, label and color come from the bean's current islike and attitudes_count.
        updatePraiseShow(bean);

        // 赞
        cl_praise.setOnClickListener(new PraiseClickListener(NewCommentHolder.this, bean));

        // 回复
        ReplyClickListener replyClickListener = new ReplyClickListener(NewCommentHolder.this, bean);
        // The same ReplyClickListener instance serves the reply button and, through callOnClick,
        // the comment text.
        tv_to_comment.setOnClickListener(replyClickListener);
        // Every WeiboTextView tap on the comment is forwarded to the reply button, including
        // topic, full-text hint and mention taps, so none of these links navigate on their own in
        // this row.
        comment_tv.setOnTextClickListener(new WeiboTextView.OnTextClickListener() {
            @Override
            public void onTextViewClick(View view) {
                tv_to_comment.callOnClick();
            }

            @Override
            public void onSuperTopicClick(View textView, String showTopic) {
                tv_to_comment.callOnClick();
            }

            @Override
            public void onFullTextHintClick(View textView) {
                tv_to_comment.callOnClick();
            }

            @Override
            public void atOrTalkClick(View view, String idOrTopic) {
                tv_to_comment.callOnClick();
            }
        });

        // The event carries the hosting context's toString() as its first argument, the same tag
        // the share and reply-submit events use, along with the comment id, author name, threadNum
        // and like count.
        ll_comment_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogReporter.reportClick("CL_comment_morereply");
                UserData user = bean.user;
                CommentReplyEvent event = new CommentReplyEvent(view.getContext().toString(), bean.cid, user != null ? user.screen_name : "", bean.threadNum, "", bean.attitudes_count);
                EventBus.getDefault().post(event);
            }
        });
        // Taps anywhere on the reply preview text, links included, act like a tap on the reply
        // block.
        tv_comment_top_reply.setOnTextClickListener(new WeiboTextView.OnTextClickListener() {
            @Override
            public void onTextViewClick(View view) {
                ll_comment_reply.callOnClick();
            }

            @Override
            public void onSuperTopicClick(View textView, String showTopic) {
                ll_comment_reply.callOnClick();
            }

            @Override
            public void onFullTextHintClick(View textView) {
                ll_comment_reply.callOnClick();
            }

            @Override
            public void atOrTalkClick(View view, String idOrTopic) {
                ll_comment_reply.callOnClick();
            }
        });

        // 用户信息
        View.OnClickListener userInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens only when the author has a non-empty id; otherwise the avatar
                // and name taps do nothing.
                if (bean.user != null && !TextUtils.isEmpty(bean.user.id)) {
                    ARouter.jump(view.getContext(),
                            "sinasports://supergroup/personal?uid=" + bean.user.id + "&tab=hudong");
                }
            }
        };
        iv_user.setOnClickListener(userInfoClickListener);
        tv_name.setOnClickListener(userInfoClickListener);
        // The position captured at this bind is passed on and later used in the delete event.
        iv_more_actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToUpMenu(v, bean, position);
                LogReporter.reportClick("CL_comment_more");
            }
        });
    }

    /**
     * 获取评论频道：优先 commentChannel，否则取 commentCIG 的第一段
     */
    private String getChannel(NewCommentHolderBean bean) {
        // commentChannel takes priority. Otherwise commentCIG must split on ':' into exactly three
        // parts: "a:b:c" gives "a", while "a:b" or "a:b:c:d" give "".
        if (bean == null) return "";
        if (!TextUtils.isEmpty(bean.commentChannel)) {
            return bean.commentChannel;
        }
        String channel = "";
        if (!TextUtils.isEmpty(bean.commentCIG)) {
            String[] split = bean.commentCIG.split(":");
            if (3 == split.length) {
                channel = split[0];
            }
        }
        return channel;
    }

    /**
     * 获取新闻 id：取 commentCIG 的第二段，否则用 commentID
     */
    private String getNewsId(NewCommentHolderBean bean) {
        // "a:b:c" gives "b". Any other shape or an empty commentCIG falls back to commentID.
        if (bean == null) return "";
        if (!TextUtils.isEmpty(bean.commentCIG)) {
            String[] split = bean.commentCIG.split(":");
            if (3 == split.length) {
                return split[1];
            }
        }
        return bean.commentID;
    }

    /**
     * 点赞新闻评论
     */
    final void praiseNewsComment(final NewCommentHolderBean bean) {
        // The precedence here is the reverse of getChannel: a three-part commentCIG wins. Channel
        // and id fall back together to commentChannel and commentID only when no id came from it.
        // For example "x:y:z" sends id y on channel x.
        String commentCig = "";
        String newsCig = "";
        if (!TextUtils.isEmpty(bean.commentCIG)) {
            String[] split = bean.commentCIG.split(":");
            if (3 == split.length) {
                commentCig = split[0];
                newsCig = split[1];
            }
        }
        if (TextUtils.isEmpty(newsCig)) {
            commentCig = bean.commentChannel;
            newsCig = bean.commentID;
        }
        // The request from CommentApi runs through ProtocolTask, and its result arrives in
        // onProgressUpdate.
        BaseParser baseParser = new BaseParser();
        baseParser.setHttpUriRequest(CommentApi.buildAgreeRequest(newsCig, commentCig, bean.cid));
        ProtocolTask protocolTask = new ProtocolTask();
        protocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // Only code 0 counts as success. Any other code leaves the bean and the UI
                // unchanged and shows no message.
                if (baseParser.getCode() == 0) {
                    bean.islike = "true";
                    try {
                        // An unparsable count, such as an empty string, is treated as 0, so it
                        // becomes "1".
                        bean.attitudes_count = String.valueOf(Integer.parseInt(bean.attitudes_count) + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bean.attitudes_count = "1";
                    }
                    updatePraiseShow(bean);
                    // The reward is reported only for a successful like, never for an unlike.
                    IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");
                }
            }
        });
        protocolTask.execute(baseParser);
    }

    /**
     * 显示更多操作菜单
     */
    private void showToUpMenu(View anchor, final NewCommentHolderBean bean, final int position) {
        // The dialog gets one click listener that dispatches on the tapped action's view id, plus
        // the author's id, or "" when user is null.
        CommentMoreActionsDialog dialog = new CommentMoreActionsDialog(anchor.getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_action_share:
                        UserData user = bean.user;
                        // The share event is tagged with the context's toString() and carries id,
                        // text, author name, avatar and like count for whatever subscriber builds
                        // the share.
                        CommentShareEvent event = new CommentShareEvent(v.getContext().toString(), bean.cid, bean.text, user != null ? user.screen_name : "", user != null ? user.avatar_hd : "", bean.attitudes_count);
                        EventBus.getDefault().post(event);
                        break;
                    case R.id.tv_action_copy:
                        // Copies the comment text as plain text and confirms with a toast.
                        ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("comment_click_long", bean.text));
                        SportsToast.showSuccessToast("复制成功");
                        LogReporter.reportClick("CL_comment_copy");
                        break;
                    case R.id.tv_action_jubao:
                        // 检测是否登录
                        final ReportDialog reportDialog = new ReportDialog(LorlaTor.getActivity(), bean.cid, "comment", bean.text);
                        // The report dialog is built before the login check so the same instance
                        // can be shown once login completes. A cancelled login shows nothing.
                        if (AccountUtils.isLogin()) {
                            reportDialog.show();
                        } else {
                            AccountUtils.login(v.getContext(), new LoginListener() {
                                @Override
                                public void onComplete() {
                                    reportDialog.show();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                        // The report click is logged whether or not the dialog was actually shown.
                        LogReporter.reportClick("CL_comment_report");
                        break;
                    case R.id.tv_action_delete:
                        LogReporter.reportClick("CL_comment_del");
                        // The news id and channel come from getNewsId and getChannel, so their
                        // commentCIG parsing rules apply to deletion.
                        CommentDeleteUtils.showDeleteConfirmDialog(LorlaTor.getActivity()
                                , bean.cid
                                , getNewsId(bean)
                                , getChannel(bean)
                                , bean.type
                                , new CommentDeleteUtils.DeleteCallback() {
                                    @Override
                                    public void onDeleted(String cid) {
                                        // Only after the delete succeeds, a LabelHolder with the
                                        // bind-time position and deleted id is posted.
                                        EventBus.getDefault().post(new LabelHolder( position, cid));
                                    }
                                });
                        break;
                }
            }
        }, bean.user != null ? bean.user.id : "");
        dialog.show();
    }

    /**
     * 取消点赞新闻评论
     */
    final void unPraiseNewsComment(final NewCommentHolderBean bean) {
        // Mirrors praiseNewsComment in how it resolves the channel and id, and sends the cancel
        // request.
        String commentCig = "";
        String newsCig = "";
        if (!TextUtils.isEmpty(bean.commentCIG)) {
            String[] split = bean.commentCIG.split(":");
            if (3 == split.length) {
                commentCig = split[0];
                newsCig = split[1];
            }
        }
        if (TextUtils.isEmpty(newsCig)) {
            commentCig = bean.commentChannel;
            newsCig = bean.commentID;
        }
        BaseParser baseParser = new BaseParser();
        baseParser.setHttpUriRequest(CommentApi.buildCancelAgreeRequest(newsCig, commentCig, bean.cid));
        ProtocolTask protocolTask = new ProtocolTask();
        protocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // On code 0 the count drops by one, and an unparsable count becomes "0". Unlike a
                // like, no reward is reported.
                if (baseParser.getCode() == 0) {
                    bean.islike = "false";
                    try {
                        bean.attitudes_count = String.valueOf(Integer.parseInt(bean.attitudes_count) - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bean.attitudes_count = "0";
                    }
                    updatePraiseShow(bean);
                }
            }
        });
        protocolTask.execute(baseParser);
    }

    /**
     * 更新评论回复
     */
    final void updateCommentReply(NewCommentHolderBean bean) {
        // The four reply templates never show the reply block and drop straight to the hide at the
        // end. Other templates show it only when thread is non-empty.
        if (!"tpl_comment_reply_new_curr".equals(bean.display_tpl)
                && !"tpl_comment_reply_new".equals(bean.display_tpl)
                && !"tpl_comment_reply_new_curr_black".equals(bean.display_tpl)
                && !"tpl_comment_reply_new_black".equals(bean.display_tpl)) {
            if (bean.thread != null && !bean.thread.isEmpty()) {
                ll_comment_reply.setVisibility(View.VISIBLE);
                int threadNum = 0;
                try {
                    // An unparsable threadNum stays 0, which hides both the "more" row and the
                    // preview text.
                    threadNum = Integer.parseInt(bean.threadNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The "more" row appears only when there are more than two replies in total. For
                // example threadNum "5" shows the total of 5 even if thread holds fewer items.
                if (threadNum > 2) {
                    ll_comment_reply_more.setVisibility(View.VISIBLE);
                    // 显示更多
                    tv_comment_replay_count.setText("共" + threadNum + "条回复");
                } else {
                    ll_comment_reply_more.setVisibility(View.GONE);
                }

                // Only the first two entries are previewed. A newline is added only before index
                // 1, entries that are null are skipped entirely, and entries with a null user add
                // nothing.
                if (bean.thread != null && bean.thread.size() > 0 && threadNum > 0) {
                    // 显示头部
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    int size = bean.thread.size();
                    for (int i = 0; i < size && i < 2; i++) {
                        NewCommentItemBean bean1 = bean.thread.get(i);
                        if (bean1 == null) continue;
                        if (1 == i) {
                            builder.append("\n");
                        }
                        if (bean1.user != null) {
                            SpannableString name = new SpannableString(bean1.user.screen_name + ": ");
                            name.setSpan(new ForegroundColorSpan(Color.parseColor("#FF626262")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableString msg = new SpannableString(bean1.text);
                            msg.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1E1E1E")), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(name).append(msg);
                        }
                    }
                    tv_comment_top_reply.setVisibility(View.VISIBLE);
                    tv_comment_top_reply.setText(builder);
                } else {
                    tv_comment_top_reply.setVisibility(View.GONE);
                }
                // Returning here skips the hide below, which runs only when no preview was bound.
                return;
            }
        }
        // Hides the block for reply templates and for comments with no thread.
        ll_comment_reply.setVisibility(View.GONE);
    }

    final void updatePraiseShow(NewCommentHolderBean bean) {
        // getShowCount formats the raw count. An empty or "0" result is replaced by the text label
        // "赞", so zero likes never show a number.
        String showCount = CommonUtil.getShowCount(bean.attitudes_count);
        if ("".equals(showCount) || "0".equals(showCount)) {
            showCount = "赞";
        }
        tv_praise.setText(showCount);
        // Boolean.parseBoolean treats only "true", in any case, as liked. A null or any other
        // string counts as not liked.
        if (Boolean.parseBoolean(bean.islike)) {
            iv_comment_praise.setImageResource(R.drawable.ic_comment_praise_red);
            tv_praise.setTextColor(Color.parseColor("#FF3934"));
        } else {
            if (1 == bean.themeType) {
                // 夜间模式
                iv_comment_praise.setImageResource(R.drawable.ic_comment_praise_black);
            } else {
                iv_comment_praise.setImageResource(R.drawable.ic_comment_praise_black);
            }
            tv_praise.setTextColor(Color.parseColor("#FF626262"));
        }
    }
}
