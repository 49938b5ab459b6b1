/*
 * Binds a focus-video block made of a 16:9 video area sized to the screen width, a title and
 * length label, a horizontal strip of video items and a play button. The selected index is kept in
 * three places: data.playPosition, mAdapterPosition, and the "key_id" bundle the inner adapter
 * hands to each strip item. A tap in the strip or a focus change reported by VideoPlayHelper
 * updates the labels and the index, then refreshes the strip. A play tap checks the wifi
 * preference, may first show a dialog, and then forwards the stored data and index to the outer
 * callback listener, so show must have run before play.
 */
package cn.com.galvevio.sports.worldcup.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.video.VideoPlayHelper;
import cn.com.galvevio.sports.worldcup.bean.WcVideoBean;

import com.base.adapter.BaseHolder;
import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.OnViewHolderCallbackListener;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseBean;
import com.base.bean.BaseViewHolderBean;

import custom.android.util.NetworkUtil;
import custom.android.util.ScreenUtils;

import java.util.LinkedList;

public class WcVideoFocusViewHolder extends BaseHolder<WcVideoBean.WcFocusVideo> {

    RecyclerView mRecyclerView;
    WcVideoFocusAdapter adapter;
    private int mAdapterPosition;

    private FrameLayout video_layout;

    private TextView tv_wc_video_title, tv_video_length;
    private ImageView iv_play_btn;

    private WcVideoBean.WcFocusVideo mWcFocusVideo;

    private View mView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {

        // With a null root the inflated view's own layout_* attributes are not applied, so its
        // sizing comes from the parent that adds it.
        return inflater.inflate(R.layout.wc_item_video_focus, null);
    }


    @Override
    protected void onViewCreated(View view, Bundle bundle) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        video_layout = (FrameLayout) view.findViewById(R.id.video_layout);
        tv_wc_video_title = (TextView) view.findViewById(R.id.tv_wc_video_title);
        tv_video_length = (TextView) view.findViewById(R.id.tv_video_length);
        iv_play_btn = (ImageView) view.findViewById(R.id.iv_play_btn);

        // Horizontal orientation lets the items scroll sideways under the video area.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }


    @Override
    public void show(final Context context, final View view, final WcVideoBean.WcFocusVideo data, int position, Bundle bundle) throws Exception {

        int width = ScreenUtils.getScreenWidth(SportsApp.getContext());
        // Integer math keeps a 16:9 ratio; a 1080 px width gives 1080*9/16 = 9720/16 = 607 px.
        int height = width * 9 / 16;

        video_layout.getLayoutParams().width = width;
        video_layout.getLayoutParams().height = height;

        mWcFocusVideo = data;
        mView = view;

        // A new adapter is built on every show, so its click listener below captures the current
        // data.
        adapter = new WcVideoFocusAdapter(context);
        mRecyclerView.setAdapter(adapter);
        adapter.reset(data.focus_video);

        // Set before the refresh so getViewHolderShowBundle passes the current selection as key_id
        // to every item.
        mAdapterPosition = data.playPosition;
        adapter.notifyDataSetChanged();


        // Requires focus_video to hold an item at playPosition; otherwise get throws and the
        // exception leaves show.
        tv_wc_video_title.setText(data.focus_video.get(data.playPosition).title);
        tv_video_length.setText(data.focus_video.get(data.playPosition).videoLength);


        adapter.setViewHolderCallbackListener(new OnViewHolderCallbackListener() {
            @Override
            public void callback(View clickView, int position, Bundle bundle) {

                tv_wc_video_title.setText(data.focus_video.get(position).title);
                tv_video_length.setText(data.focus_video.get(position).videoLength);

                // Writing the index back into the bean lets a later show of the same data restore
                // this selection.
                data.playPosition = position;
                mAdapterPosition = position;


                // The click is also forwarded outward with the whole bean under
                // "world_cup_video_item_click".
                if (mViewHolderCallbackListener != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("world_cup_video_item_click", data);
                    mViewHolderCallbackListener.callback(clickView, position, mBundle);
                }
                adapter.notifyDataSetChanged();

            }
        });

        // The bounds check guards only the labels; an out-of-range position still becomes
        // mAdapterPosition and is passed to the refresh and the scroll.
        VideoPlayHelper.getInstanse().setFocusVideoChange(new VideoPlayHelper.FocusVideoChangeListener() {
            @Override
            public void focusChange(int position) {
                if (position < data.focus_video.size()) {
                    tv_wc_video_title.setText(data.focus_video.get(position).title);
                    tv_video_length.setText(data.focus_video.get(position).videoLength);
                }
                mAdapterPosition = position;
                adapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(position);

            }
        });


        // Scrolls so the selected item comes into view when the block is bound.
        mRecyclerView.smoothScrollToPosition(mAdapterPosition);


        iv_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to true, so wifi is required when the preference has never been set.
                boolean needWifi = SharedPreferenceData.getBooleanSp(context, R.string.key_wifi_switcher_status, true);

                // Off wifi with the switch on, a dialog is shown instead, and only its positive
                // button plays.
                if (needWifi && !NetworkUtil.isWifiMode(context)) {
                    DialogUtil.showNoWifiDilog(context, onlyPlayClickListener);
                } else {
                    playVideoCallBack();
                }

            }
        });


    }

    /**
     * Ignores every button except BUTTON_POSITIVE, so dismissing or declining the dialog plays
     * nothing.
     */
    DialogInterface.OnClickListener onlyPlayClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE://仅视频
                    playVideoCallBack();
                    break;
            }
        }
    };

    /**
     * Reports the view and bean stored by the last show together with the latest selected index.
     */
    private void playVideoCallBack() {
        if (mViewHolderCallbackListener != null) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("world_cup_video_item_click", mWcFocusVideo);
            mViewHolderCallbackListener.callback(mView, mAdapterPosition, mBundle);
        }
    }

    /**
     * All items share one view holder tag, and transform returns each item unchanged because the
     * item already serves as the holder bean.
     */
    private class WcVideoFocusAdapter extends BaseRecyclerHolderAdapter<WcVideoBean.WcFocusVideo.WcFocusVideoItem> {
        public WcVideoFocusAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolderConfig getViewHolderConfig() {
            return new ConfigWorldCupViewHolder();
        }

        public LinkedList<String> getTypeViewHolders(LinkedList<String> viewTypeList) {
            viewTypeList.add("view_worldcup_video_focus_item");
            return viewTypeList;
        }

        @Override
        public String getItemViewHolderTag(WcVideoBean.WcFocusVideo.WcFocusVideoItem sourceData) {
            return "view_worldcup_video_focus_item";
        }

        @Override
        public BaseViewHolderBean transform(String viewHolderTag, WcVideoBean.WcFocusVideo.WcFocusVideoItem sourceBean) {

            return sourceBean;
        }

        @Override
        public Bundle getViewHolderShowBundle(String viewHolderTag) {
            // The bundle is built when an item is shown, so it carries whatever mAdapterPosition
            // holds at that moment.
            Bundle bundle = new Bundle();
            bundle.putInt("key_id", mAdapterPosition);
            return bundle;
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }

}
