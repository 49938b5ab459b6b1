/*
 * Shows an album's videos in a pull-to-refresh list, seeded from a WeiboVideoAlbumInfo passed as
 * the "data" argument and scrolled to the item marked as currently playing. Pulling down requests
 * items before the first one and prepends them. Reaching the end of the list while idle requests
 * items after the last one and appends them, until the last item's sort_num equals the album's
 * video count. Both paths change the shared videoAlbumInfo list and reset the adapter from it. The
 * close icon posts an AlbumHolder on the default EventBus, tagged with the context string.
 */
package cn.com.galvevio.sports.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.data.AlbumHolder;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.feed.newsbean.WeiboVideoAlbumInfoByURL;
import cn.com.galvevio.sports.holder.newvideorecommend.VideoAlbumListItemHolderBean;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.app.BaseFragment;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.feed.FooterViewForLoadMore;
import com.lorlator.trends.bean.VideoAlbumItemBean;
import com.lorlator.trends.bean.WeiboVideoAlbumInfo;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.PullHeaderView;
import com.lorlator.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoAlbumListDialogFragment extends BaseFragment implements OnDoRefreshListener {

    /**
     * Set only when the "data" argument is a WeiboVideoAlbumInfo. onViewCreated reads it and its
     * list directly, so that argument with a list must be present before the view is created.
     */
    private WeiboVideoAlbumInfo videoAlbumInfo;

    private TextView videoAlbumTitleTv;
    private TextView videoAlbumInfoTv;
    private ConstraintLayout dialogContentCL;
    private MyRecyclerView mRecyclerView;
    private VideoAlbumListAdapter mAdapter;
    private FooterViewForLoadMore mFooterView;
    private OnRecyclerScrollListener recyclerScrollListener;
    private ImageView dismissIconIv;

    private NestedScrollPullRefreshLayout mPullToRefreshView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable data = arguments.getSerializable("data");
            if (data instanceof WeiboVideoAlbumInfo) {
                videoAlbumInfo = (WeiboVideoAlbumInfo) data;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_video_album_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoAlbumTitleTv = view.findViewById(R.id.tv_album_title);
        videoAlbumInfoTv = view.findViewById(R.id.tv_video_album_list_info);
        mRecyclerView = view.findViewById(R.id.rv_video_album_list);
        dismissIconIv = view.findViewById(R.id.iv_icon_diss);

        videoAlbumTitleTv.setText(videoAlbumInfo.album_name);
        // An empty count leaves the label blank instead of showing a count with no number.
        if (!TextUtils.isEmpty(videoAlbumInfo.album_video_count)) {
            videoAlbumInfoTv.setText("更新至第" + videoAlbumInfo.album_video_count + "期");
        } else {
            videoAlbumInfoTv.setText("");
        }
        dismissIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context string is used as the tag so the host can tell which screen sent the
                // close event.
                String tag = v.getContext().toString();
                EventBus.getDefault().post(new AlbumHolder(tag, videoAlbumInfo));
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new MyFeedItemDecoration(getContext()));
        mAdapter = new VideoAlbumListAdapter(view.getContext());
        mFooterView = new FooterViewForLoadMore(view.getContext(), mRecyclerView);
        // The footer is attached before the adapter is set; the load-more error and no-more states
        // are shown in it.
        mAdapter.addFooterView(mFooterView);
        mRecyclerView.setAdapter(mAdapter);
        mPullToRefreshView = view.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setRefreshView(getPullHeaderView(view.getContext()));
        mPullToRefreshView.setOnRefreshListener(this);
        mAdapter.reset(videoAlbumInfo.list);
        mAdapter.notifyDataSetChanged();
        // 滚到到对应位置
        int index = -1;
        int length = videoAlbumInfo.list.size();
        for (int i = 0; i < length; i++) {
            VideoAlbumItemBean item = videoAlbumInfo.list.get(i);
            if (item != null && item.isCurrPlaying) {
                index = i;
            }
        }
        if (index >= 0) {
            mRecyclerView.scrollToPosition(index);
        }
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView mRecyclerView, int mState, int mLastPos, int mFirstPos, int mPos, int mLastItemPos, int mFirstItemPos, int mCount, boolean mLast) {
                // Loads only once scrolling has stopped with the last item reached, not on every
                // scroll step.
                if (mState == RecyclerView.SCROLL_STATE_IDLE && mLast) {
                    if (videoAlbumInfo != null && !TextUtils.isEmpty(videoAlbumInfo.album_id) && videoAlbumInfo.list.size() > 0) {
                        String albumID = videoAlbumInfo.album_id;
                        VideoAlbumItemBean item = videoAlbumInfo.list.get(videoAlbumInfo.list.size() - 1);
                        // The strings are compared as they are: with album_video_count "20", a
                        // last sort_num of "20" shows the no-more footer and "18" sends a request.
                        if (!item.sort_num.equals(videoAlbumInfo.album_video_count)) {
                            ObneRen.with().url(ApiUrls.albumListUrl)
                                    .parser(new WeiboVideoAlbumInfoByURL())
                                    .param("album_id", albumID)
                                    .param("direction", "behind")
                                    .param("behind_cursor", item.mid)
                                    .param("behind_sort_num", item.sort_num)
                                    .error(new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            mFooterView.showError();
                                        }
                                    })
                                    .success(new Response.Listener<WeiboVideoAlbumInfoByURL>() {
                                        @Override
                                        public void onResponse(WeiboVideoAlbumInfoByURL albumInfoByURL) {
                                            if (albumInfoByURL == null) {
                                                return;
                                            }
                                            if (videoAlbumInfo != null && videoAlbumInfo.list != null && albumInfoByURL.list != null) {
                                                // Returned items are appended in place, as they
                                                // come, with no check for items already in the list.
                                                videoAlbumInfo.list.addAll(albumInfoByURL.list);
                                                mAdapter.reset(videoAlbumInfo.list);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }).execute();
                        } else {
                            mFooterView.showNoMore();
                        }
                    }
                }
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void doRefresh() {
        // With no album id or an empty list there is nothing to page from, so the refresh just
        // ends at once.
        if (videoAlbumInfo != null && !TextUtils.isEmpty(videoAlbumInfo.album_id) && videoAlbumInfo.list.size() > 0) {
            String albumID = videoAlbumInfo.album_id;
            VideoAlbumItemBean item = videoAlbumInfo.list.get(0);
            ObneRen.with().url(ApiUrls.albumListUrl)
                    .parser(new WeiboVideoAlbumInfoByURL())
                    .param("album_id", albumID)
                    .param("direction", "front")
                    .param("front_cursor", item.mid)
                    .param("front_sort_num", item.sort_num)
                    .error(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Ending the refresh on error as well keeps the pull header from
                            // staying open.
                            mPullToRefreshView.refreshComplete(0, null);
                        }
                    })
                    .success(new Response.Listener<WeiboVideoAlbumInfoByURL>() {
                        @Override
                        public void onResponse(WeiboVideoAlbumInfoByURL albumInfoByURL) {
                            mPullToRefreshView.refreshComplete(0, null);
                            if (albumInfoByURL != null && videoAlbumInfo != null) {
                                if (albumInfoByURL.list != null && albumInfoByURL.list.size() != 0 && videoAlbumInfo.list != null) {
                                    // Fetched items go in front of the existing ones: 3 fetched
                                    // and 10 held give 13, with the new ones at positions 0 to 2.
                                    // The field then points to this new list instead of the old
                                    // one being changed in place, and an empty response leaves the
                                    // list untouched.
                                    List<VideoAlbumItemBean> temp = new ArrayList<>();
                                    temp.addAll(albumInfoByURL.list);
                                    temp.addAll(videoAlbumInfo.list);
                                    videoAlbumInfo.list = temp;
                                    mAdapter.reset(videoAlbumInfo.list);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }).execute();
        } else {
            mPullToRefreshView.refreshComplete(0, null);
        }
    }

    /**
     * Public so the refresh header style can be replaced by overriding this method.
     */
    public PullHeaderView getPullHeaderView(Context context) {
        return new CartoonPullHeaderView(context);
    }

    /**
     * Maps each album item to a holder bean with its frame image, title, length, play count, ids
     * and playing flag.
     */
    private static class VideoAlbumListAdapter extends ARecyclerViewHolderAdapter<VideoAlbumItemBean> {

        public VideoAlbumListAdapter(Context context) {
            super(context);
        }

        @Override
        public AHolderBean transform(String parent, VideoAlbumItemBean itemBean) {
            VideoAlbumListItemHolderBean holderBean = new VideoAlbumListItemHolderBean();
            holderBean.videoFirstFrameUrl = itemBean.image;
            holderBean.title = itemBean.stitle;
            holderBean.videoLength = itemBean.video_length;
            holderBean.playTimes = itemBean.play_times;
            holderBean.mid = itemBean.mid;
            holderBean.userId = itemBean.uid;
            holderBean.isCurrPlaying = itemBean.isCurrPlaying;

            return holderBean;
        }

        @Override
        public String getItemViewHolderTag(VideoAlbumItemBean entry) {
            // Every row returns the same tag, so the list uses a single holder type.
            return "Video_Album_List_Item";
        }
    }
}
