/*
 * Binds one comment row and its nested replies into the views of a recycled list item, so that a
 * list adapter can reuse the same row layout. getCommentHolder looks up the row's views and also
 * records the usable text width in a static field that the line-count check for long text reads
 * later, so it has to run before any content is bound. setCommetView fills the row, collapses text
 * longer than three lines behind an expand control, and rebuilds the reply block. How many replies
 * are shown is stored on the comment item, so it survives rebinding. Taps on praise, reply and
 * "show hidden" either send a vote request or are passed to the adapter's listener.
 */
package cn.com.galvevio.sports.adapter;

import com.base.util.DateUtil;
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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.CommentHolder;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.EllipsizingTextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import custom.android.util.BitmapUtil;
import custom.android.util.Config;

import java.util.List;

public class CommentAdapterUtil {
    /**
     * Used twice: as the most text lines shown before the expand control appears, and as the
     * number of reply slots shown before replies are folded.
     */
    private static final int DEFAULT_MAX_LINE = 3;
    private static final int COMMENT_NUM_AFTER_EXPAND = 1;// 展开评论后的评论条数
    private static final int COMMENT_NUM_BEFORE_EXPAND = 2;// 展开评论前的评论条数
    /**
     * Screen width minus the comment's left padding, in pixels, shared by every row. It is written
     * by getCommentHolder and read by setContentView when it measures text.
     */
    private static int mCommentWidth;

    /**
     * Called once per newly inflated row. The holder is stored as the view's tag so that later
     * binds of a recycled view can fetch it again instead of calling findViewById.
     */
    public static CommentHolder getCommentHolder(View convertView) {
        CommentHolder holder = new CommentHolder();
        holder.name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_reply);
        holder.teamLayout = (RelativeLayout) convertView.findViewById(R.id.layout_team);
        holder.teamLevel = (TextView) convertView.findViewById(R.id.tv_teamLevel);
        holder.teamLogo = (ImageView) convertView.findViewById(R.id.iv_teamLogo);
        holder.icon = (ImageView) convertView.findViewById(R.id.iv_user);
        holder.from = (TextView) convertView.findViewById(R.id.tv_from);
        holder.praise = (TextView) convertView.findViewById(R.id.tv_praise);
        holder.comment = (TextView) convertView.findViewById(R.id.tv_comment);
        holder.content = (EllipsizingTextView) convertView.findViewById(R.id.comment_out_content);
        holder.layout_comment_expand = (RelativeLayout) convertView.findViewById(R.id.layout_comment_expand);
        holder.tv_comment_expand = (TextView) convertView.findViewById(R.id.tv_comment_expand);
        holder.iv_comment_expand = (ImageView) convertView.findViewById(R.id.iv_comment_expand);
        Resources resource = convertView.getContext().getResources();
        mCommentWidth = resource.getDisplayMetrics().widthPixels - resource.getDimensionPixelSize(R.dimen.comment_padding_left);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Every field is set again on each call, because the holder may still carry the values of a
     * different comment from an earlier bind.
     */
    public static void setCommetView(final int position, final CommentListItem item, final CommentHolder holder,
                                     LayoutInflater inflater, final CommentListAdapter.NotifyDataLisenter mNotifyDataListener) {
        holder.name.setText(item.getNick());
        holder.time.setText(DateUtil.getCommentTime(item.getTime()));
        setContentView(holder.layout_comment_expand, holder.content, item.getContent());
        holder.praise.setText(item.getAgree() + "");
        // Cleared first so that a recycled row for a comment without an area does not keep the
        // previous comment's area.
        holder.from.setText("");
        if (!TextUtils.isEmpty(item.getArea()))
            holder.from.setText("[" + item.getArea() + "]");
        // The name view's shared layout params are changed in both branches, because a recycled
        // view keeps whatever rule the last bind left. An anchor of 0 clears CENTER_VERTICAL,
        // letting the name sit above the team badge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
        // The team badge appears only when both level and logo are present, while reply rows check
        // only the level.
        if (!TextUtils.isEmpty(item.getTeam_level()) && !TextUtils.isEmpty(item.getTeam_logo())) {
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            holder.name.setLayoutParams(params);
            holder.teamLayout.setVisibility(View.VISIBLE);
            holder.teamLevel.setText("Lv." + item.getTeam_level());
            AppUtils.setIcon(item.getTeam_logo(), holder.teamLogo, AppUtils.PIC_TYPE.COMMENT_PIC);
        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.name.setLayoutParams(params);
            holder.teamLayout.setVisibility(View.GONE);
        }

        setCommentIcon(item.getWb_profile_img(), holder.icon);
        holder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures this bind's item and holder; the vote updates the item's count, so a
                // later rebind shows the new value too.
                requestPraise(position, item, holder);
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNotifyDataListener != null)
                    mNotifyDataListener.replay(item.getMid());
            }
        });
        // Replies are rebuilt on every bind from the item's reply list and its stored expand
        // count.
        setReplyList(position, item, item.getReplyList(), holder.layout, inflater, mNotifyDataListener);
    }

    /**
     * Does nothing, not even set the text, when the layout has no expand control. Otherwise it
     * measures the raw content string at mCommentWidth. For example, 5 measured lines is more than
     * 3, so the view is capped at 3 lines with an ellipsis and the expand control is shown.
     * Tapping it lifts the cap, hides the control and sets the text again.
     */
    private static void setContentView(final RelativeLayout expandView, final EllipsizingTextView view, final String content) {
        if (expandView != null) {
            if (getLines(view, mCommentWidth, content) > DEFAULT_MAX_LINE) {
                view.setMaxLines(DEFAULT_MAX_LINE);
                view.setEllipsize(TextUtils.TruncateAt.END);
                expandView.setVisibility(View.VISIBLE);
                expandView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.setMaxLines(Integer.MAX_VALUE);
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        expandView.setVisibility(View.GONE);
                        view.setText(Html.fromHtml(content));
                    }
                });
            } else {
                // The limits are reset even for short text, because a recycled view may still have
                // the 3-line cap from a longer comment.
                view.setMaxLines(Integer.MAX_VALUE);
                view.setEllipsize(TextUtils.TruncateAt.END);
                expandView.setVisibility(View.GONE);
            }
            view.setText(Html.fromHtml(content));
        }
    }

    private static int getLines(EllipsizingTextView textView, int width, String workingText) {
        // Builds a throwaway layout with the view's own paint, no extra line spacing and no font
        // padding, only to count how many lines the text wraps to at this width.
        StaticLayout layout = new StaticLayout(workingText, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, (float) 0.0, (float) 0.0, false);
        return layout.getLineCount();
    }

    /**
     * Sends a vote for this comment, identified by news id and comment id. Only a response code of
     * 0 counts as success: it then adds one to the item's agree count and shows the new count.
     */
    protected static void requestPraise(final int position, final CommentListItem item, final CommentHolder holder) {
        BaseParser baseParser = new BaseParser();
        baseParser.setHttpUriRequest(RequestUrl.voteComment(item.getNewsid(), item.getMid()));
        ProtocolTask mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser parser) {
                Config.e("requestPraise: " + parser.getCode());
                if (parser.getCode() == 0) {
                    item.setAgree(item.getAgree() + 1);
                    holder.praise.setText(item.getAgree() + "");
                }
            }
        });
        mProtocolTask.execute(baseParser);
    }

    private static void setReplyList(int position, final CommentListItem item, final List<CommentListItem> list, final LinearLayout parent, LayoutInflater inflater, CommentListAdapter.NotifyDataLisenter mNotifyDataListener) {
        int len = list == null ? 0 : list.size();
        View child;
        // Always cleared, so a recycled row never keeps another comment's replies; for a null or
        // empty list the row is left with no reply block.
        parent.removeAllViews();
        if (len == 0) return;
        child = getReplyListView(position, item, list, inflater, parent, mNotifyDataListener);
        parent.addView(child);
    }

    /**
     * The first time it is called, the expand count is set to the reply count, capped at
     * DEFAULT_MAX_LINE. With 5 replies and a count of 3: i=0 and i=1 become reply rows, i=2
     * becomes the "show hidden" row, i=3 is skipped and i=4 is shown as the last reply. Once the
     * count equals the reply count, every reply is shown and no "show hidden" row is added.
     */
    private static View getReplyListView(final int position, final CommentListItem commentListItem, final List<CommentListItem> list, final LayoutInflater inflater, LinearLayout parent, final CommentListAdapter.NotifyDataLisenter mNotifyDataListener) {
        int len = list.size();
        LinearLayout listParentView = new LinearLayout(inflater.getContext());
        listParentView.setOrientation(LinearLayout.VERTICAL);
        int currentExpandNum = commentListItem.getCurrentExpandNum();
        if (currentExpandNum == 0) {
            currentExpandNum = len > DEFAULT_MAX_LINE ? DEFAULT_MAX_LINE : len;
            commentListItem.setCurrentExpandNum(currentExpandNum);
        }
        for (int i = 0; i < len; i++) {
            // While collapsed, only the first replies and the last one are shown
            if (len > currentExpandNum && i > currentExpandNum - 1 && i < len - 1) continue;
            View view = inflater.inflate(R.layout.item_commnte_more, parent, false);
            // The slot at index currentExpandNum - 1 is given to the control that reveals the
            // hidden replies, so that reply itself is not drawn while collapsed.
            if (len > currentExpandNum && i == currentExpandNum - 1) {
                setShowHiddenView(position, view, commentListItem, mNotifyDataListener);
                listParentView.addView(view);
            } else {
                final CommentListItem item = list.get(i);
                View replyView = inflater.inflate(R.layout.item_comment_reply, parent, false);
                TextView name = (TextView) replyView.findViewById(R.id.tv_name);
                TextView time = (TextView) replyView.findViewById(R.id.tv_time);
                RelativeLayout layout_comment_expand = (RelativeLayout) replyView.findViewById(R.id.layout_comment_expand);
                EllipsizingTextView content = (EllipsizingTextView) replyView.findViewById(R.id.comment_out_content);
                TextView teamLevel = (TextView) replyView.findViewById(R.id.tv_teamLevel);
                RelativeLayout teamLayout = (RelativeLayout) replyView.findViewById(R.id.layout_team);
                ImageView teamLogo = (ImageView) replyView.findViewById(R.id.iv_teamLogo);
                // Only the final reply gets the closing background, so the reply block has a
                // distinct bottom edge.
                if (i == list.size() - 1){
                    replyView.setBackgroundResource(R.drawable.bg_item_comment_reply);
                }
                if(!TextUtils.isEmpty(item.getTeam_level())) {
                    teamLayout.setVisibility(View.VISIBLE);
                    teamLevel.setText("Lv." + item.getTeam_level());
                    AppUtils.setIcon(item.getTeam_logo(),teamLogo,AppUtils.PIC_TYPE.COMMENT_PIC);
                } else {
                    teamLayout.setVisibility(View.GONE);
                }
                name.setText(item.getNick());
                // Shows the reply's level plus one as its floor number, for example level 0
                // becomes 1 followed by the floor suffix.
                time.setText(String.valueOf(item.getLevel()+1) + "楼");
                setContentView(layout_comment_expand, content, item.getContent());
                listParentView.addView(replyView);
            }
        }
        return listParentView;
    }

    /**
     * The comment item is kept in the view's tag. A tap raises its expand count to the full reply
     * count and then asks the listener to redraw this position, which runs getReplyListView again
     * with every reply shown.
     */
    private static void setShowHiddenView(final int position, View view, CommentListItem commentListItem, final CommentListAdapter.NotifyDataLisenter mNotifyDataListener) {
        view.setTag(commentListItem);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommentListItem temp = (CommentListItem) v.getTag();
                if (temp != null) {
                    temp.setCurrentExpandNum(temp.getReplyList().size());
                }
                if (mNotifyDataListener != null) {
                    mNotifyDataListener.notifyDataChange(position);
                }
            }
        });
    }

    private static void setCommentIcon(String url, ImageView iv) {
        // The placeholder is set first so that a recycled view does not show the previous user's
        // avatar while the new image loads.
        iv.setImageResource(R.drawable.ico_player);
        ImageLoader.getInstance().displayImage(url, iv, AppUtils.commentOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // The corner radius is half the bitmap's width, so a square avatar is drawn as
                    // a circle.
                    loadedImage = BitmapUtil.getRoundedCornerBitmap(loadedImage, loadedImage.getWidth() / 2);
                    ((ImageView) view).setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

}
