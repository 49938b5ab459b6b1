/*
 * Fills a video detail card from a bean and keeps a horizontal strip of the video's album in step
 * with the server and with an album panel elsewhere. onViewCreated wires views, spacing and
 * listeners once, and show rebinds every field per bean, seeding albumInfo and the adapter with
 * the album page that bean carries. Pulling the strip past its right or left edge requests the
 * next or previous page, using the last or first item's mid and sort_num as cursor. Each reply is
 * added both to the adapter and to albumInfo.list, so the next pull starts from the new edge. The
 * album-title click posts an AlbumTitleHolder event; an AlbumHolder event received back replaces
 * the strip's data, and resetHeaderOrFooter stops pulling past an edge once sort numbers show that
 * end is loaded.
 */
package cn.com.galvevio.sports.holder.newvideoinfo;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.data.AlbumHolder;
import cn.com.galvevio.sports.data.AlbumTitleHolder;
import cn.com.galvevio.sports.feed.newsbean.WeiboVideoAlbumInfoByURL;
import cn.com.galvevio.sports.search.widget.tag.TagContainerLayout;
import cn.com.galvevio.sports.search.widget.tag.TagView;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorrorio.annotation.AHolder;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.ARouter;
import com.obneren.ARequest;
import com.obneren.ObneRen;
import com.base.aholder.AHolderView;
import com.base.util.CommonUtil;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.UIUtil;
import com.lorlator.trends.bean.VideoAlbumItemBean;
import com.lorlator.trends.bean.WeiboVideoAlbumInfo;
import com.lorlator.widget.pullrefresh.horizontal.HorizontalPullRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds a NewVideoInfoHolderBean into the uploader header, title, summary, labels and a horizontal
 * album strip. The strip loads more items when pulled past either end. Registers itself on the
 * default EventBus while its view is attached to the window.
 */
@AHolder(tag = "tpl_new_video_info")
public class NewVideoInfoHolder extends AHolderView<NewVideoInfoHolderBean> {

    private ImageView iv_user_logo;
    private ImageView iv_user_v;
    private TextView tv_user_name;
    private TextView tv_user_follower;
    private View v_divider;
    private TextView tv_user_verified;
    private TextView tv_video_title;
    private TextView tv_publish_time;
    private ImageView iv_switch_summary_visibly;
    private TextView tv_video_play_times;
    private TextView tv_video_summary;
    private TagContainerLayout labelLayout;
    private LinearLayout ll_video_album_info;
    private TextView tv_video_album_title;
    private TextView tv_video_album_list_info;
    private ConstraintLayout cl_show_album_list;
    private HorizontalPullRefreshLayout pullRefreshLayout;
    private RecyclerView rv_video_album;

    /**
     * Pixel sizes for 3dp and 7dp, computed in onViewCreated, so show must run after it.
     */
    private int DP_3;
    private int DP_7;

    private VideoAlbumGroupAdapter albumGroupAdapter;
    /**
     * Album page currently in the strip, kept in the same order as the adapter's items and read
     * for cursors and edge checks; null when the bound bean has no album items.
     */
    private WeiboVideoAlbumInfo albumInfo;

    /**
     * In-flight page requests; a new pull in the same direction is ignored while the stored one is
     * unfinished. leftRequestForVideoAlbum holds the "behind" (right edge) load and
     * rightRequestForVideoAlbum the "front" (left edge) load.
     */
    private ARequest leftRequestForVideoAlbum;
    private ARequest rightRequestForVideoAlbum;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_new_video_info, container, false);
    }

    @Override
    protected void onViewCreated(View root) {
        iv_user_logo = root.findViewById(R.id.iv_user_logo);
        iv_user_v = root.findViewById(R.id.iv_user_v);
        tv_user_name = root.findViewById(R.id.tv_user_name);
        tv_user_follower = root.findViewById(R.id.tv_user_follower);
        v_divider = root.findViewById(R.id.v_divider);
        tv_user_verified = root.findViewById(R.id.tv_user_verified);
        tv_video_title = root.findViewById(R.id.tv_video_title);
        tv_publish_time = root.findViewById(R.id.tv_publish_time);
        iv_switch_summary_visibly = root.findViewById(R.id.iv_switch_summary_visibly);
        tv_video_play_times = root.findViewById(R.id.tv_video_play_times);
        tv_video_summary = root.findViewById(R.id.tv_video_summary);
        labelLayout = root.findViewById(R.id.tag_video_labels);
        ll_video_album_info = root.findViewById(R.id.ll_album_info);
        tv_video_album_title = root.findViewById(R.id.tv_album_title);
        tv_video_album_list_info = root.findViewById(R.id.tv_video_album_list_info);
        cl_show_album_list = root.findViewById(R.id.cl_show_album_list);
        pullRefreshLayout = root.findViewById(R.id.hpl_video_album_group);
        rv_video_album = root.findViewById(R.id.rv_video_album_group);

        LinearLayoutManager linearLayout = new LinearLayoutManager(root.getContext());
        linearLayout.setOrientation(RecyclerView.HORIZONTAL);
        rv_video_album.setLayoutManager(linearLayout);
        albumGroupAdapter = new VideoAlbumGroupAdapter(root.getContext());
        rv_video_album.setAdapter(albumGroupAdapter);

        final int spacing = DensityUtil.dp2px(root.getContext(), 12);
        // Gives every item a 12dp gap on its right except the last; with 5 items, positions 0 to 3
        // get the gap and position 4 gets none.
        rv_video_album.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (view == null || view.getLayoutParams() == null) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (position == albumGroupAdapter.getItemCount() - 1) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, spacing, 0);
                }
            }
        });

        DP_3 = DensityUtil.dp2px(root.getContext(), 3);
        DP_7 = DensityUtil.dp2px(root.getContext(), 7);

        pullRefreshLayout.setOnPullSuccessListener(new HorizontalPullRefreshLayout.OnPullSuccessListener() {
            @Override
            public void pullSuccess(Context context, int pullThreshold) {
                // Ignores pulls before an album is bound; the size check keeps the get(0) and
                // get(size - 1) below in range.
                if (albumInfo == null || TextUtils.isEmpty(albumInfo.album_id) || albumInfo.list.size() <= 0) {
                    return;
                }
                String album_id = albumInfo.album_id;
                // pullThreshold 2 is a pull past the right end and loads items after the current
                // last one.
                if (2 == pullThreshold) { // 加载右侧更多内容
                    VideoAlbumItemBean itemBean = albumInfo.list.get(albumInfo.list.size() - 1);
                    // No request when the last item's sort_num equals the album's video count,
                    // e.g. both "20", since the album's end is already shown.
                    if (itemBean.sort_num.equals(albumInfo.album_video_count)) {
                        return;
                    }
                    if (leftRequestForVideoAlbum != null && !leftRequestForVideoAlbum.isFinished()) {
                        return;
                    }
                    leftRequestForVideoAlbum = ObneRen.with()
                            .url(ApiUrls.albumListUrl)
                            .parser(new WeiboVideoAlbumInfoByURL())
                            .param("album_id", album_id)
                            .param("direction", "behind")
                            .param("behind_cursor", itemBean.mid)
                            .param("behind_sort_num", itemBean.sort_num)
                            .error(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                }
                            })
                            .success(new Response.Listener<WeiboVideoAlbumInfoByURL>() {
                                @Override
                                public void onResponse(WeiboVideoAlbumInfoByURL weiboVideoAlbumInfoByURL) {
                                    // Null or empty replies are dropped, leaving the strip and
                                    // pull state unchanged.
                                    if (weiboVideoAlbumInfoByURL != null && weiboVideoAlbumInfoByURL.list != null && !weiboVideoAlbumInfoByURL.list.isEmpty()) {
                                        // Adapter position where the new items start, after any
                                        // header rows; e.g. 0 headers and 10 beans give 10.
                                        int originIndex = albumGroupAdapter.getHeaderCount() + albumGroupAdapter.getBeanCount();
                                        albumGroupAdapter.addAll(weiboVideoAlbumInfoByURL.list);
                                        albumGroupAdapter.notifyItemRangeInserted(originIndex, weiboVideoAlbumInfoByURL.list.size());
                                        // The old last item was laid out with no trailing gap by
                                        // the decoration; refreshing it lets it take the 12dp gap
                                        // now that it is no longer last.
                                        if (originIndex > 0) {
                                            albumGroupAdapter.notifyItemChanged(originIndex - 1);
                                        }
                                        if (NewVideoInfoHolder.this.albumInfo != null && NewVideoInfoHolder.this.albumInfo.list != null) {
                                            // Mirrors the append so the next right pull uses the
                                            // new last item as its cursor.
                                            NewVideoInfoHolder.this.albumInfo.list.addAll(weiboVideoAlbumInfoByURL.list);
                                        }
                                        resetHeaderOrFooter();
                                    }
                                }
                            })
                            .execute();
                } else if (1 == pullThreshold) { // 加载左侧更多内容
                    // pullThreshold 1 is a pull past the left end; it loads items before the first
                    // one unless that item's sort_num is "1", the album's start.
                    VideoAlbumItemBean itemBean = albumInfo.list.get(0);
                    if (itemBean.sort_num.equals("1")) {
                        return;
                    }
                    if (rightRequestForVideoAlbum != null && !rightRequestForVideoAlbum.isFinished()) {
                        return;
                    }
                    rightRequestForVideoAlbum = ObneRen.with()
                            .url(ApiUrls.albumListUrl)
                            .parser(new WeiboVideoAlbumInfoByURL())
                            .param("album_id", album_id)
                            .param("direction", "front")
                            .param("front_cursor", itemBean.mid)
                            .param("front_sort_num", itemBean.sort_num)
                            .error(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                }
                            })
                            .success(new Response.Listener<WeiboVideoAlbumInfoByURL>() {
                                @Override
                                public void onResponse(WeiboVideoAlbumInfoByURL weiboVideoAlbumInfoByURL) {
                                    if (weiboVideoAlbumInfoByURL != null && weiboVideoAlbumInfoByURL.list != null && !weiboVideoAlbumInfoByURL.list.isEmpty()) {
                                        // Prepends at adapter index 0; albumInfo.list then gets
                                        // the same items in front so both lists stay aligned for
                                        // the next cursor.
                                        albumGroupAdapter.addAll(0, weiboVideoAlbumInfoByURL.list);
                                        albumGroupAdapter.notifyItemRangeInserted(0, weiboVideoAlbumInfoByURL.list.size());
                                        if (NewVideoInfoHolder.this.albumInfo != null && NewVideoInfoHolder.this.albumInfo.list != null) {
                                            NewVideoInfoHolder.this.albumInfo.list.addAll(0, weiboVideoAlbumInfoByURL.list);
                                        }
                                        resetHeaderOrFooter();
                                    }
                                }
                            })
                            .execute();
                }

            }
        });
        final Context context = root.getContext();
        cl_show_album_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list panel fills the screen below a 16:9 player; e.g. a 1080 by 2340 screen
                // gives 1080 * 9 / 16 = 607 and a list height of 2340 - 607 = 1733.
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int playerHeight = screenWidth * 9 / 16; // 播放器高度
                int screenHeight = ScreenUtils.getScreenHeight(context);
                int videoAlbumHeight = screenHeight - playerHeight; // 专辑列表高度
                // The context's toString goes into the event as its identifying string; albumInfo
                // may be null when no album is bound.
                EventBus.getDefault().post(new AlbumTitleHolder(v.getContext().toString(), albumInfo, videoAlbumHeight));
            }
        });
    }

    @Override
    protected void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Paired with unregister on detach; EventBus rejects registering the same subscriber
        // twice, so attach and detach must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show(final Context context, final View root, final NewVideoInfoHolderBean bean, int position, Bundle payload) throws Exception {
        // A null bean binds nothing, so the views keep their previous content.
        if (bean == null) {
            return ;
        }
        // An empty listener still makes the row clickable, so taps on it are consumed here.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        AppUtils.loadCircleImageOrDefault(iv_user_logo, bean.userAvatar, R.drawable.head_portrait);

        // Any badge value outside 1 to 3, including the default 0, hides the badge.
        switch (bean.userVerified_ic_type) {
            case 1: // 橙V
                iv_user_v.setVisibility(View.VISIBLE);
                iv_user_v.setImageResource(R.drawable.icon_orange_v_big);
                break;
            case 2: // 金V
                iv_user_v.setVisibility(View.VISIBLE);
                iv_user_v.setImageResource(R.drawable.icon_golden_v_big);
                break;
            case 3: // 蓝V
                iv_user_v.setVisibility(View.VISIBLE);
                iv_user_v.setImageResource(R.drawable.icon_blue_v_big);
                break;
            default:
                iv_user_v.setVisibility(View.GONE);
                break;
        }

        tv_user_name.setText(bean.userScreenName);
        // Subtracts the font's own top padding so the visible gap above the name is about 3dp;
        // e.g. a 9px target minus 2px padding gives a 7px margin.
        int topPadding = UIUtil.getFontTopPadding(tv_user_name);
        ViewGroup.LayoutParams params = tv_user_name.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            marginLayoutParams.topMargin = DP_3 - topPadding;
            tv_user_name.setLayoutParams(marginLayoutParams);
        }

        tv_user_follower.setText(bean.followerCountStr);
        // Same correction below the follower count, using the font's bottom padding.
        int bottomPadding = UIUtil.getFontBottomPadding(tv_user_follower);
        ViewGroup.LayoutParams paramsFollower = tv_user_follower.getLayoutParams();
        if (paramsFollower instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) paramsFollower;
            marginLayoutParams.bottomMargin = DP_3 - bottomPadding;
            tv_user_follower.setLayoutParams(marginLayoutParams);
        }

        if (TextUtils.isEmpty(bean.verifiedInfo)) {
            tv_user_verified.setVisibility(View.GONE);
            v_divider.setVisibility(View.GONE);
        } else {
            tv_user_verified.setVisibility(View.VISIBLE);
            tv_user_verified.setText(bean.verifiedInfo);
            // The divider sits between follower count and verified text, so it is shown only when
            // the follower view is visible too.
            if (tv_user_follower.getVisibility() == View.VISIBLE) {
                v_divider.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(bean.title)) {
            tv_video_title.setVisibility(View.GONE);
        } else {
            tv_video_title.setVisibility(View.VISIBLE);
            tv_video_title.setText(bean.title);
            int topPad = UIUtil.getFontTopPadding(tv_video_title);
            int bottomPad = UIUtil.getFontBottomPadding(tv_video_title);
            // Extra spacing of 7dp minus the font's top and bottom padding, with multiplier 1,
            // keeps the visible gap between title lines near 7dp.
            tv_video_title.setLineSpacing(DP_7 - topPad - bottomPad, 1);
        }
        tv_publish_time.setText(bean.publishTime);
        String showCount = CommonUtil.getShowCount(bean.playTimes);
        // Falls back to "0" when the formatter returns nothing, so the count is never blank.
        if (TextUtils.isEmpty(showCount)) {
            showCount = "0";
        }
        tv_video_play_times.setText(showCount);
        if (TextUtils.isEmpty(bean.summary)) {
            iv_switch_summary_visibly.setVisibility(View.GONE);
            tv_video_summary.setVisibility(View.GONE);
        } else {
            iv_switch_summary_visibly.setVisibility(View.VISIBLE);
            tv_video_summary.setVisibility(View.VISIBLE);
            tv_video_summary.setText(bean.summary);
        }
        // A non-empty summary stays collapsed unless bean.isSummaryShowing is set; the toggle
        // below writes that flag to the bean, so a rebind restores the user's choice.
        if (!bean.isSummaryShowing && tv_video_summary.getVisibility() == View.VISIBLE) {
            tv_video_summary.setVisibility(View.GONE);
        }
        // Arrow points down while the summary is collapsed and up while it is expanded.
        if (iv_switch_summary_visibly.getVisibility() == View.VISIBLE) {
            if (View.GONE == tv_video_summary.getVisibility()) {
                iv_switch_summary_visibly.setImageResource(R.drawable.ic_arrow_down_gray);
            } else {
                iv_switch_summary_visibly.setImageResource(R.drawable.ic_arrow_up_gray);
            }
        }

        // A null label list hides the tag area; a non-null list, even an empty one, shows it.
        if (bean.labels != null) {
            labelLayout.setVisibility(View.VISIBLE);
            labelLayout.setTags(bean.labels);
        } else {
            labelLayout.setVisibility(View.GONE);
        }

        // One listener shared by five views and dispatched on view id: the four user views open
        // the uploader's profile on its video tab, the arrow toggles the summary.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_user_logo:
                    case R.id.tv_user_name:
                    case R.id.tv_user_follower:
                    case R.id.tv_user_verified:
                        ARouter.jump(v.getContext(), "sinasports://supergroup/personal" + "?uid=" + bean.userId + "&tab=weiboVideo");
                        break;
                    case R.id.iv_switch_summary_visibly:
                        // Flips summary visibility and arrow together and stores the new state on
                        // the bean.
                        if (View.GONE == tv_video_summary.getVisibility()) {
                            bean.isSummaryShowing = true;
                            tv_video_summary.setVisibility(View.VISIBLE);
                            iv_switch_summary_visibly.setImageResource(R.drawable.ic_arrow_up_gray);
                        } else {
                            bean.isSummaryShowing = false;
                            tv_video_summary.setVisibility(View.GONE);
                            iv_switch_summary_visibly.setImageResource(R.drawable.ic_arrow_down_gray);
                        }
                        break;
                }
            }
        };
        iv_user_logo.setOnClickListener(onClickListener);
        tv_user_name.setOnClickListener(onClickListener);
        tv_user_follower.setOnClickListener(onClickListener);
        tv_user_verified.setOnClickListener(onClickListener);
        iv_switch_summary_visibly.setOnClickListener(onClickListener);
        labelLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String label, String extra) {
                // Opens the tag detail route with the clicked label as the tag parameter, then
                // records a click stat event.
                String videoNextPageUrl = "sinasports://videotagdetail";
                videoNextPageUrl = videoNextPageUrl + "?tag=" + label;
                ARouter.jump(root.getContext(), videoNextPageUrl);
                SimaManager.getInstance().sendEvent("CL_video_label", "custom", "CLICK", "", "", "sinasports");
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        // 视频专辑列表
        if (bean.videoAlbumInfo != null && bean.videoAlbumInfo.list != null && bean.videoAlbumInfo.list.size() > 0) {
            // The strip is shown only when the bean carries at least one album item; otherwise
            // albumInfo is cleared so the pull listener ignores pulls.
            albumInfo = bean.videoAlbumInfo;
            ll_video_album_info.setVisibility(View.VISIBLE);
            ImageView iv_title_pic = root.findViewById(R.id.iv_title_pic);
            iv_title_pic.setImageResource(R.drawable.icon_video_dvd);
            tv_video_album_title.setText(bean.videoAlbumInfo.album_name);
            // Episode text is set only for a non-empty album_video_count; otherwise it is blanked
            // so an earlier bean's text does not remain.
            if (bean.videoAlbumInfo.album_video_count != null && !bean.videoAlbumInfo.album_video_count.equals("")) {
                tv_video_album_list_info.setText("\u66f4\u65b0\u81f3\u7b2c" + bean.videoAlbumInfo.album_video_count + "\u671f");
            } else {
                tv_video_album_list_info.setText("");
            }
            albumGroupAdapter.reset(bean.videoAlbumInfo.list);
            // Must follow reset, since it scans the adapter's new list, and precede
            // notifyDataSetChanged so rebound items show the playing flag.
            final int index = resetPlayingItemStatus(bean.mid);
            albumGroupAdapter.notifyDataSetChanged();
            resetHeaderOrFooter();
            // Scrolls to the playing item only when one matched.
            if (index >= 0) {
                rv_video_album.scrollToPosition(index);
            }
        } else {
            albumInfo = null;
            ll_video_album_info.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the left pull once the first item's sort_num is "1" and the right pull once the
     * last item's sort_num equals the album count. It only switches them off; nothing in this
     * class switches them back on. Callers reach it after albumInfo has been given a non-empty
     * list.
     */
    private void resetHeaderOrFooter() {
        if (albumInfo.list.get(0).sort_num.equals("1")) {
            pullRefreshLayout.setNoHeader();
        }
        if (albumInfo.list.get(albumInfo.list.size() - 1).sort_num.equals(albumInfo.album_video_count)) {
            pullRefreshLayout.setNoFooter();
        }
    }

    /**
     * Sets isCurrPlaying on every non-null item, true where mid matches and false elsewhere, and
     * returns the match's index in the bean list. Returns -1 for an empty mid, an empty list or no
     * match; with duplicate mids all matches are flagged and the last index is returned.
     */
    private int resetPlayingItemStatus(String mid) {
        if (TextUtils.isEmpty(mid) || albumGroupAdapter == null || albumGroupAdapter.getBeanList() == null || albumGroupAdapter.getBeanList().isEmpty()) {
            return -1;
        }
        final int count = albumGroupAdapter.getBeanList().size();
        int index = -1;
        for (int i = 0; i < count; i++) {
            VideoAlbumItemBean item = albumGroupAdapter.getBeanList().get(i);
            if (item == null) {
                continue;
            }
            if (mid.equals(item.mid)) {
                item.isCurrPlaying = true;
                index = i;
            } else {
                item.isCurrPlaying = false;
            }
        }
        return index;
    }

    /**
     * Runs on the main thread when an AlbumHolder event is posted while the view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissedVideoAlbumList(AlbumHolder event) {
        if (event == null) {
            return ;
        }
        WeiboVideoAlbumInfo data = event.getAlbum();
        // Events without items are ignored, keeping the current strip.
        if (data == null || data.list == null || data.list.isEmpty()) {
            return;
        }
        // Replaces the bound album with the event's data without re-marking the playing item, so
        // items keep whatever isCurrPlaying the event data carries.
        albumInfo = data;
        albumGroupAdapter.reset(albumInfo.list);
        albumGroupAdapter.notifyDataSetChanged();
        resetHeaderOrFooter();
    }
}
