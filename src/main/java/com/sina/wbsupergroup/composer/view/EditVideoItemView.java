/*
 * Shows one chosen video in the composer as a thumbnail with a duration label, a delete button and
 * tap-to-play. setData or updateViewData stores the PicInfo and binds it. When no thumbnail path
 * is set yet, a background task grabs a frame and saves it. It then fills in the thumbnail path
 * and duration on that same PicInfo and updates the views. The stored PicInfo decides validity and
 * is what getAccessory wraps, so clearing it through the delete button makes the view report no
 * content.
 */
package com.sina.wbsupergroup.composer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wbsupergroup.composer.send.data.VideoAccessory;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.SdkUtils;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoListLauncher;
import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.model.PicInfo;

import java.io.File;
import java.text.DecimalFormat;

public class EditVideoItemView extends AccessoryView<VideoAccessory> implements View.OnClickListener {

    private ImageView mVideoCover;
    private ImageView mDeleteView;
    private TextView mDurationView;

    private Context mContext;

    private View mRootView;

    /**
     * The bound video, where null means no content. It is shared with VideoCoverTask, whose
     * doInBackground writes its thumbnail path and duration.
     */
    private PicInfo mPicInfo;

    private static final long ONE_SECOND = 1000;
    private static final long ONE_MIN = 60 * ONE_SECOND;
    private static final long ONE_HOUR = 60 * ONE_MIN;

    public EditVideoItemView(Context context) {
        this(context, null);
    }

    public EditVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.edit_video_item_view, this, true);
        mVideoCover = (ImageView) findViewById(R.id.edit_video_cover);
        mDeleteView = (ImageView) findViewById(R.id.edit_video_delete);
        mDurationView = (TextView) findViewById(R.id.edit_video_duration);

        mDeleteView.setOnClickListener(this);
        mRootView.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int injectedWidthMeasureSpec = widthMeasureSpec;
        int injectedHeightMeasureSpec = heightMeasureSpec;

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The item takes 159/375 of the offered width and keeps a 159:111 ratio, both passed as
        // upper bounds. Example: 375 px offered gives at most 159 by 111. 1080 px gives 457 by 319
        // after integer division.
        width = width * 159 / 375;
        int height = width * 111 / 159;
        injectedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        injectedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

        super.onMeasure(injectedWidthMeasureSpec, injectedHeightMeasureSpec);
    }

    public void bindData(PicInfo pic) {
        if (pic == null) {
            return;
        }
        // Without a thumbnail the task extracts one. It reads mPicInfo rather than pic, so
        // mPicInfo must already hold this PicInfo, as setData and updateViewData ensure. Once the
        // task has set turmbPath, a later bind takes the else branch directly.
        if (TextUtils.isEmpty(pic.turmbPath)) {
            VideoCoverTask videoCoverTask = new VideoCoverTask();
            ConcurrentManager.getInsance().execute(videoCoverTask);
        } else {
            mDurationView.setText(getFormatedDuration(pic.duration));
            ImageLoaderHelper.getInstance().getImageLoader().with(mContext).url(pic.turmbPath).thumbnail(0.2f).into(mVideoCover);
        }
        notifyDataChanged();
    }

    @Override
    public boolean checkContentValid() {
        return mPicInfo != null;
    }

    public void clearData() {
        mPicInfo = null;
        notifyDataChanged();
    }

    public PicInfo getData() {
        return mPicInfo;
    }

    @Override
    public boolean isContentValid() {
        return mPicInfo != null;
    }

    @Override
    public void onClick(View v) {
        if (v == mDeleteView) {
            // Hides the view and drops the data, and clearData notifies of the change.
            setVisibility(GONE);
            clearData();
        } else if (v == mRootView) {
            if (mPicInfo != null) {
                MediaDataObject videoObject = new MediaDataObject();
                // The local file path serves as every stream URL, so playback reads the video from
                // disk. getContext() must implement ContextDelegate or the cast throws.
                videoObject.setDuration(mPicInfo.duration + "");
                videoObject.setObjectId(mPicInfo.localId + "");
                videoObject.setMp4SdUrl(mPicInfo.originalPath);
                videoObject.setMp4HdUrl(mPicInfo.originalPath);
                videoObject.setStreamUrl(mPicInfo.originalPath);
                videoObject.setCurrentUrl(mPicInfo.originalPath);

                VideoListLauncher.playVideo((ContextDelegate) getContext(), videoObject, 3);
            }
        }
    }

    private String getFormatedDuration(long durationInMillis) {
        // Hours are shown only when nonzero, while minutes and seconds always get two digits.
        // Example: 3,725,000 ms gives 1 h and leaves 125,000 ms, which is 2 min, then 5,000 ms,
        // which is 5 s, so "01:02:05". 65,000 ms gives "01:05".
        long hour = durationInMillis / ONE_HOUR;
        long min = (durationInMillis % ONE_HOUR) / ONE_MIN;
        long sec = (durationInMillis % ONE_MIN) / ONE_SECOND;
        StringBuffer result = new StringBuffer();
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String timeFormat = "";
        if (hour > 0) {
            timeFormat = decimalFormat.format(hour) + ":";
        }
        result.append(timeFormat).append(decimalFormat.format(min)).append(":").append(decimalFormat.format(sec));
        return result.toString();
    }

    public void setData(PicInfo picInfo) {
        mPicInfo = picInfo;
        bindData(picInfo);
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public VideoAccessory getAccessory() {
        // Returns null without data, and otherwise a new wrapper around the same PicInfo on each
        // call.
        if (mPicInfo == null) {
            return null;
        }
        VideoAccessory videoAccessory = new VideoAccessory();
        videoAccessory.setPicInfo(mPicInfo);
        return videoAccessory;
    }

    @Override
    public void updateViewData(VideoAccessory accessory) {
        // The accessory must not be null, since it is dereferenced before any check.
        mPicInfo = accessory.getPicInfo();
        bindData(mPicInfo);
    }

    private class VideoCoverTask extends ExtendedAsyncTask<Object, Object, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {
            // Reads the shared field once, so the rest of the work uses one PicInfo even if the
            // field is cleared meanwhile.
            PicInfo picInfo = mPicInfo;

            if (picInfo != null && !TextUtils.isEmpty(picInfo.originalPath)) {

                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(picInfo.originalPath);
                Bitmap bitmap = media.getFrameAtTime(-1);
                // The frame is saved in a .composerTem folder under the app's external files
                // directory. It is named by the current time in milliseconds, with 100 passed to
                // saveBitmap.
                String cacheDir = getContext().getExternalFilesDir(null) + "/.composerTem";
                File file = new File(cacheDir);
                    file.mkdirs();

                String turmbPath = cacheDir + "/" + System.currentTimeMillis();
                SdkUtils.saveBitmap(bitmap, turmbPath, 100);

                picInfo.turmbPath = turmbPath;
                try {
                    // If the duration metadata is missing or not numeric, the exception is
                    // swallowed and the previous duration stays.
                    picInfo.duration = Long.parseLong(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (Exception e){

                }
                // Success is judged by whether the file now exists. onPostExecute ignores this
                // result.
                return new File(turmbPath).exists();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Skips updating when the data was cleared while the task ran. Otherwise it shows
            // whatever duration and thumbnail path the PicInfo now holds.
            if (mPicInfo == null) {
                return;
            }
            mDurationView.setText(getFormatedDuration(mPicInfo.duration));
            mDurationView.setText(getFormatedDuration(mPicInfo.duration));
            ImageLoaderHelper.getInstance().getImageLoader().with(mContext).url(mPicInfo.turmbPath).thumbnail(0.2f).into(mVideoCover);
        }
    }
}
