/*
 * Static helpers that create view holders for comment rows and bind a CommentListItem into them,
 * wiring like, reply, share, profile and long-press actions. createViewHolder also records
 * contentWidth, which the text measuring in bindComment and in reply rows depends on, so a holder
 * must be created before any binding. Replies are rebuilt into a fresh vertical LinearLayout on
 * each bind and stay collapsed until the parent's expand count is raised and the host is asked to
 * rebind through Callback2. The share fields are static, shared by every row, and read when a
 * share or long-press action fires. createHolder and bind serve the simpler chat-style row.
 */
package cn.com.galvevio.sports.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.res.log.Logger;
import cn.com.galvevio.sports.adapter.holder.FeedItemHolder;
import cn.com.galvevio.sports.adapter.holder.RoomChatHolder;
import cn.com.galvevio.sports.analytics.SimaEventReporter;
import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.helper.CommentClickLongHelper;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.net.ParseTask;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.request.CommentApi;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.EllipsizingTextView;
import cn.com.galvevio.sports.widget.RoomChatTextView;

import com.selvolia.ARouter;
import com.base.util.BitmapUtils2;
import com.base.util.DateUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sina.wbsupergroup.main.R;

import java.util.List;

/**
 * Builds and binds comment rows and their reply lists.
 */
public class CommentViewHelper {
    /**
     * Copied into the bean each time a share or long-press menu opens, so they must be set before
     * a user can trigger either.
     */
    public static String shareUrl;
    public static String shareTitle;
    public static String shareDesc;
    public static String shareImage;
    /**
     * Row position whose long-press menu is anchored below the content; every other row anchors it
     * above.
     */
    public static int bottomPosition;
    /**
     * Width in pixels used to measure comment text: screen width minus the comment text margin; 0
     * until createViewHolder has run.
     */
    private static int contentWidth;

    /**
     * Opens the user's profile page through the router, passing uid as a query parameter.
     */
    private static void openProfile(View view, String uid) {
        ARouter.jump(view.getContext(), "sinasports://supergroup/personal?uid=" + uid + "&tab=hudong");
    }

    public static FeedItemHolder createViewHolder(View convertView) {
        FeedItemHolder holder = new FeedItemHolder();
        holder.titleTv = (TextView) convertView.findViewById(R.id.tv_name);
        holder.subTitleTv = (TextView) convertView.findViewById(R.id.tv_subname);
        holder.bottomLl = (LinearLayout) convertView.findViewById(R.id.ll_hots);
        holder.actionRl = (RelativeLayout) convertView.findViewById(R.id.rl_action);
        holder.actionTv = (TextView) convertView.findViewById(R.id.tv_action);
        holder.actionIv = (ImageView) convertView.findViewById(R.id.iv_action);
        holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
        holder.countTv = (TextView) convertView.findViewById(R.id.tv_sub3);
        holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
        holder.sourceTv = (TextView) convertView.findViewById(R.id.tv_source);
        holder.extraTv = (TextView) convertView.findViewById(R.id.tv_source_extra);
        holder.contentTv = (EllipsizingTextView) convertView.findViewById(R.id.tv_description);
        holder.topRl = (RelativeLayout) convertView.findViewById(R.id.rl_top);
        TextView openDetailTv = (TextView) convertView.findViewById(R.id.tv_open_detail);
        ImageView shareIv = (ImageView) convertView.findViewById(R.id.iv_share);
        Resources res = convertView.getContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        contentWidth = dm.widthPixels - res.getDimensionPixelSize(R.dimen.comment_text_margin);
        convertView.setTag(holder);
        return holder;
    }

    public static void bindComment(final int position, final CommentListItem item, final FeedItemHolder holder, final LayoutInflater inflater, final CommentSectionAdapter.Callback2 callback2) {
        holder.titleTv.setText(item.getNick());
        holder.subTitleTv.setText(DateUtil.relativeFromSecondDateTime(item.getTime()));
        setExpandableText(holder.topRl, holder.contentTv, item.getContent());
        // timeTv shows the agree count and doubles as the like button; countTv is cleared first so
        // a recycled row does not keep another comment's area.
        holder.timeTv.setText(item.getAgree() + "");
        holder.countTv.setText("");

        if (!TextUtils.isEmpty(item.getArea())) {
            holder.countTv.setText("[" + item.getArea() + "]");
        }
        // The badge needs both level and logo; without them the name is centered vertically, with
        // them the centering rule is removed by passing 0, which matters because recycled rows
        // keep their old layout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.titleTv.getLayoutParams();
        if (TextUtils.isEmpty(item.getTeam_level()) || TextUtils.isEmpty(item.getTeam_logo())) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.titleTv.setLayoutParams(layoutParams);
            holder.actionRl.setVisibility(View.GONE);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            holder.titleTv.setLayoutParams(layoutParams);
            holder.actionRl.setVisibility(View.VISIBLE);
            holder.actionTv.setText("Lv." + item.getTeam_level());
            AppUtils.loadPicture(item.getTeam_logo(), holder.actionIv, AppUtils.PIC_TYPE.COMMENT_PIC);
        }

        loadAvatar(item.getWb_profile_img(), holder.iconIv);
        // A tap on the agree count sends a like for this comment.
        holder.timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                praiseComment(position, item, holder);
            }
        });

        // Tapping the content or the source text both ask the host to start a reply to this
        // comment.
        holder.contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback2 != null) {
                    callback2.replay(item.getMid(), item.getNick());
                }
            }
        });
        holder.sourceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback2 != null) {
                    callback2.replay(item.getMid(), item.getNick());
                }
            }
        });

        // Copies the comment and the shared share fields into a bean, opens the share screen, then
        // reports the click event.
        holder.extraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentClickLongHelper.CommentClickBean bean = new CommentClickLongHelper.CommentClickBean();
                bean.content = item.content;
                bean.nick = item.nick;
                bean.avatarUrl = item.wb_profile_img;
                bean.shareUrl = shareUrl;
                bean.shareTitle = shareTitle;
                bean.shareContent = shareDesc;
                bean.shareImageUrl = shareImage;
                bean.agreeCount = String.valueOf(item.agree);
                AppNavigator.openCommentShare(v.getContext(), bean);

                SimaEventReporter.reportCustomClick("CL_comment_share");
            }
        });
        // Returning true consumes the long press, so the content's click, which starts a reply,
        // does not also fire.
        holder.contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                CommentClickLongHelper.CommentClickBean bean = new CommentClickLongHelper.CommentClickBean();
                bean.content = item.content;
                bean.nick = item.nick;
                bean.avatarUrl = item.wb_profile_img;
                bean.shareUrl = shareUrl;
                bean.shareTitle = shareTitle;
                bean.shareContent = shareDesc;
                bean.shareImageUrl = shareImage;
                bean.agreeCount = String.valueOf(item.agree);

                new CommentClickLongHelper(holder.contentTv.getContext(), bean, null).showAnchored(bottomPosition == position ? CommentClickLongHelper.Orientation.BOTTOM : CommentClickLongHelper.Orientation.TOP, holder.contentTv);

                return true;
            }
        });
        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(v, item.getUid());

            }
        });
        holder.iconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(view, item.getUid());
            }
        });
        // Replies are rebuilt on every bind, since the row may be a recycled one.
        bindReplies(position, item, item.getReplyList(), holder.bottomLl, inflater, callback2);
    }

    /**
     * Measures content at contentWidth; over three lines it clamps to three with an end ellipsis
     * and shows topRl as an expand control whose tap lifts the limit and hides itself. Under the
     * limit both settings are reset, so a recycled view loses an earlier clamp. If topRl is null
     * nothing is set, the text included.
     */
    private static void setExpandableText(final RelativeLayout topRl, final EllipsizingTextView contentTv, final String content) {
        if (topRl == null) {
            return;
        }
        int lines = countLines(contentTv, contentWidth, content);
        if (lines > 3) {
            contentTv.setMaxLines(3);
            contentTv.setEllipsize(TextUtils.TruncateAt.END);
            topRl.setVisibility(View.VISIBLE);
            topRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is set again after lifting the limit so the view lays out the full
                    // content.
                    contentTv.setMaxLines(Integer.MAX_VALUE);
                    contentTv.setEllipsize(TextUtils.TruncateAt.END);
                    topRl.setVisibility(View.GONE);
                    contentTv.setText(Html.fromHtml(content));
                }
            });
        } else {
            contentTv.setMaxLines(Integer.MAX_VALUE);
            contentTv.setEllipsize(TextUtils.TruncateAt.END);
            topRl.setVisibility(View.GONE);
        }
        contentTv.setText(Html.fromHtml(content));

    }

    /**
     * Lays out the given string with the view's paint at the given width and returns its line
     * count; the spacing arguments do not change the count.
     */
    private static int countLines(EllipsizingTextView textView, int measureWidth, String text) {
        StaticLayout staticLayout;
        staticLayout = new StaticLayout(text, textView.getPaint(),
                measureWidth, Layout.Alignment.ALIGN_NORMAL, 0, 0, false);

        return staticLayout.getLineCount();
    }

    /**
     * The request is sent only while is_agree is "0". The state is checked again in the callback
     * because two taps before the first reply both pass the first check; only the first success
     * with code 0 raises the count, sets is_agree to "1", refreshes the number and calls the
     * reward helper.
     */
    protected static void praiseComment(int position, final CommentListItem item, final FeedItemHolder holder) {
        if (!"0".equals(item.is_agree)) {
            return;
        }
        BaseParser parser = new BaseParser();
        parser.setHttpUriRequest(CommentApi.buildAgreeRequest(item.getNewsid(), item.channel, item.getMid()));
        ParseTask task = new ParseTask();
        task.setListener(new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                ((Logger) null).log("requestPraise: " + parser.getCode());
                if (parser.getCode() == 0) {
                    if ("0".equals(item.is_agree)) {
                        item.setAgree(item.getAgree() + 1);
                        item.is_agree = "1";
                        holder.timeTv.setText(item.getAgree() + "");
                        IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");
                    }
                }
            }
        });
        task.execute(parser);
    }

    /**
     * The container is emptied on every bind because list rows are recycled; with no replies it
     * stays empty.
     */
    private static void bindReplies(
            final int position,
            CommentListItem item, List<CommentListItem> replys,
            LinearLayout bottomLl, LayoutInflater inflater,
            CommentSectionAdapter.Callback2 callback2) {

        int replysSize = 0;
        if (replys != null) {
            replysSize = replys.size();
        }
        bottomLl.removeAllViews();
        if (replysSize == 0) {
            return;
        }

        View section = buildReplyList(position, item, replys, inflater, bottomLl, callback2);
        bottomLl.addView(section);
    }

    private static View buildReplyList(int position, CommentListItem feedItem, List<CommentListItem> items,
                                       LayoutInflater inflater, LinearLayout container, CommentSectionAdapter.Callback2 callback2) {
        final int itemsSize = items.size();
        LinearLayout listContainer = new LinearLayout(inflater.getContext());
        listContainer.setOrientation(LinearLayout.VERTICAL);
        // An expand count of 0 means the comment has not been shown yet; it is set to at most 3
        // and stored on the item, so it survives rebinding.
        int maxCollapseNum = feedItem.getCurrentExpandNum();
        if (maxCollapseNum == 0) {
            maxCollapseNum = itemsSize <= 3 ? itemsSize : 3;
            feedItem.setCurrentExpandNum(maxCollapseNum);
        }

        // Example with 5 replies and a count of 3: i 0 and 1 are replies, i 2 becomes the expand
        // row, i 3 is skipped and i 4 shows the last reply. With 4 replies only reply 2 is hidden
        // behind the expand row; with 3 or fewer, or after expanding, every reply is shown.
        for (int i = 0; i < itemsSize; i++) {
            // While collapsed, only the first rows and the last reply are shown
            if ((itemsSize > maxCollapseNum && i > maxCollapseNum - 1 && i < itemsSize - 1)) {
                continue;
            }
            View replyView;

            replyView = inflater.inflate(R.layout.item_home_feed_comment_under_reply_expand, container, false);
            // The expand row takes the place of the reply at index count minus one.
            if (itemsSize > maxCollapseNum && i == maxCollapseNum - 1) {
                setReplyExpandListener(position, replyView, feedItem, callback2);
                listContainer.addView(replyView);
                continue;
            }

            // Regular reply row
            CommentListItem reply = items.get(i);
            replyView = inflater.inflate(R.layout.item_home_feed_comment_under_reply, container, false);

            TextView titleTv = (TextView) replyView.findViewById(R.id.tv_name);
            TextView subTitleTv = (TextView) replyView.findViewById(R.id.tv_subname);
            RelativeLayout topRl = (RelativeLayout) replyView.findViewById(R.id.rl_top);
            EllipsizingTextView contentTv = (EllipsizingTextView) replyView.findViewById(R.id.tv_description);
            TextView actionTv = (TextView) replyView.findViewById(R.id.tv_action);
            RelativeLayout actionRl = (RelativeLayout) replyView.findViewById(R.id.rl_action);
            ImageView actionIv = (ImageView) replyView.findViewById(R.id.iv_action);
            // Only the final reply gets the bottom background that closes the block.
            if (i == items.size() - 1) {
                replyView.setBackgroundResource(R.drawable.shape_item_home_feed_item_bottom_bg);
            }
            // Unlike the main comment, a reply shows its badge whenever the level is set, even
            // without a logo.
            if (!TextUtils.isEmpty(reply.getTeam_level())) {
                actionRl.setVisibility(View.VISIBLE);
                actionTv.setText("Lv." + reply.getTeam_level());
                AppUtils.loadPicture(reply.getTeam_logo(), actionIv, AppUtils.PIC_TYPE.COMMENT_PIC);
            } else {
                actionRl.setVisibility(View.GONE);
            }
            titleTv.setText(reply.getNick());
            // The label is the reply's level plus one with a suffix, so level 0 shows 1.
            subTitleTv.setText(String.valueOf(reply.getLevel() + 1) + "楼");
            setExpandableText(topRl, contentTv, reply.getContent());
            listContainer.addView(replyView);
        }
        return listContainer;
    }

    /**
     * The parent comment is kept in the view's tag and read back on click; raising its expand
     * count to the full reply count makes the next buildReplyList show every reply, and
     * notifyDataChange(position) lets the host trigger that rebind.
     */
    private static void setReplyExpandListener(final int position, View section, CommentListItem feedItem, final CommentSectionAdapter.Callback2 callback2) {
        section.setTag(feedItem);
        section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListItem going = (CommentListItem) v.getTag();
                if (going != null) {
                    going.setCurrentExpandNum(going.getReplyList().size());
                }
                if (callback2 != null) {
                    callback2.notifyDataChange(position);
                }
            }
        });
    }

    private static void loadAvatar(String url, final ImageView imageView) {
        // The default image is set first so a recycled ImageView does not show the previous avatar
        // while loading.
        imageView.setImageResource(R.drawable.profile_v_no_bg);

        GlideHelper.withContext(imageView.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.def_grey)
                .error(R.drawable.def_grey)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            Bitmap bitmap = BitmapUtils2.compressUnderSize(resource, resource.getWidth() / 2);
                            imageView.setImageBitmap(bitmap);
                        }
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Holder for the chat-style row, stored in the view's tag so getView can read it back on
     * rebind.
     */
    public static RoomChatHolder createHolder(View view) {
        RoomChatHolder holder = new RoomChatHolder();
        holder.chatTv = (RoomChatTextView) view.findViewById(R.id.tv_chat);
        view.setTag(holder);
        return holder;
    }

    /**
     * Rows whose item is null or has an empty nick are left as they are.
     */
    public static void bind(RoomChatHolder holder, CommentListItem item) {
        if (item != null && !TextUtils.isEmpty(item.getNick())) {
            // the last argument marks messages sent by the logged-in user
            holder.chatTv.setRoomChartText(item.getTeam_logo(), item.getNick() + ": ", item.getContent(),
                    TextUtils.equals(AccountUtils.getNickName(), item.getNick()));
        }
    }
}
