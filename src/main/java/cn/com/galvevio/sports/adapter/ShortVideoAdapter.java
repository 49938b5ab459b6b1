/*
 * Feeds a list view of short videos. Each row shows the author, cover, title, play count,
 * duration, and share, comment and favorite buttons. getView binds one ShortVideoItem into a
 * recycled holder and attaches new click listeners that capture that item and row. Playback goes
 * through the ShortVideoListWrapper: tapping the cover records currentPosition and may ask it to
 * play, while the share dialog pauses it until dismissal. Favorites go through toggleCollect,
 * either directly or after login by way of FavoriteClickListener. The item's favorite record alone
 * decides which favorite icon a row shows.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.share.ShareDialog2;
import cn.com.galvevio.sports.share.VideoShareData;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.NewsBundleFactory;
import cn.com.galvevio.sports.video.ShortVideoListWrapper;

import com.selvolia.ARouter;
import com.base.log.Config;
import com.base.util.CommonUtil;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.UIUtil;
import com.lorlator.comment.CollectUtil;
import com.lorlator.toast.SportsToast;

import java.util.List;
import java.util.Locale;

public class ShortVideoAdapter extends BaseAdapter {

    /**
     * Set by the cover click handler before playback is requested. It is public, so code outside
     * this class can read which row was chosen.
     */
    public int currentPosition;

    /**
     * Child views of one video row, found once per inflated row and kept in the row's tag.
     */
    class ShortVideoViewHolder {
        public FrameLayout layout;
        public ImageView avatarView;
        public TextView nicknameView;
        public FrameLayout container;
        public TextView titleView;
        public ImageView coverView;
        public ImageView seeNumIcon;
        public TextView seeNumView;
        public TextView lengthView;
        public View maskView;
        public LinearLayout shareView;
        public LinearLayout collectView;
        public ImageView collectIcon;
        public LinearLayout commentView;
        public TextView commentCountView;
    }

    private Context context;
    private LayoutInflater inflater;
    private List<ShortVideoItem> videoItems;
    /**
     * May be null after construction. The cover click creates one on demand, and the share dialog
     * skips pause and resume while it is null.
     */
    private ShortVideoListWrapper videoPlayer;
    private ListView listView;

    private int topMargin;//控制标题距顶部的距离
    private int lineSpacing;//控制标题行间距

    public ShortVideoAdapter(Context context, ListView listView, ShortVideoListWrapper videoPlayer) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.videoPlayer = videoPlayer;
        this.listView = listView;
        // Both distances are converted from dp once here, and getView uses them as targets after
        // subtracting font padding.
        lineSpacing = DensityUtil.dp2px(context, 8);
        topMargin = DensityUtil.dp2px(context, 10);
    }

    @Override
    public int getCount() {
        return videoItems == null ? 0 : videoItems.size();
    }

    @Override
    public ShortVideoItem getItem(int position) {
        // Returns null for any position outside the list or before a list has been set.
        return videoItems != null && position >= 0 && position < videoItems.size() ? videoItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortVideoViewHolder holder;
        View view;
        // Only freshly inflated rows look up their children; recycled rows get the holder back
        // from the tag.
        if(convertView == null) {
            holder = new ShortVideoViewHolder();
            view = inflater.inflate(R.layout.item_short_video, parent, false);
            holder.layout = view.findViewById(R.id.layout);
            holder.avatarView = view.findViewById(R.id.iv_header);
            holder.nicknameView = view.findViewById(R.id.tv_nickname);
            holder.container = view.findViewById(R.id.fl_container);
            holder.titleView = view.findViewById(R.id.tv_title);
            holder.coverView = view.findViewById(R.id.video_first_frame);
            ImageView playIcon = view.findViewById(R.id.iv_play_btn);
            holder.seeNumIcon = view.findViewById(R.id.iv_video_see_num_icon);
            holder.seeNumView = view.findViewById(R.id.tv_video_see_num);
            holder.lengthView = view.findViewById(R.id.tv_video_length);
            holder.maskView = view.findViewById(R.id.short_video_mask);
            FrameLayout rootLayout = view.findViewById(R.id.video_layout);
            LinearLayout bottomLayout = view.findViewById(R.id.layout_bottom);
            holder.commentView = view.findViewById(R.id.short_video_comment);
            holder.collectView = view.findViewById(R.id.short_video_collect);
            holder.collectIcon = view.findViewById(R.id.iv_short_video_collect);
            holder.shareView = view.findViewById(R.id.short_video_share);
            holder.commentCountView = view.findViewById(R.id.comment_count);

            view.setTag(holder);
        } else {
            holder = (ShortVideoViewHolder) convertView.getTag();
            view = convertView;
        }

        final ShortVideoItem item = videoItems.get(position);
        // A null entry returns the row unchanged, still showing whatever it was last bound to.
        if(item == null) return view;
        // An effectively final copy of the holder, so the anonymous listeners below can capture
        // it.
        final ShortVideoViewHolder viewHolder = holder;
        //头像和昵称页面跳转
        View.OnClickListener headListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar and nickname share this listener, and both ids lead to the same personal
                // page.
                switch (v.getId()) {
                    case R.id.iv_header:
                    case R.id.tv_nickname:
                        //统计
                        SimaManager.getInstance().sendEvent("CL_video_blackphoto",
                                "custom",
                                "CLICK",
                                "", "", "sinasports");
                        // Without a user id there is no page to open, so the tap ends here after
                        // the tracking event.
                        String uid = item.user == null ? "" : item.user.id;
                        if (TextUtils.isEmpty(uid)) {
                            return;
                        }
                        // The uid goes into the router URI as it is, together with a fixed tab
                        // parameter.
                        String jumpUri = "sinasports://supergroup/personal?uid="+uid+"&tab=weiboVideo";
                        ARouter.jump(v.getContext(), jumpUri);
                        break;
                }
            }
        };
        // A gray circle is set first so a recycled row does not show the previous author's avatar
        // while the new one loads.
        holder.avatarView.setImageResource(R.drawable.sssdk_bg_shape_circle_gray);
        AppUtils.loadCircleImageOrDefault(holder.avatarView, item.user == null ? "" : item.user.avatar_large, R.drawable.head_portrait);
        holder.avatarView.setOnClickListener(headListener);
        holder.nicknameView.setText(item.user == null ? "" : item.user.screen_name);
        holder.nicknameView.setOnClickListener(headListener);
        //播放容器的比例
        int screenWidth = ScreenUtils.getScreenWidth(SportsApp.getContext());
        // The video container keeps a 16:9 shape at full screen width. For example, a 1080 px wide
        // screen gives 1080 * 9 / 16 = 607 px after integer division.
        int screenHeight = screenWidth * 9/16;
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        holder.container.setLayoutParams(params);

        AppUtils.loadPicture(item.image, holder.coverView, AppUtils.PIC_TYPE.VIDEO_PIC);
        holder.titleView.setText(item.stitle);
        // The top margin and extra line spacing are reduced by these font padding values. With a
        // top value of 3 and a bottom value of 2, the margin becomes topMargin - 3 and the extra
        // spacing becomes lineSpacing - 5, in px.
        int topPadding = UIUtil.getFontTopPadding(holder.titleView);
        int bottomPadding = UIUtil.getFontBottomPadding(holder.titleView);
        ViewGroup.LayoutParams layoutParams = holder.titleView.getLayoutParams();
        // Only margin-capable layout params are adjusted; with any other kind, the title keeps its
        // layout values.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = topMargin - topPadding;
            holder.titleView.setLayoutParams(marginLayoutParams);
            holder.titleView.setLineSpacing(lineSpacing - topPadding - bottomPadding, 1.0f);
        }

        // An empty or "0" play count hides both the icon and the number. Any other value makes
        // both visible again, which matters for recycled rows, and is formatted by CommonUtil.
        if (TextUtils.isEmpty(item.videoPlayTimes) || "0".equals(item.videoPlayTimes)) {
            holder.seeNumIcon.setVisibility(View.GONE);
            holder.seeNumView.setVisibility(View.GONE);
        } else {
            holder.seeNumIcon.setVisibility(View.VISIBLE);
            holder.seeNumView.setVisibility(View.VISIBLE);
            holder.seeNumView.setText(CommonUtil.getShowCount2(item.videoPlayTimes));
        }
        holder.lengthView.setText(formatDuration(item.videoLength));
        //处理底部相关操作
        //收藏
        if (item.favorite != null && !TextUtils.isEmpty(item.favorite.recId)) {
            // A favorite record with a non-empty recId marks the video as collected; toggleCollect
            // uses the same test to choose between cancel and collect.
            holder.collectIcon.setImageResource(R.drawable.ic_collect_on_32);
        } else {
            holder.collectIcon.setImageResource(R.drawable.ic_collect_off_32);
        }

        // A missing interaction block passes an empty string to CommonUtil.getScanCount.
        String commentCount = item.interaction == null ? "" : item.interaction.comments_count;
        holder.commentCountView.setText(CommonUtil.getScanCount(commentCount));
        //分享
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share fields stay at the VideoShareData defaults when the item has no share
                // info.
                VideoShareData data = new VideoShareData();
                if (item.shareInfo != null) {
                    data.title = item.shareInfo.title;
                    data.imageUrl = item.shareInfo.pic;
                    data.url = item.shareInfo.link;
                }
                // The adapter's context must be an Activity, because the dialog is built from it
                // by cast.
                Dialog dialog = new ShareDialog2((Activity)context, data, 1, false);
                dialog.show();
                // Playback pauses while the dialog is open and resumes in the dismiss listener,
                // which is attached after show().
                if (videoPlayer != null) {
                    videoPlayer.onPause(context);
                }
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (videoPlayer != null) {
                            videoPlayer.onResume(context);
                        }
                    }
                });

            }
        });
        //评论列表
        holder.commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comment_id must be three colon-separated parts, channel:id:group, so "a:b:c"
                // opens the list for channel a, id b and group c. Any other part count opens
                // nothing.
                String comment_id = item.openParams == null ? "" : item.openParams.comment_id;
                if (!TextUtils.isEmpty(comment_id)) {
                    String[] values = comment_id.split(":");
                    if (values.length == 3) {
                        Config.d("//cm: channel: " + values[0] + "; id: " + values[1] + "; group: " + values[2]);
                        Bundle commentBundle = NewsBundleFactory.createEnterBundle(values[0], values[1], values[2], "", 5, 6);
                        AppNavigator.openCommentList(context, commentBundle);
                    }
                    // The share values for the comment page are stored in static fields of
                    // CommentViews whenever a comment id is present, even if its format did not
                    // match.
                    if (item.shareInfo != null) {
                        CommentViews.shareContent = item.shareInfo.title;
                        CommentViews.shareTitle = item.shareInfo.title;
                        CommentViews.shareImageUrl = item.shareInfo.pic;
                        CommentViews.shareUrl = "https://tale.sports.example/ios/appDownload.htm?params={\"type\":\"video\",\"id\":\"" + item.shareInfo.news_id + "-comos-video-cms\"}::k=mobilewap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0001";
                    }
                }
                // The tracking event is sent on every tap, including taps that open nothing.
                SimaManager.getInstance().sendEvent("CL_video_blackcomments",
                        "custom",
                        "CLICK",
                        "", "", "sinasports");
            }
        });
        //收藏
        holder.collectView.setOnClickListener(new FavoriteClickListener(this, item, viewHolder));
        //播放区点击
        holder.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is created on the first cover tap if none was supplied.
                if (videoPlayer == null) {
                    videoPlayer = new ShortVideoListWrapper();
                }
                // This is the position the row was bound with. The list is then scrolled so this
                // row reaches the top over 600 ms.
                currentPosition = position;
                listView.smoothScrollToPositionFromTop(position, 0, 600);
                Config.d("//curClickPosition: " + currentPosition);
                // Playback starts for the first row at once, and for a later row only when the
                // wrapper reports its layout within the screen. Otherwise this tap only scrolls.
                if (currentPosition == 0
                        || (currentPosition > 0 && videoPlayer.isItemLayoutInScreen(viewHolder.layout))) {
                    videoPlayer.setVideoClickPlay(context, listView, ShortVideoAdapter.this, currentPosition);
                }
            }
        });
        return view;

    }

    /**
     * Keeps a reference to the caller's list, so later addVideos calls append into that same list
     * object.
     */
    public void setVideos(List<ShortVideoItem> items) {
        videoItems = items;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is adopted as the backing list. Otherwise its items are
     * appended to the current one.
     */
    public void addVideos(List<ShortVideoItem> items) {
        if (videoItems == null) {
            videoItems = items;
        } else {
            videoItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 收藏或取消收藏
     */
    final void toggleCollect(final ShortVideoItem item, final ShortVideoViewHolder viewHolder) {
        // A null item or holder ends the call without any request.
        if (item == null || viewHolder == null) {
            return;
        }
        // Collected videos are cancelled by recId, and all others are collected by content_id.
        if (item.favorite != null && !TextUtils.isEmpty(item.favorite.recId)) {
            CollectUtil.cancelCollect(item.favorite.recId, new CollectUtil.OnCancelCollectListener() {
                @Override
                public void cancelCollect(int code, String msg) {
                    // Code 1 means success and 2 means failure; any other code leaves the icon and
                    // state as they were. On success the record is dropped, so the next tap
                    // collects again.
                    if (code == 1) {
                        viewHolder.collectIcon.setImageResource(R.drawable.ic_collect_off_32);
                        // An empty server message falls back to fixed toast text, both here and in
                        // the other three result branches.
                        SportsToast.showSuccessToast(TextUtils.isEmpty(msg) ? "已取消收藏" : msg);
                        item.favorite.recId = "";
                        item.favorite = null;
                    } else if (code == 2) {
                        viewHolder.collectIcon.setImageResource(R.drawable.ic_collect_on_32);
                        SportsToast.showErrorToast(TextUtils.isEmpty(msg)? "取消收藏失败" : msg);
                    }
                }
            });
        } else {
            CollectUtil.collectVideo(item.content_id, new CollectUtil.OnCollectListener() {
                @Override
                public void collect(int code, String msg, String recId) {
                    // On success a new favorite record holding the returned recId is stored, so
                    // the next tap cancels it.
                    if (code == 1) {
                        viewHolder.collectIcon.setImageResource(R.drawable.ic_collect_on_32);
                        SportsToast.showSuccessToast(TextUtils.isEmpty(msg) ? "收藏成功" : msg);
                        item.favorite = new ShortVideoItem.FavoriteInfo();
                        item.favorite.recId = recId;
                    } else if (code == 2) {
                        viewHolder.collectIcon.setImageResource(R.drawable.ic_collect_off_32);
                        SportsToast.showErrorToast(TextUtils.isEmpty(msg)? "收藏失败" : msg);
                    }
                }
            });

        }
    }

    /**
     * Reads stamp as milliseconds and drops the sub-second part, then splits the rest into hours,
     * minutes and seconds. "3725000" gives 3725 s, shown as 01:02:05, and "95000" gives 01:35.
     * Null or non-numeric input throws inside the try and is shown as 00:00.
     */
    private String formatDuration(String stamp) {
        try {
            int time = (int) (Long.parseLong(stamp) / 1000L);
            int second = time % 60;
            int minute = time / 60 % 60;
            int hour = time / 60 / 60;
            if (hour > 0) {
                return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
            }
            return String.format(Locale.CHINA, "%02d:%02d", minute, second);
        } catch (Exception e) {
            return "00:00";
        }
    }
}
