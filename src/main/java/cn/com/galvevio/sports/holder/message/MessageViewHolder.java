/*
 * Renders one message item from a MessageHolderBean into a feed row and routes its clicks.
 * onCreateView inflates the row, onViewCreated caches its child views in fields, and show fills
 * those views for each item and attaches click handlers, so onViewCreated must run before show.
 * Taps on the avatar, the nickname or the reply icon go to onClick, which packs a Bundle with a
 * "tag" key and hands it to mAHolderCallbackListener. A praise tap calls requestPraise, which
 * changes the same holder object that show read, so its agree count and agreed flag persist for
 * later binds.
 */
package cn.com.galvevio.sports.holder.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.message.CircleImageLayout;
import cn.com.galvevio.sports.message.MessageReplyBean;
import cn.com.galvevio.sports.request.CommentApi;
import cn.com.galvevio.sports.stat.SimaManager;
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
import com.lorlator.widget.WeiboTextView;

@AHolder(tag = "tpl_message_1")
public class MessageViewHolder extends AHolderView<MessageHolderBean> implements View.OnClickListener {
    /**
     * Child views are cached by onViewCreated and read by show and onClick; they stay null until
     * onViewCreated has run.
     */
    private RoundImageView userRIv;
    private ViewGroup nickNameLayout;
    private TextView nickNameTv;
    private TextView areaTimeTv;
    private CircleImageLayout praiseCil;
    private TextView isPraisedTv;
    private LinearLayout replyLl;
    private ImageView replyIv;
    private WeiboTextView commentTv;
    private LinearLayout grayContentLayout;
    private WeiboTextView replyTv;
    private WeiboTextView urlTitleTv;
    private LinearLayout allContentLayout;

    /**
     * Sends an agree request keyed by the item's newsid, channel and mid; only the listener's
     * response code decides what happens next.
     */
    private void requestPraise(final MessageHolderBean holder) {
        BaseParser parser = new BaseParser();
        parser.setHttpUriRequest(CommentApi.buildAgreeRequest(holder.newsid, holder.channel, holder.mid));
        ProtocolTask task = new ProtocolTask();
        task.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser response) {
                if (response.getCode() == 0) {
                    //赞功能
                    praiseCil.playPraiseAnimation();
                    //刷新点赞数
                    holder.agree++;
                    // agree is incremented before formatting, so a count of 4 is passed as "5" to
                    // getShowCount.
                    ViewUtils.setText(isPraisedTv, CommonUtil.getShowCount("" + holder.agree));
                    // Once the flag is set, the praise click listener in show skips requestPraise,
                    // so later taps send no request.
                    holder.setAgree(true);
                    //赞成功后增加积分
                    IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");
                } else if (response.getCode() != 106) {
                    SportsToast.showToast("点赞未成功");
                }
            }
        });
        task.execute(parser);
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving after ProcessUtil reports the context destroyed are dropped.
        if (ProcessUtil.assertIsDestroy(v.getContext()))
            return;

        // show tags the avatar and nickname with holder.uid and the reply icon with a
        // MessageReplyBean; an untagged view gives nothing to forward, so it is ignored.
        if (v.getTag() == null)
            return;

        if (v == userRIv || v == nickNameLayout) {
            if (null != mAHolderCallbackListener) {
                Bundle bundle = new Bundle();
                bundle.putString("tag", "jumpToPersonalCenter");
                bundle.putString("uid", v.getTag().toString());
                mAHolderCallbackListener.callback(v, 0, bundle);
            }
        } else if (v == replyIv) {
            if (null != mAHolderCallbackListener) {
                // The cast holds because show only ever tags replyIv with a MessageReplyBean.
                MessageReplyBean tag = (MessageReplyBean) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("tag", "callReplyDialog");
                bundle.putSerializable("reply_obj", tag);
                mAHolderCallbackListener.callback(v, 0, bundle);
            }
        }
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // attachToRoot is false, so the row is returned without being added to group.
        return inflater.inflate(R.layout.item_feed_message, group, false);
    }

    @Override
    protected void onViewCreated(View v) {
        userRIv = (RoundImageView) v.findViewById(R.id.user_civ);
        nickNameLayout = (ViewGroup) v.findViewById(R.id.nickname_layout);
        nickNameTv = (TextView) v.findViewById(R.id.nick_name_tv);
        areaTimeTv = (TextView) v.findViewById(R.id.area_time_tv);
        praiseCil = (CircleImageLayout) v.findViewById(R.id.praise_cil);
        isPraisedTv = (TextView) v.findViewById(R.id.is_praised_tv);

        replyLl = (LinearLayout) v.findViewById(R.id.reply_ll);
        replyIv = (ImageView) v.findViewById(R.id.reply_iv);
        allContentLayout = (LinearLayout) v.findViewById(R.id.url_component_ll);
        commentTv = (WeiboTextView) v.findViewById(R.id.comment_tv);
        grayContentLayout = (LinearLayout) v.findViewById(R.id.ll_gray_content);
        replyTv = (WeiboTextView) v.findViewById(R.id.reply_tv);
        urlTitleTv = (WeiboTextView) v.findViewById(R.id.url_title_tv);
    }

    @Override
    public void show(Context context, final View contentView, final MessageHolderBean holder, int position, Bundle extras) throws Exception {
        if (holder == null)
            return;
        // One listener is shared by commentTv, replyTv and urlTitleTv, so its methods compare the
        // view argument to tell them apart.
        WeiboTextView.OnTextClickListener listener = new WeiboTextView.OnTextClickListener() {
            @Override
            public void atOrTalkClick(View view, String value) {
                // Mention and topic taps act like a tap on the whole row, running the listener
                // that show sets on contentView at its end.
                contentView.callOnClick();
            }

            @Override
            public void onSuperTopicClick(View view, String topicName) {
                AppNavigator.openSuperTopic(view.getContext(), topicName);
            }

            @Override
            public void onTextViewClick(View view) {
                boolean isTrack = true;
                // newsUrl takes priority over weiBoDetailID; with a non-empty newsUrl, a tap on
                // commentTv opens nothing and sends no event, while a tap on replyTv or urlTitleTv
                // opens the URL.
                if (!TextUtils.isEmpty(holder.newsUrl))  {
                    if (view != commentTv) {
                        AppNavigator.openRouteOrWeb(view.getContext(), holder.newsUrl);
                    } else {
                        isTrack = false;
                    }
                } else if (!TextUtils.isEmpty(holder.weiBoDetailID)) {
                    AppNavigator.openWeiboDetail(view.getContext(), holder.weiBoDetailID);
                } else {
                    isTrack = false;
                }
                // The event is sent only when a page was actually opened.
                if (isTrack)
                    SimaManager.getInstance().sendEventWithAttribute("CL_usermessage_originaltext", "custom", "CLICK", "", "", "sinasports", "", "");
            }

            @Override
            public void onFullTextHintClick(View view) {
                // The full-text hint acts exactly like a tap on the text.
                onTextViewClick(view);
            }
        };

        userRIv.setDefaultImageResId(R.drawable.head_portrait);
        userRIv.setErrorImageResId(R.drawable.head_portrait);
        userRIv.setImageUrl(holder.profile_img, VolleyManager.INSTANCE.getImageLoader(context));
        userRIv.setAlpha(0.8f);
        ViewUtils.setTag(userRIv, holder.uid);
        userRIv.setOnClickListener(this);

        //设置昵称点击
        ViewUtils.setTag(nickNameLayout, holder.uid);
        nickNameLayout.setOnClickListener(this);

        //昵称
        ViewUtils.setText(nickNameTv, holder.nick);

        //地址和时间
        if (!TextUtils.isEmpty(holder.time)) {
            // With area "A" and a time, the text is "A", two spaces, then the formatted time; with
            // no time, only the area is shown.
            if (!TextUtils.isEmpty(holder.area)) {
                ViewUtils.setText(areaTimeTv, holder.area + "  " + DateUtil.getMessageTime(holder.time));
            } else {
                ViewUtils.setText(areaTimeTv, DateUtil.getMessageTime(holder.time));
            }
        } else {
            ViewUtils.setText(areaTimeTv, holder.area);
        }

        //评论内容
        if (!TextUtils.isEmpty(holder.content)) {
            commentTv.setText(holder.content);
        } else {
            // The text is cleared so a recycled row does not keep the previous item's comment.
            ViewUtils.setText(commentTv, "");
        }
        commentTv.setOnTextClickListener(listener);
        //灰色区域
        if (!TextUtils.isEmpty(holder.newsTitle)) {
            ViewUtils.VISIBLE(grayContentLayout);
            //回复内容
            if (!TextUtils.isEmpty(holder.replyContent)) {
                ViewUtils.VISIBLE(replyLl);
                String replyNick = holder.replyNick;
                // If the reply author's nick equals the logged-in account's nick, a fixed label
                // replaces it; a non-empty name is followed by a full-width colon, and an empty
                // one leaves the bare reply text.
                if (!TextUtils.isEmpty(replyNick) && replyNick.equals(AccountUtils.getNickName())) {
                    replyNick = "我";
                }
                String replyName = TextUtils.isEmpty(replyNick) ? "" : replyNick + "：";
                replyTv.setText(replyName + holder.replyContent);
                replyTv.setOnTextClickListener(listener);
            } else {
                ViewUtils.GONE(replyLl);
                // The hidden reply text is cleared so it cannot carry over to a later item.
                ViewUtils.setText(replyTv, "");
            }
            //标题
            urlTitleTv.setText(holder.newsTitle);
            urlTitleTv.setOnTextClickListener(listener);
        } else {
            ViewUtils.GONE(grayContentLayout);
        }

        // The praise and reply controls are hidden for the four tab names listed here and set up
        // for every other tab.
        if (!"@我的评论".equals(holder.tabName) &&
                !"@我的帖子".equals(holder.tabName) &&
                !"帖子-评论我的".equals(holder.tabName) &&
                !"赞我".equals(holder.tabName)) {

            //点赞数
            if (holder.agree == 0) {
                // A zero count shows empty text instead of "0".
                ViewUtils.setText(isPraisedTv, "");
            } else {
                ViewUtils.setText(isPraisedTv, CommonUtil.getShowCount("" + holder.agree));
            }
            //点赞状态
            praiseCil.setThumbImageView(holder.isAgree());
            //点赞请求数据
            ViewUtils.setTag(praiseCil, holder);
            // Taps are ignored once the holder is agreed, so an item cannot be praised twice
            // through this row.
            praiseCil.setOnClickListener(new DiscontinueClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!holder.isAgree())
                        requestPraise(holder);
                }
            }));
            //回复图标
            if ("我发出的".equals(holder.tabName)) {
                // Items on this tab get no reply icon, so onClick never receives a reply request
                // for them.
                ViewUtils.GONE(replyIv);
            } else {
                ViewUtils.VISIBLE(replyIv);
                // The bean copies the message's ids and the author's nick; onClick passes it on as
                // "reply_obj".
                MessageReplyBean replyBean = new MessageReplyBean();
                replyBean.channel = holder.channel;
                replyBean.newsid = holder.newsid;
                replyBean.mid = holder.mid;
                replyBean.nick = holder.nick;
                //回复图标
                replyIv.setOnClickListener(this);
                ViewUtils.setTag(replyIv, replyBean);
            }
        } else {

            ViewUtils.GONE(praiseCil);
            ViewUtils.GONE(replyIv);
        }

        //设置整个评论内容跳转到微博
        ViewUtils.VISIBLE(allContentLayout);
        // A row tap opens the weibo detail and sends the tracking event only when weiBoDetailID is
        // non-empty; otherwise it does nothing.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(holder.weiBoDetailID)) {
                    AppNavigator.openWeiboDetail(v.getContext(), holder.weiBoDetailID);
                    SimaManager.getInstance().sendEventWithAttribute("CL_usermessage_originaltext", "custom", "CLICK", "", "", "sinasports", "", "");
                }
            }
        });
    }
}
