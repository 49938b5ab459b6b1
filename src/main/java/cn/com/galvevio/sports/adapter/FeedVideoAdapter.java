/*
 * Binds a list of short-video items into feed rows showing the author, a 16:9 cover area, the play
 * count, the duration, and comment, favorite, share and play controls. getView reuses rows through
 * a ViewHolder kept in the view tag. It sets new click listeners on every bind, and each one
 * captures that row's item and position. Favorite state lives in each item's favorite.recId, which
 * toggleFavorite flips from CollectUtil callbacks. The ListVideoPlayer is paused while the share
 * dialog is open and is started from the play area.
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

import base.core.log.Logger2;

import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.trends.bean.InteractionData;
import com.lorlator.trends.bean.OpenParamsData;
import com.lorlator.trends.bean.ShareInfoData;
import com.lorlator.trends.bean.UserData;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.share.ShareDialog2;
import cn.com.galvevio.sports.share.ShareVideo;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.BundleFactory;
import cn.com.galvevio.sports.utils.CollectUtil;
import cn.com.galvevio.sports.video.autoplay.ListVideoPlayer;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.ARouter;
import com.base.util.AppUtils2;
import com.base.util.DimenUtil;
import com.base.util.ScreenUtils;
import com.base.util.TextLineUtils;
import com.sina.wbsupergroup.main.R;

import java.util.List;
import java.util.Locale;

public class FeedVideoAdapter extends BaseAdapter {
    private Context context;
    private List<ShortVideoItem> items;
    private LayoutInflater inflater;
    /**
     * 8dp in pixels, used as the title's extra line spacing after the TextLineUtils offsets are
     * subtracted.
     */
    private int smallGap;
    /**
     * 10dp in pixels, used as the title's top margin after the top offset is subtracted.
     */
    private int largeGap;
    /**
     * Can be null from the constructor; the share handler checks for null, and the play-area click
     * creates a player on demand.
     */
    private ListVideoPlayer videoTracker;
    private ListView listView;
    /**
     * Position of the last play-area click; it is written only in that click handler, before
     * playback is attempted.
     */
    public int clickPosition;

    /**
     * The context is later cast to Activity when a share dialog opens, so it must be an Activity
     * for sharing to work.
     */
    public FeedVideoAdapter(Context context, ListView list, ListVideoPlayer videoTracker) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.videoTracker = videoTracker;
        listView = list;
        smallGap = DimenUtil.dpToPx(context, 8);
        largeGap = DimenUtil.dpToPx(context, 10);
    }

    @Override
    public int getCount() {
        // An unset list counts as empty, so getView is not asked for any row until setItems or
        // appendItems supplies data.
        return items == null ? 0 : items.size();
    }

    @Override
    public ShortVideoItem getItem(int i) {
        // An unset list or an out-of-range position gives null instead of throwing.
        if (items == null || i < 0 || i >= items.size()) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so a row's id changes when items are inserted before it.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_feed_video, viewGroup, false);
            holder.coverContainer = view.findViewById(R.id.cl_cover);
            holder.avatar = view.findViewById(R.id.iv_avatar);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.videoContainer = view.findViewById(R.id.fl_video_container);
            holder.titleView = view.findViewById(R.id.tv_title);
            holder.coverImage = view.findViewById(R.id.iv_cover);
            ImageView maskView = view.findViewById(R.id.iv_gradient_mask);
            holder.playIcon = view.findViewById(R.id.iv_play);
            holder.playCountView = view.findViewById(R.id.tv_play_count);
            holder.durationView = view.findViewById(R.id.tv_play_duration);
            holder.playArea = view.findViewById(R.id.ll_play_area);
            FrameLayout flUserInfo = (FrameLayout) view.findViewById(R.id.fl_user_info);
            LinearLayout llActions = view.findViewById(R.id.ll_actions);
            holder.commentButton = view.findViewById(R.id.ll_comments);
            holder.favoriteButton = view.findViewById(R.id.ll_favorite);
            holder.favoriteIcon = view.findViewById(R.id.iv_favorite);
            holder.shareButton = view.findViewById(R.id.ll_share);
            holder.commentCountView = view.findViewById(R.id.tv_counts);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null entry returns the row as inflated or as last bound, with its listeners left
        // unchanged.
        final ShortVideoItem item = items.get(position);
        if (item == null) {
            return view;
        }

        // Shared by the avatar and the name; the event is sent on every click, but the profile
        // opens only when the item's user has a non-empty id.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_avatar:
                    case R.id.tv_name:
                        SimaManager.getInstance().sendDebugEvent("CL_video_blackphoto", "custom", "CLICK", "", "", "sinasports");
                        String uid = item.user == null ? "" : item.user.id;
                        if (!TextUtils.isEmpty(uid)) {
                            ARouter.jump(v.getContext(), "sinasports://supergroup/personal?" + "uid=" + uid + "&tab=weiboVideo");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Setting the default first replaces a recycled row's previous avatar before the new one
        // is requested.
        holder.avatar.setImageResource(R.drawable.avatar_default);
        AppUtils.loadRoundImage(holder.avatar, item.user == null ? "" : item.user.avatar_large, R.drawable.avatar_default_square);
        holder.avatar.setOnClickListener(clickListener);
        holder.nameView.setText(item.user == null ? "" : item.user.screen_name);
        holder.nameView.setOnClickListener(clickListener);
        // The video area takes the full screen width at 16:9; for example, 1080 px wide gives 1080
        // * 9 / 16 = 607 px, because integer division drops the .5.
        int width = ScreenUtils.getScreenWidth(SportsApp.getAppContext());
        int height = width * 9 / 16;
        ViewGroup.LayoutParams layoutParams = holder.videoContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        holder.videoContainer.setLayoutParams(layoutParams);
        AppUtils.loadPicture(item.image, holder.coverImage, AppUtils.PIC_TYPE.VIDEO_PIC);
        holder.titleView.setText(item.stitle);
        // The title's top margin and its added line spacing are reduced by the offsets
        // TextLineUtils returns for this view. For example, a 30 px largeGap with a 4 px top
        // offset gives a 26 px margin. This is applied only when the layout params support
        // margins.
        int topExtra = TextLineUtils.getTopExtra(holder.titleView);
        int bottomExtra = TextLineUtils.getBottomExtra(holder.titleView);
        ViewGroup.LayoutParams textLayoutParams = holder.titleView.getLayoutParams();
        if (textLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams textLayoutMargin = (ViewGroup.MarginLayoutParams) textLayoutParams;
            textLayoutMargin.topMargin = largeGap - topExtra;
            holder.titleView.setLayoutParams(textLayoutMargin);
            holder.titleView.setLineSpacing(smallGap - topExtra - bottomExtra, 1f);
        }
        // The count shows only for a non-empty value other than the literal "0"; otherwise both
        // the icon and the text are hidden, so a recycled row drops the old count.
        if (!TextUtils.isEmpty(item.videoPlayTimes) && !"0".equals(item.videoPlayTimes)) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playCountView.setVisibility(View.VISIBLE);
            holder.playCountView.setText(AppUtils2.formatTenThousand(item.videoPlayTimes));
        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.playCountView.setVisibility(View.GONE);
        }
        holder.durationView.setText(formatDuration(item.videoLength));
        // A non-empty recId marks the item as favorited; toggleFavorite uses the same test to
        // decide whether to add or cancel.
        if (item.favorite == null || TextUtils.isEmpty(item.favorite.recId)) {
            holder.favoriteIcon.setImageResource(R.drawable.icon_short_video_gray_be);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.icon_short_video_red_be);
        }

        InteractionData interaction = item.interaction;
        // Missing interaction data passes an empty string to the comment-count formatter.
        String comments_count = interaction != null ? interaction.comments_count : "";
        holder.commentCountView.setText(AppUtils2.formatCommentCount(comments_count));
        // Share fields come from item.shareInfo; when it is null the dialog opens with an empty
        // ShareVideo.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareVideo shareVideo = new ShareVideo();
                ShareInfoData shareInfo = item.shareInfo;
                if (shareInfo != null) {
                    shareVideo.title = shareInfo.title;
                    shareVideo.imageUrl = shareInfo.pic;
                    shareVideo.url = shareInfo.link;
                }
                final Dialog shareDialog = new ShareDialog2((Activity) context, shareVideo, 1, false);
                shareDialog.show();
                // Playback is paused while the dialog is shown and resumed from its dismiss
                // listener; both steps are skipped when no player exists.
                if (videoTracker != null) {
                    videoTracker.pause(context);
                }
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (videoTracker != null) {
                            videoTracker.resume(context);
                        }
                    }
                });
            }
        });
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment id must split into exactly three parts to open the list. For
                // example, "a:b:c" gives three parts, while "a:b:" gives two because split drops
                // trailing empty strings, so nothing opens.
                String commentId = (item.openParams == null) ? "" : item.openParams.comment_id;
                if (!TextUtils.isEmpty(commentId)) {
                    // comment id has the form channel:id:group
                    String[] ids = commentId.split(":");
                    if (ids.length == 3) {
                        ((Logger2) null).debug("//cm: channel: " + ids[0] + "; id: " + ids[1] + "; group: " + ids[2]);
                        Bundle bundle = BundleFactory.createTypedEnterBundle(ids[0], ids[1], ids[2], "", 5, 6);
                        AppNavigator.openCommentList(context, bundle);
                    }

                    // The share details go into static fields of CommentViewHelper, which are
                    // shared by every adapter. They are written whenever the comment id is
                    // non-empty, even if the list did not open.
                    ShareInfoData shareInfo = item.shareInfo;
                    if (shareInfo != null) {
                        CommentViewHelper.shareTitle = shareInfo.title;
                        CommentViewHelper.shareUrl = shareInfo.link;
                        CommentViewHelper.shareImage = shareInfo.pic;
                        CommentViewHelper.shareDesc = "https://sports.example/ios/appDownload.htm?params={\"type\":\"video\",\"id\":\"" + item.shareInfo.news_id + "-comos-video-cms\"}::k=appwap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0001";
                    }
                }

                // The click event is sent whether or not anything opened.
                SimaManager.getInstance().sendDebugEvent("CL_video_blackcomments", "custom", "CLICK", "", "", "sinasports");
            }
        });
        // FavoriteClickListener is given this adapter along with the row's item and holder.
        holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, item, holder));
        holder.playArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no player was passed to the constructor, one is created here and kept for
                // later clicks and shares.
                if (videoTracker == null) {
                    videoTracker = new ListVideoPlayer();
                }
                clickPosition = position;
                // The clicked row scrolls to the top over 600 ms. The first row plays at once, and
                // any other row plays only if the player accepts its cover container.
                listView.smoothScrollToPositionFromTop(position, 0, 600);
                ((Logger2) null).debug("//curClickPosition: " + clickPosition);
                if (clickPosition == 0 || (clickPosition > 0 && videoTracker.canPlayIn(holder.coverContainer))) {
                    videoTracker.play(context, listView, FeedVideoAdapter.this, clickPosition);
                }
            }
        });
        return view;
    }

    /**
     * Keeps the given list itself, so later appendItems calls add into that list; null empties the
     * adapter.
     */
    public void setItems(List<ShortVideoItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is adopted as it is; otherwise its entries are added to the
     * current list, so the argument must be non-null for addAll.
     */
    public void appendItems(List<ShortVideoItem> list) {
        if (items == null) {
            items = list;
        } else {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds or cancels a favorite depending on whether the item already has a recId. Code 1 applies
     * the new state to the icon and the item, code 2 restores the previous icon and leaves the
     * item unchanged, and any other code does nothing. It returns at once when the item or holder
     * is null.
     */
    final void toggleFavorite(final ShortVideoItem item, final ViewHolder holder) {
        if (item == null || holder == null) return;
        if (item.favorite == null || TextUtils.isEmpty(item.favorite.recId)) {
            CollectUtil.collect(item.content_id, new CollectUtil.FavoriteIdCallback() {
                @Override
                public void onResult(int code, String msg, String favoriteId) {
                    // 1: success, 2: failure
                    switch (code) {
                        case 1:
                            holder.favoriteIcon.setImageResource(R.drawable.icon_short_video_red_be);
                            SportsToast.showSuccessToast(TextUtils.isEmpty(msg) ? "收藏成功" : msg);
                            item.favorite = new ShortVideoItem.FavoriteInfo();
                            // Storing the returned id makes the next toggle cancel this favorite.
                            item.favorite.recId = favoriteId;
                            break;
                        case 2:
                            holder.favoriteIcon.setImageResource(R.drawable.icon_short_video_gray_be);
                            SportsToast.showErrorToast(TextUtils.isEmpty(msg) ? "收藏失败" : msg);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            CollectUtil.cancelCollect(item.favorite.recId, new CollectUtil.CollectResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                    // 1: success, 2: failure
                    switch (code) {
                        case 1:
                            holder.favoriteIcon.setImageResource(R.drawable.icon_short_video_gray_be);
                            SportsToast.showSuccessToast(TextUtils.isEmpty(msg) ? "已取消收藏" : msg);
                            // Clearing the favorite makes the next toggle add it again.
                            item.favorite.recId = "";
                            item.favorite = null;
                            break;
                        case 2:
                            holder.favoriteIcon.setImageResource(R.drawable.icon_short_video_red_be);
                            SportsToast.showErrorToast(TextUtils.isEmpty(msg) ? "取消收藏失败" : msg);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Converts a millisecond string to "mm:ss", or to "hh:mm:ss" from one hour up. For example,
     * "125000" gives 125 s, shown as "02:05", and "3725000" gives 1 h 2 min 5 s, shown as
     * "01:02:05". Null or non-numeric input keeps "00:00" because the parse exception is caught.
     */
    private String formatDuration(String s) {
        String min = "00:00";
        try {
            // The division is done on the long before the int cast, so leftover milliseconds are
            // dropped.
            int time = (int) (Long.parseLong(s) / 1000);
            int second = time % 60;
            int minute = (time / 60) % 60;
            int hour = time / 3600;
            if (hour > 0) {
                min = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
            } else {
                min = String.format(Locale.CHINA, "%02d:%02d", minute, second);
            }
        } catch (Exception e) {}
        return min;
    }


    /**
     * Views of one row, created once per inflated row and stored as its tag.
     */
    class ViewHolder {
        /**
         * Passed to the player to decide whether a row other than the first can play.
         */
        public FrameLayout coverContainer;
        public ImageView avatar;
        public TextView nameView;
        public FrameLayout videoContainer;
        public TextView titleView;
        public ImageView coverImage;
        public ImageView playIcon;
        public TextView playCountView;
        public TextView durationView;
        public View playArea;
        public LinearLayout favoriteButton;
        public LinearLayout commentButton;
        public LinearLayout shareButton;
        public ImageView favoriteIcon;
        public TextView commentCountView;
    }
}
