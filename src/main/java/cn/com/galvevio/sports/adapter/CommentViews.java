/*
 * Builds and binds the normal comment row used by CommentAdapter. createViewHolder finds the row's
 * views and stores a NewsItemHolder in the tag. bindView fills that holder from a CommentListItem
 * and wires click handlers for praising, replying, sharing and opening the author's page. Long
 * text is cut to three lines with an expand control, measured against a width that
 * createViewHolder computes and keeps in a static field, so a holder must be created before any
 * row is bound. Replies are rebuilt as child views under the comment and collapsed behind an
 * expand row; the visible count is stored on the item and applied when the listener triggers a
 * rebind.
 */
package cn.com.galvevio.sports.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.NewsItemHolder;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.request.CommentApi;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.EllipsizingTextView;

import com.selvolia.ARouter;
import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.DateUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;

import java.util.List;

public class CommentViews {

    /**
     * Read when a share or long-press action fires, so values set before the click apply to all
     * rows.
     */
    public static   String    shareTitle;
    public static   String    shareContent;
    public static   String    shareUrl;
    public static   String    shareImageUrl;
    /**
     * Row position whose long-press popup opens below the text instead of above it.
     */
    public static   int       replyPosition;
    /**
     * Width available for comment text: screen width minus the left padding. It is recomputed on
     * each createViewHolder.
     */
    private static  int textMaxWidth;

    private static void jumpToPersonal(View v, String uid) {
        ARouter.jump(v.getContext(),"sinasports://supergroup/personal?uid=" + uid + "&tab=hudong");
    }

    /**
     * Holder field names differ from what they hold. sourceTv shows the agree count and is the
     * praise button; likeTv and summaryTv start a reply; readTv opens sharing; tagLl hosts the
     * replies; imageRl is the expand control.
     */
    public static NewsItemHolder createViewHolder(View convertView) {
        NewsItemHolder holder = new NewsItemHolder();
        holder.titleTv = convertView.findViewById(R.id.tv_name);
        holder.timeTv = convertView.findViewById(R.id.tv_time);
        holder.tagLl = convertView.findViewById(R.id.layout_reply);
        holder.videoRl = convertView.findViewById(R.id.layout_team);
        holder.durationTv = convertView.findViewById(R.id.tv_teamLevel);
        holder.playIv = convertView.findViewById(R.id.iv_teamLogo);
        holder.picIv = convertView.findViewById(R.id.iv_user);
        holder.commentTv = convertView.findViewById(R.id.tv_from);
        holder.sourceTv = convertView.findViewById(R.id.tv_praise);
        holder.likeTv = convertView.findViewById(R.id.tv_comment);
        holder.readTv = convertView.findViewById(R.id.tv_share);
        holder.summaryTv = convertView.findViewById(R.id.comment_out_content);
        holder.imageRl = convertView.findViewById(R.id.layout_comment_expand);
        TextView mCommentTextView = convertView.findViewById(R.id.tv_comment_expand);
        ImageView mCommentImageView = convertView.findViewById(R.id.iv_comment_expand);
        Resources res = convertView.getContext().getResources();
        textMaxWidth = res.getDisplayMetrics().widthPixels - res.getDimensionPixelSize(R.dimen.comment_padding_left);

        convertView.setTag(holder);
        return holder;
    }

    public static void bindView(int position, final CommentListItem item, final NewsItemHolder holder, LayoutInflater inflater, final CommentAdapter.CommentActionListener listener) {
        holder.titleTv.setText(item.getNick());
        holder.timeTv.setText(DateUtil.getCommentTime(item.getTime()));
        bindExpandableText(holder.imageRl, holder.summaryTv, item.getContent());
        holder.sourceTv.setText(item.getAgree() + "");
        // Cleared first because a recycled row may still show the previous comment's area.
        holder.commentTv.setText("");
        if(!TextUtils.isEmpty(item.getArea())){
            holder.commentTv.setText("[" + item.getArea() + "]");
        }
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.titleTv.getLayoutParams();
        // The name is vertically centred only when the team badge is hidden. The rule is set or
        // removed on every bind because recycled rows keep their earlier layout params.
        if(!TextUtils.isEmpty(item.getTeam_level()) && !TextUtils.isEmpty(item.getTeam_logo())){
            p.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            holder.titleTv.setLayoutParams(p);
            holder.videoRl.setVisibility(View.VISIBLE);
            holder.durationTv.setText("Lv." + item.getTeam_level());
            AppUtils.loadPicture(item.getTeam_logo(),holder.playIv, AppUtils.PIC_TYPE.COMMENT_PIC);
        }else{
            p.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.titleTv.setLayoutParams(p);
            holder.videoRl.setVisibility(View.GONE);
        }
        loadAvatar(item.getWb_profile_img(), holder.picIv);
        // Every listener is set again on each bind, so a recycled row acts on its current item and
        // not the one it showed before.
        holder.sourceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise(position, item, holder);
            }
        });
        holder.summaryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.replay(item.getMid(), item.getNick());
                }
            }
        });
        holder.likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.replay(item.getMid(), item.getNick());
                }
            }
        });
        holder.readTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentClickLongHelper.CommentClickBean commentClickBean = new CommentClickLongHelper.CommentClickBean();
                commentClickBean.content = item.content;
                commentClickBean.nick = item.nick;
                commentClickBean.avatarUrl = item.wb_profile_img;
                commentClickBean.shareTitle = shareTitle;
                commentClickBean.shareContent = shareContent;
                commentClickBean.shareUrl = shareUrl;
                commentClickBean.shareImageUrl = shareImageUrl;
                commentClickBean.agreeCount = String.valueOf(item.agree);
                AppNavigator.openCommentShare(v.getContext(), commentClickBean);
                LogReporter.reportClick("CL_comment_share");
            }
        });
        holder.summaryTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommentClickLongHelper.CommentClickBean commentClickBean = new CommentClickLongHelper.CommentClickBean();
                commentClickBean.content = item.content;
                commentClickBean.nick = item.nick;
                commentClickBean.avatarUrl = item.wb_profile_img;
                commentClickBean.shareTitle = shareTitle;
                commentClickBean.shareContent = shareContent;
                commentClickBean.shareUrl = shareUrl;
                commentClickBean.shareImageUrl = shareImageUrl;
                commentClickBean.agreeCount = String.valueOf(item.agree);
                CommentClickLongHelper windows = new CommentClickLongHelper(holder.summaryTv.getContext(), commentClickBean , null);
                // The popup opens below the text for the row matching replyPosition and above it
                // for every other row.
                windows.showAnchored(replyPosition == position ? CommentClickLongHelper.Orientation.BOTTOM : CommentClickLongHelper.Orientation.TOP, holder.summaryTv);
                return true;
            }
        });
        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPersonal(v, item.getUid());
            }
        });
        holder.picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPersonal(v, item.getUid());
            }
        });


        // Passes the parent comment's position so the expand row can ask for that row to be
        // refreshed.
        addReplies(position, item, item.getReplyList(), holder.tagLl, inflater, listener);
    }

    private static void bindExpandableText(final RelativeLayout layout, final EllipsizingTextView textView, final String text) {
        if (layout == null ) return;
        // Lines are counted on the raw string before Html.fromHtml, so any markup in the text
        // takes up width in the count.
        final int lineNum = countLines(textView, textMaxWidth, text );
        // Example: text that wraps to five lines at textMaxWidth is cut to three with an ellipsis,
        // and the expand control is shown. Tapping the control lifts the limit, hides the control
        // and sets the text again.
        if( lineNum > 3){
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    layout.setVisibility(View.GONE);
                    textView.setText(Html.fromHtml(text));
                }
            });
        }
        else{
            // The limits are reset here because a recycled text view may still be capped at three
            // lines from a longer comment.
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            layout.setVisibility(View.GONE);
        }
        textView.setText(Html.fromHtml(text));
    }

    private static int countLines(EllipsizingTextView textView , int textWidth , String text){
        //创建静态 layout 计算行数
        StaticLayout staticLayout =  new StaticLayout(text, textView.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false);
        return staticLayout.getLineCount();
    }

    protected static void praise(final int position, final CommentListItem item, final NewsItemHolder holder) {
        // A request is sent only while is_agree is "0". Any other value, including null, returns
        // at once.
        if(!"0".equals(item.is_agree))
            return;
        BaseParser parser = new BaseParser();
        parser.setHttpUriRequest(CommentApi.buildAgreeRequest(item.getNewsid(), item.channel, item.getMid()));
        ProtocolTask task = new ProtocolTask();
        task.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                Config.e("requestPraise: " + parser.getCode());
                // The state is checked again in the callback, so two requests sent before either
                // replies add at most one to the count.
                if(parser.getCode() == 0 && "0".equals(item.is_agree)){
                    item.setAgree(item.getAgree() + 1);
                    item.is_agree = "1";
                    holder.sourceTv.setText(item.getAgree() + "");
                    // The reward call runs once per counted agree, with a success and a failure
                    // message.
                    IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");
                }
            }
        });
        task.execute(parser);
    }

    private static void addReplies(int position, CommentListItem item, List<CommentListItem> replies, LinearLayout layout, LayoutInflater inflater, CommentAdapter.CommentActionListener listener) {
        int count = replies != null ? replies.size() : 0;
        // Cleared on every bind, since the layout comes from a recycled row and may hold another
        // comment's replies.
        layout.removeAllViews();
        if (count == 0) {
            return;
        }
        layout.addView(createReplyList(position, item, replies, inflater, layout, listener));
    }

    private static View createReplyList(int position, CommentListItem item, List<CommentListItem> replies, LayoutInflater inflater, LinearLayout layout, CommentAdapter.CommentActionListener listener){
        int itemCount = replies.size();
        LinearLayout mParent = new LinearLayout(inflater.getContext());
        mParent.setOrientation(LinearLayout.VERTICAL);
        // The visible count is stored on the item so it survives rebinding. Zero means unset and
        // becomes the reply count capped at three.
        int expandNum = item.getCurrentExpandNum();
        if (expandNum == 0) {
            expandNum = itemCount > 3 ? 3 : itemCount;
            item.setCurrentExpandNum(expandNum);
        }
        for (int i=0; i < itemCount; ++i) {
            // when collapsed, only the leading replies, the expand button and the last reply are shown
            if (itemCount > expandNum && i > expandNum - 1 && i < itemCount - 1) {
                continue;
            }
            View convertView = inflater.inflate(R.layout.item_commnte_more, layout, false);
            // Every index is a reply row except index expandNum - 1 while collapsed. After
            // expanding, expandNum equals the reply count, so every row is a reply.
            if (itemCount <= expandNum || i != expandNum - 1) {
                CommentListItem reply = replies.get(i);
                convertView = inflater.inflate(R.layout.item_comment_reply, layout, false);
                TextView titleTv = (TextView) convertView.findViewById(R.id.tv_name);
                TextView timeTv = (TextView) convertView.findViewById(R.id.tv_time);
                RelativeLayout imageRl = convertView.findViewById(R.id.layout_comment_expand);
                EllipsizingTextView summaryTv = convertView.findViewById(R.id.comment_out_content);
                TextView durationTv = (TextView) convertView.findViewById(R.id.tv_teamLevel);
                RelativeLayout videoRl = (RelativeLayout) convertView.findViewById(R.id.layout_team);
                ImageView playIv = (ImageView) convertView.findViewById(R.id.iv_teamLogo);
                // Only the final reply gets the bottom background.
                if (i == replies.size() - 1)
                    convertView.setBackgroundResource(R.drawable.bg_item_comment_reply);

                // For replies, only the team level decides whether the badge shows.
                if(!TextUtils.isEmpty(reply.getTeam_level())){
                    videoRl.setVisibility(View.VISIBLE);
                    durationTv.setText("Lv." + reply.getTeam_level());
                    AppUtils.loadPicture(reply.getTeam_logo(), playIv, AppUtils.PIC_TYPE.COMMENT_PIC);
                }else{
                    videoRl.setVisibility(View.GONE);
                }

                titleTv.setText(reply.getNick());
                // Shows the reply's level plus one as its floor number.
                timeTv.setText((reply.getLevel() + 1) + "楼");
                bindExpandableText(imageRl, summaryTv, reply.getContent());
                mParent.addView(convertView);
            } else {
                bindExpandButton(position, convertView, item, listener);
                mParent.addView(convertView);
            }
        }
        return mParent;
    }

    private static void bindExpandButton(final int position, View convertView, CommentListItem item, final CommentAdapter.CommentActionListener listener){
        // The parent comment rides in the tag so the click handler can reach it.
        convertView.setTag(item);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListItem reply = (CommentListItem) v.getTag();
                if (reply != null) {
                    // Setting the count to the full reply list makes createReplyList show every
                    // reply on the next bind. The listener is asked to trigger that bind for this
                    // position.
                    reply.setCurrentExpandNum(reply.getReplyList().size());
                }
                if (listener != null) {
                    listener.notifyDataChange(position);
                }
            }
        });
    }

    private static void loadAvatar(String url, final ImageView imageView) {
        // Sets a default image first so a recycled view does not show the previous avatar while
        // loading.
        imageView.setImageResource(R.drawable.sssdk_ico_player);
        Glide.with(imageView.getContext()).asBitmap().load(url).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide show the error drawable itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    // A corner radius of half the width makes a square image round. Returning true
                    // stops Glide from also setting the unrounded bitmap.
                    Bitmap bitmap = BitmapUtil.getRoundedCornerBitmap(resource, resource.getWidth() / 2);
                    imageView.setImageBitmap(bitmap);
                    return true;
                }
                return false;
            }
        }).into(imageView);
    }
}
