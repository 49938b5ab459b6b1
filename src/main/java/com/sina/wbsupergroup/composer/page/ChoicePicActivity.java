/*
 * Lets the user pick photos or one video from the device's media, grouped by album buckets, and
 * returns the picks to the caller under the "composer_pic_select" extra with RESULT_OK. onCreate
 * sets up the views and checks storage permission. initData then reads the intent extras, and
 * loadBucket fetches buckets in the background and calls loadMediaByBucket for the first one. That
 * result fills MyPicAdapter with PicInfo rows, plus a camera tile at grid position 0 while the
 * first bucket is shown. selectPicList holds the ordered selection shared by the grid, the badge
 * numbers, the preview round trip and the camera path. The camera path is openCamera, then
 * onActivityResult, then mediaScanner, then UpdatePicTask.
 */
package com.sina.wbsupergroup.composer.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.WBSuperTopicFileProvider;
import com.sina.wbsupergroup.composer.dropdowncontainer.DropDownContainer;
import com.sina.wbsupergroup.composer.dropdowncontainer.GroupItem;
import com.sina.wbsupergroup.composer.photoalbum.modle.BucketInfo;
import com.sina.wbsupergroup.composer.photoalbum.modle.ImageInfo;
import com.sina.wbsupergroup.composer.photoalbum.modle.SMediaInfo;
import com.sina.wbsupergroup.composer.photoalbum.modle.VideoInfo;
import com.sina.wbsupergroup.composer.photoalbum.task.FetchBucketTask;
import com.sina.wbsupergroup.composer.photoalbum.task.FetchMediaTask;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.business.base.BusinessContext;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.gallery.util.GalleryBuilder;
import com.sina.wbsupergroup.foundation.gallery.util.MediaScannerFile;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.VideoListLauncher;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.model.PicInfo;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.PermissionManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChoicePicActivity extends ComposerBaseActivity implements View.OnClickListener, DropDownContainer.MaskClickListener, DropDownContainer.GroupItemClickListener {

    /**
     * Intent extra read in initData with a default of 9. A value of 1 switches taps and the camera
     * result to single-choice behaviour, and only 9 allows videos to be listed.
     */
    public static final String MAX_PIC = "pic_selected_max";

    /**
     * Only matters when maxPic is 1. When false, tapping a cell returns that item at once. When
     * true, tapping the badge swaps a single selection in place.
     */
    public static final String SHOW_DETAIL = "show_detail";
    /**
     * Ordered current selection: the item at index i shows badge number i + 1. It is returned as
     * the result and is replaced wholesale when the preview returns under request 1002.
     */
    private ArrayList<PicInfo> selectPicList;
    private MyPicAdapter adapter;
    /**
     * Whether originals are sent. It is copied into every selected PicInfo.original by
     * fillOriginal just before a result is set.
     */
    private boolean originFlag = true;
    private LayoutInflater inflater;

    private GridView picGrid;
    private TextView originalBtn;
    private ImageView originalImage;
    private int maxPic = 9;
    private boolean showDetail;
    /**
     * Output file of the last camera launch. It is written by openCamera and read by
     * onActivityResult and UpdatePicTask.
     */
    private String temPath;
    private MediaScannerConnection mediaScannerConnection;
    /**
     * The three limits are in milliseconds and bytes. They are applied the same way in bindImage
     * (dimming cover), in the badge click handler and in the cell click handler.
     */
    public static final int VIDEO_DURING_LIMIT_MIN = 3000; // 限制3s
    public static final int VIDEO_DURING_LIMIT_MAX = 900000; // 限制15分钟
    public static final int VIDEO_SIZE_LIMIT_MAX = 1024 * 1024 * 1024; //限制1G

    /**
     * Millisecond units used only by getFormatedDuration.
     */
    private static final long ONE_SECOND = 1000;
    private static final long ONE_MIN = 1000 * 60;
    private static final long ONE_HOUR = ONE_MIN * 60;
    /**
     * Filled by loadBucket's callback and indexed by mSelectedPosition; it stays null until the
     * first fetch succeeds, which onClick checks.
     */
    private List<BucketInfo> mBucketInfoList; // 存放分组后的bucket

    private Animation mArrowUpAnimation;
    private Animation mArrowDownAnimation;

    private DropDownContainer mDropDownContainer;

    /**
     * Index of the displayed bucket, -1 until the first load. Value 0 means the grid starts with
     * the camera tile, so media rows sit one position later.
     */
    private int mSelectedPosition = -1;

    /**
     * Mirrors the last direction passed to triggerArrow, so a bucket pick only closes the menu and
     * rotates the arrow back when it was opened.
     */
    private boolean isTriggered;
    @Override
    public String getUICode() {
        return null;
    }

    @Override
    public String getFid() {
        return null;
    }

    /**
     * 计算原图大小
     */
    private void calculateSize() {
        // The button is refreshed first, so it tracks the selection even when the size text does
        // not change.
        setRightButtonEnable();
        long sum = 0;
        for (int i = 0; i < selectPicList.size(); i++) {
            // File.length gives 0 for a missing file, so such entries add nothing to the sum.
            sum += new File(selectPicList.get(i).originalPath).length();
        }
        // An all-zero sum, including an empty selection, shows the bare label with no size.
        if (sum == 0) {
            originalBtn.setText("原图");
        } else {
            // Integer kilobytes decide the unit. For example, 614400 bytes gives 600 KB, which is
            // over 500, so it prints 600/1024 = 0.586 as "0.6M". 300 KB prints "300.0kb", and a
            // total under 1024 bytes prints "0.0kb".
            long fileSize = sum / 1024;
            if (fileSize > 500) {
                DecimalFormat df = new DecimalFormat("0.0");
                originalBtn.setText("原图" + " " + df.format((float) fileSize / 1024) + "M");
            } else {
                DecimalFormat df = new DecimalFormat("0.0");
                originalBtn.setText("原图" + " " + df.format(fileSize) + "kb");
            }
        }
    }

    /**
     * Returns true only when the camera is already granted. Otherwise it asks with request code
     * 1002 and returns false, and onRequestPermissionsResult opens the camera once the grant
     * arrives.
     */
    private boolean checkPermission() {
        int hasPermission = this.getPackageManager().
                checkPermission(Manifest.permission.CAMERA, this.getPackageName());
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            PermissionManager.INSTANCE.requestPermissions(this, (new String[]{Manifest.permission.CAMERA}), 1002);
            return false;
        }
    }

    /**
     * Returns whether storage access is already granted. If not, it asks with request code 1003,
     * and onRequestPermissionsResult either calls initData or finishes.
     */
    private boolean checkStoragePermission() {
        boolean hasPermission = false;
        if (PermissionManager.INSTANCE.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            hasPermission = true;
        } else {
            PermissionManager.INSTANCE.requestPermissions(this, (new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}), 1003);
        }

        return hasPermission;
    }

    /**
     * Stamps the current original toggle onto every selected item, so the caller receives it per
     * picture.
     */
    private void fillOriginal() {
        for (PicInfo picInfo : selectPicList) {
            picInfo.original = originFlag;
        }
    }

    /**
     * Formats milliseconds as mm:ss, adding hh: only when at least one hour. For example, 3725000
     * ms gives 1 h, 2 min, 5 s, so "01:02:05", and 65000 ms gives "01:05".
     */
    private String getFormatedDuration(long duration) {
        long hour = duration / ONE_HOUR;
        long min = (duration % ONE_HOUR) / ONE_MIN;
        long sec = (duration % ONE_MIN) / ONE_SECOND;
        DecimalFormat df = new DecimalFormat("00");
        StringBuffer sb = new StringBuffer();
        sb.append(hour > 0 ? df.format(hour) + ":" : "")
                .append(df.format(min))
                .append(":")
                .append(df.format(sec));
        return sb.toString();
    }

    /**
     * Builds one dropdown entry per bucket in list order. Its position matches the index later
     * passed back to onGroupItemClicked, and state 1 marks the bucket currently shown.
     */
    private List<GroupItem> getGroupItems(List<BucketInfo> bucketInfoList) {
        List<GroupItem> groupItems = new ArrayList<>();
        for (int i = 0; i < bucketInfoList.size(); i++) {
            BucketInfo bucketInfo = bucketInfoList.get(i);
            GroupItem groupItem = new GroupItem();
            groupItem.position = i;
            groupItem.groupName = bucketInfo.getName();
            groupItem.groupCover = bucketInfo.getImgPath();
            groupItem.count = bucketInfo.getCount();
            groupItem.bucketInfo = bucketInfo;
            if (i == mSelectedPosition) {
                //选择
                groupItem.state = 1;
            } else {
                groupItem.state = 0;
            }
            groupItems.add(groupItem);
        }
        return groupItems;
    }

    /**
     * Videos open in the video player with request code 1002, and images open the gallery preview.
     * Both are reached only after onItemClick has rejected videos outside the limits.
     */
    private void gotoPicDetailActivity(int position) {

        PicInfo imageitem = adapter.getData(position);
        if (imageitem.isVideo) {

            MediaDataObject video = new MediaDataObject();
            video.setDuration(imageitem.duration + "");

            String id = imageitem.localId + "";
            video.setObjectId(id);

            String url = imageitem.originalPath;
            video.setMp4SdUrl(url);
            video.setMp4HdUrl(url);
            video.setStreamUrl(url);
            video.setCurrentUrl(url);
            // The player is started for result under request code 1002, the same code the gallery
            // result uses in onActivityResult.
            VideoListLauncher.playVideoWithPicInfo(this, imageitem, 4, 1002);

        } else {
            // The preview only gets images. The camera tile (empty originalPath) and videos are
            // skipped, and realPosition is lowered for each skipped row before the tapped one. For
            // a grid of camera, img, video, img with position 3 tapped, it ends as 1 in the
            // two-image list.
            ArrayList<String> ori = new ArrayList<String>();
            ArrayList<PicInfo> selectPicList = new ArrayList<>();
            int realPosition = position;
            PicInfo item = adapter.getPicList().get(position);
            if (item != null && item.isVideo) {
                ori.add(item.originalPath);
                selectPicList.add(item);
            } else {
                for (int i = 0; i < adapter.getPicList().size(); i++) {
                    PicInfo info = adapter.getPicList().get(i);
                    if (TextUtils.isEmpty(info.originalPath)) {
                        if (position > i) {
                            realPosition--;
                        }
                        continue;
                    } else {
                        if (!info.isVideo) {
                            selectPicList.add(info);
                            ori.add(info.originalPath);
                        } else {
                            if (position > i) {
                                realPosition--;
                            }
                        }
                    }

                }
            }

            // Opens the image preview at the adjusted index with the selection cap maxPic.
            new GalleryBuilder(this)
                    .setFrom(4)
                    .setCurrentMaxNum(maxPic)
                    .setOriginalPicWithPicInfo(selectPicList)
                    .setShowIndex(realPosition)
                    .go();
        }

    }

    /**
     * True when any selected item is a video. onItemClick uses it to keep the camera tile inactive
     * while a video is picked.
     */
    private boolean hasVideo() {
        for (PicInfo picInfo : selectPicList) {
            if (picInfo.isVideo) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run only after storage permission is granted, because loadBucket queries the media
     * store. It is reached from onCreate or from the permission result.
     */
    private void initData() {
        selectPicList = getIntent().getParcelableArrayListExtra("composer_pic_select");
        maxPic = getIntent().getIntExtra(MAX_PIC, 9);
        showDetail = getIntent().getBooleanExtra(SHOW_DETAIL, false);
        if (selectPicList != null && selectPicList.size() > 0) {
            for (int i = 0; i < selectPicList.size(); i++) {
                if (selectPicList.get(i).original) {
                    originFlag = true;
                    break;
                }
            }
        }

        // A missing extra becomes an empty list before calculateSize, which iterates it, and every
        // later step assumes it is non-null.
        if (selectPicList == null) {
            selectPicList = new ArrayList<>();
        }
        calculateSize();
        loadBucket();
    }

    /**
     * Videos are offered only when the picker allows 9 items and the dev manager enables video.
     * The task gets 0 in that case and 1 otherwise.
     */
    private void loadBucket() {
        BusinessContext businessContext = new BusinessContext(this);
        boolean hasVideo = maxPic == 9 && ExternalManagerHub.getInstance().getDevManager().canSelectVideoInComposer();
        FetchBucketTask fetchBucketTask = new FetchBucketTask(hasVideo ? 0 : 1, businessContext, new CallBack<List<BucketInfo>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<BucketInfo> bucketInfos) {
                // With no buckets the grid keeps whatever it showed and no bucket is selected.
                if (bucketInfos == null || bucketInfos.size() == 0) {
                    showEmptyView();
                    return;
                } else {
                    // The arrow appears only with two or more buckets, matching onClick, which
                    // opens the menu only when more than one entry exists.
                    if (bucketInfos.size() > 1) {
                        showArrow(true);
                    } else {
                        showArrow(false);
                    }
                    // The same list object is reused on reload, so a refetch after a camera shot
                    // replaces the contents in place.
                    if (mBucketInfoList != null) {
                        mBucketInfoList.clear();
                    } else {
                        mBucketInfoList = new ArrayList<>();
                    }
                    mBucketInfoList.addAll(bucketInfos);
                }
                // Each successful load resets to the first bucket. Setting mSelectedPosition
                // before loadMediaByBucket matters because its callback reads it to decide on the
                // camera tile.
                updateTitle(bucketInfos.get(0));
                mSelectedPosition = 0;
                loadMediaByBucket(bucketInfos.get(0));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCancelled() {

            }

        });
        ConcurrentManager.getInsance().execute(fetchBucketTask);

    }

    /**
     * Fetches one bucket's media in the background and converts each item to a PicInfo row.
     * Selections are restored by localId, so picks survive switching buckets.
     */
    private void loadMediaByBucket(BucketInfo bucketInfo) {
        BusinessContext businessContext = new BusinessContext(this);
        FetchMediaTask fetchMediaTask = new FetchMediaTask(businessContext, bucketInfo, new CallBack<List<SMediaInfo>>() {

            // Matching is by localId only. A hit copies the selection order as a 1-based badge
            // number, so the third selected item shows 3.
            private void checkSelected(PicInfo picInfo) {
                if (selectPicList == null || selectPicList.size() == 0) {
                    return;
                }
                for (int i = 0; i < selectPicList.size(); i++) {
                    if (picInfo.localId == selectPicList.get(i).localId) {
                        picInfo.selected = true;
                        picInfo.picIndex = i + 1;
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<SMediaInfo> mediaInfos) {
                // Only the first bucket gets a blank PicInfo as the camera tile. Its empty
                // originalPath is what gotoPicDetailActivity uses to skip it.
                ArrayList<PicInfo> data = new ArrayList<>();
                if (mSelectedPosition == 0) {
                    PicInfo item = new PicInfo();
                    data.add(item);
                }
                for (int i = 0; i < mediaInfos.size(); i++) {
                    PicInfo picInfo = new PicInfo();

                    SMediaInfo mediaInfo = mediaInfos.get(i);
                    picInfo.originalPath = mediaInfo.getImagePath();
                    // Anything not an ImageInfo is treated as a VideoInfo. Videos use their image
                    // path as thumbnail and carry a duration for the limits and the time label.
                    if (mediaInfo instanceof ImageInfo) {
                        picInfo.turmbPath = ((ImageInfo) mediaInfo).getThumbnailPath();
                        picInfo.isVideo = false;
                    } else {
                        VideoInfo videoInfo = (VideoInfo) mediaInfo;
                        picInfo.turmbPath = videoInfo.getImagePath();
                        picInfo.isVideo = true;
                        picInfo.duration = videoInfo.getDuration();
                    }
                    picInfo.localId = mediaInfo.getId();
                    // indexInList is the row's grid position, shifted by one when the camera tile
                    // occupies row 0. For example, media item 2 lands at row 3. removeItem relies
                    // on it to renumber badges.
                    if (mSelectedPosition == 0) { //显示相机
                        picInfo.indexInList = i + 1;
                    } else { //不显示相机
                        picInfo.indexInList = i;
                    }
                    picInfo.size = mediaInfo.getSize();
                    checkSelected(picInfo);
                    data.add(picInfo);
                }
                // calculateSize runs after the grid swap, so the size label and button reflect the
                // kept selection.
                adapter.setData(data);

                calculateSize();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCancelled() {
            }
        });

        ConcurrentManager.getInsance().execute(fetchMediaTask);
    }

    /**
     * Makes a newly captured file visible to the media store before UpdatePicTask queries it. From
     * KitKat on, the task starts only in the scan-completed callback. Older releases broadcast a
     * scan request and start the task at once.
     */
    private void mediaScanner(Context context, File f) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The connection is kept so onDestroy can disconnect it if the activity closes
                // mid-scan.
                mediaScannerConnection = MediaScannerFile.scanFile(context, new String[]{
                                f.getCanonicalPath()},
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                new UpdatePicTask().execute();
                            }
                        });

            } catch (IOException e) {
            }
        } else {
            Uri uri = Uri.fromFile(f);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            new UpdatePicTask().execute();
        }
    }

    /**
     * Launches the system camera with request code 1001 to write a JPEG named by the current
     * millisecond time under DCIM/Camera. The path is remembered in temPath for the result.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri = null;
        try {
            temPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getCanonicalPath()
                    + "/Camera/" + Calendar.getInstance().getTimeInMillis() + ".jpg";
            File file = new File(temPath);

            if (Build.VERSION.SDK_INT >= 24) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
				file.createNewFile();
				String auth = WBSuperTopicFileProvider.queryProviderName();
				uri = WBSuperTopicFileProvider.getUriForFile(this, auth, file);
			} else {
				uri = Uri.fromFile(file);
            }
            if (Build.VERSION.SDK_INT >= 24) {
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

        } catch (Exception e1) {
        }
        cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, 1001);
    }

    /**
     * The confirm button is enabled exactly when at least one item is selected.
     */
    private void setRightButtonEnable() {
        if (selectPicList.size() == 0) {
            setRightEnable(false);
        } else {
            setRightEnable(true);
        }
    }

    private void setViewStatus() {
        originalImage.setImageResource(originFlag ? R.drawable.picture_icon_choose_highlighted : R.drawable.picture_icon_choose);
    }

    private void showArrow(boolean isShowArrow) {
        if (isShowArrow) {
            titleImage.setVisibility(View.VISIBLE);
        } else {
            titleImage.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        //TODO 显示空界面
    }

    /**
     * The bottom slide-out animation is skipped when the screen is closed by a swipe-back gesture.
     */
    @Override
    public void finish() {
        super.finish();
        if (!isSwipeBack) {
            overridePendingTransition(0, R.anim.sg_res_slide_out_bottom);
        }
    }

    public void hideMenu() {
        mDropDownContainer.showGroup(false);
    }

    public boolean isShowingMenu() {
        return mDropDownContainer.isShowing;
    }

    /**
     * Request 1001 is the camera, and 1002 covers results from both the video player and the image
     * preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:         //摄像头拍照
                if (resultCode == RESULT_OK) {
                    // Only a successful capture with a remembered path is scanned. A cancelled
                    // shot leaves the selection untouched.
                    if (!TextUtils.isEmpty(temPath)) {
                        mediaScanner(getSysContext(), new File(temPath));
                    }
                }
                break;
            case 1002:
                // A null intent, for example after back navigation, keeps the current selection.
                if (data == null) {
                    return;
                }
                if (resultCode == -1) {
                    ArrayList<PicInfo> arrayList = data.getParcelableArrayListExtra("composer_pic_select");
                    if (arrayList != null && arrayList.size() >= 0) {
                        // The returned list becomes the selection, renumbered 1..n in returned
                        // order, so badges follow the preview's ordering.
                        for (int i = 0; i < arrayList.size(); i++) {
                            PicInfo info = arrayList.get(i);
                            info.picIndex = i + 1;
                        }
                        selectPicList = arrayList;
                        if (selectPicList.size() != 0) {
                            boolean shouldClearSelect = false;
                            // Every grid row is reset and then takes selected and picIndex from
                            // the returned item with the same localId. Rows absent from the result
                            // end unselected.
                            for (PicInfo picInfo : adapter.getPicList()) {
                                picInfo.picIndex = 0;
                                picInfo.selected = false;
                                for (PicInfo selectPic : selectPicList) {
                                    if (picInfo.localId == selectPic.localId) {
                                        picInfo.selected = selectPic.selected;
                                        picInfo.picIndex = selectPic.picIndex;
                                        // When the only returned item is a video marked
                                        // unselected, the selection is emptied and the row loop
                                        // stops there.
                                        if (selectPic.isVideo && !selectPic.selected && selectPicList.size() == 1) {
                                            shouldClearSelect = true;
                                        }
                                        break;
                                    }
                                }
                                if (shouldClearSelect) {
                                    selectPicList.clear();
                                    break;
                                }
                            }
                        } else {
                            // An empty result clears every badge in the grid.
                            for (PicInfo picInfo : adapter.getPicList()) {
                                picInfo.picIndex = 0;
                                picInfo.selected = false;
                            }
                        }

                        adapter.notifyDataSetChanged();
                        setRightButtonEnable();
                        // The confirm label shows the count once anything is selected and the
                        // default text otherwise.
                        setRightBtn(selectPicList.size() == 0 ? getResources().getString(R.string.composer_choice_pic_right_text_default) :
                                String.format(getResources().getString(R.string.composer_choice_pic_right_text), "" + selectPicList.size()));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The title and arrow both toggle the bucket menu. Opening needs loaded buckets and more than
     * one entry, and each open rebuilds the entries so the current bucket is marked.
     */
    @Override
    public void onClick(View v) {
        if (v == mTitleView || v == titleImage) {
            if (isShowingMenu()) {
                hideMenu();
                triggerArrow(false);
            } else {
                if (mBucketInfoList == null) {
                    return;
                }
                List<GroupItem> itemList = getGroupItems(mBucketInfoList);
                if (itemList != null && itemList.size() > 1) {
                    updateGroup(itemList);
                    showMenu();
                    triggerArrow(true);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views and the adapter are set up before initData, because the fetch callbacks write into
        // the adapter and the size label.
        super.onCreate(savedInstanceState);
        setbackMode(BACK_MODEL.TEXT);
        setComposerToolbar("胶卷和相机", "");
        setComposerTitleImage(R.drawable.navigationbar_icon_arrow_down);
        setContentView(R.layout.composer_activity_choice_pic);
        setRightBtn(getResources().getString(R.string.composer_choice_pic_right_text_default));

        picGrid = findViewById(R.id.pic_gird);
        adapter = new MyPicAdapter();
        picGrid.setAdapter(adapter);
        picGrid.setOnItemClickListener(new MyPicItemClickListener());
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        originalBtn = findViewById(R.id.send_origin);
        originalImage = findViewById(R.id.origin_image);
        mDropDownContainer = findViewById(R.id.ly_drop_container);
        setTitleStyle(SizeUtils.dp2px(0), 0, SizeUtils.dp2px(0), 0, false);
        // Confirming returns the whole selection with the original flag stamped on each item.
        setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rc = new Intent();
                fillOriginal();
                rc.putParcelableArrayListExtra("composer_pic_select", selectPicList);
                setResult(RESULT_OK, rc);
                finish();
            }
        });
        findViewById(R.id.original_choice_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icon changes here. The flag reaches the items later through
                // fillOriginal.
                originFlag = !originFlag;
                setViewStatus();
            }
        });
        setViewStatus();
        //check storage permission
        if (checkStoragePermission()) {
            initData();
        }
        // Animations are loaded here and only used by triggerArrow on later clicks.
        mArrowUpAnimation = AnimationUtils.loadAnimation(this, R.anim.sg_res_rotate_up);
        mArrowDownAnimation = AnimationUtils.loadAnimation(this, R.anim.sg_res_rotate_down);

        mTitleView.setOnClickListener(this);
        titleImage.setOnClickListener(this);
        setOnMaskClickListener(this);
        setGroupItemClickListener(this);
    }


    @Override
    protected void onDestroy() {
        // Disconnects a still-open scanner connection from mediaScanner.
        if (mediaScannerConnection != null && mediaScannerConnection.isConnected()) {
            mediaScannerConnection.disconnect();
        }
        super.onDestroy();
    }

    /**
     * The bucket index is stored before loading, because loadMediaByBucket's callback reads it to
     * decide whether row 0 is the camera tile.
     */
    @Override
    public void onGroupItemClicked(GroupItem groupItem, int position) {
        mSelectedPosition = position;
        if (isTriggered) {
            hideMenu();
            triggerArrow(false);
        }
        updateTitle(groupItem.bucketInfo);
        loadMediaByBucket(groupItem.bucketInfo);
    }

    @Override
    public void onMaskClicked() {
        // A tap on the mask closes the menu if it is open.
        if (isShowingMenu()) {
            hideMenu();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1002: //camera permission
                // Re-checks the grant instead of reading grantResults and opens the camera as soon
                // as it is granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // Permission is revoked
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        ToastUtils.showShortToast(getString(R.string.open_camera_permission));
                    }
                }
                break;

            case 1003:  // picker photo/video storage permission
                // Without storage access the picker cannot list media, so a denial shows a toast
                // and closes the screen.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    initData();

                } else {
                    // Permission is revoked
                    ToastUtils.showShortToast("请开启存储权限");
                    finish();

                }
                break;
            default:
                break;
        }
    }

    public void setGroupItemClickListener(DropDownContainer.GroupItemClickListener listener) {
        mDropDownContainer.setGroupItemClickListener(listener);
    }

    public void setOnMaskClickListener(DropDownContainer.MaskClickListener listener) {
        mDropDownContainer.setMaskClickListener(listener);
    }

    public void showMenu() {
        mDropDownContainer.showGroup(true);
    }

    /**
     * Clearing the previous animation first lets a new rotation start even if the last one is
     * still running.
     */
    public void triggerArrow(boolean isTriggered) {
        titleImage.clearAnimation();
        this.isTriggered = isTriggered;
        if (isTriggered) {
            titleImage.setAnimation(mArrowUpAnimation);
            mArrowUpAnimation.start();
        } else {
            titleImage.setAnimation(mArrowDownAnimation);
            mArrowDownAnimation.start();
        }
    }

    public void updateGroup(@NonNull List<GroupItem> itemList) {
        mDropDownContainer.updateGroup(itemList, false);
    }

    public void updateTitle(BucketInfo bucketInfo) {
        titleText.setText(bucketInfo.getName());
    }

    /**
     * Grid adapter over picList, which it owns and replaces through setData. When the first bucket
     * is shown, row 0 is the camera tile and media start at row 1.
     */
    private class MyPicAdapter extends BaseAdapter {

        private ArrayList<PicInfo> picList = new ArrayList<>();
        /**
         * Four columns with 1 dp gaps give a square cell size. For example, a 1080 px screen at
         * density 3 gives (1080 - 4 × 3) / 4 = 267 px.
         */
        private int itemWidht = (DeviceInfo.getCacheScreenWidth() - SizeUtils.dp2px(1) * 4) / 4;

        public MyPicAdapter() {
        }

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public PicInfo getItem(int position) {
            // Out-of-range positions give null here, while getData below indexes directly.
            if (position < picList.size()) {
                return picList.get(position);
            }
            return null;
        }

        public PicInfo getData(int position) {
            return picList.get(position);
        }

        public ArrayList<PicInfo> getPicList() {
            return picList;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The cell height is set once at inflation, so recycled views keep the square
                // size.
                convertView = inflater.inflate(R.layout.composer_choice_pic_item, null);
                holder = new ViewHolder();
                holder.picImage = (ImageView) convertView.findViewById(R.id.pic_image);
                holder.picImageCover = (ImageView) convertView.findViewById(R.id.pic_image_cover);
                holder.flagGif = (ImageView) convertView.findViewById(R.id.gif_flag);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.picImage.getLayoutParams();
                params.height = itemWidht;
                holder.picImage.setLayoutParams(params);
                holder.cameraImage = (ImageView) convertView.findViewById(R.id.composer_goto_camera);
                holder.flagView = (TextView) convertView.findViewById(R.id.pic_select_flag);
                holder.flagWrapView = convertView.findViewById(R.id.pic_select_ll);
                holder.mask = convertView.findViewById(R.id.mask);
                holder.timeView = (TextView) convertView.findViewById(R.id.video_duration);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A grey background shows until the asynchronous thumbnail arrives.
            holder.picImage.setBackgroundColor(0xFFDDDDDD);
            if (mSelectedPosition == 0) {
                if (position == 0) { //摄像头
                    bindCamera(holder);
                } else {
                    bindImage(holder, position);
                }
            } else {
                bindImage(holder, position);
            }
            return convertView;
        }

        private void bindCamera(ViewHolder holder) {
            holder.picImage.setVisibility(View.INVISIBLE);
            holder.cameraImage.setVisibility(View.VISIBLE);
            holder.mask.setVisibility(View.VISIBLE);
            holder.flagGif.setVisibility(View.GONE);
            holder.flagWrapView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
        }

        /**
         * Binds the badge, duration, GIF flag and limit cover for one media row, then starts its
         * thumbnail load. Every visibility is set explicitly, because recycled views may carry
         * another row's state.
         */
        private void bindImage(final ViewHolder viewHolder, final int position) {
            viewHolder.picImage.setVisibility(View.VISIBLE);
            viewHolder.cameraImage.setVisibility(View.GONE);
            viewHolder.mask.setVisibility(View.GONE);
            viewHolder.flagWrapView.setVisibility(View.VISIBLE);
            // Selected rows show their 1-based order number, and others show an empty default
            // badge.
            if (getItem(position).selected) {
                viewHolder.flagView.setText("" + getItem(position).picIndex);
                viewHolder.flagView.setBackgroundResource(R.drawable.composer_pic_select_bg);
            } else {
                viewHolder.flagView.setText("");
                viewHolder.flagView.setBackgroundResource(R.drawable.composer_pic_default_bg);
            }

            // In direct single choice a tap returns at once, so there is nothing to toggle and the
            // badge is hidden.
            if (maxPic == 1 && !showDetail) {
                viewHolder.flagWrapView.setVisibility(View.GONE);
            }

            if (getData(position).isVideo) {
                viewHolder.timeView.setVisibility(View.VISIBLE);
                viewHolder.timeView.setText(getFormatedDuration(getData(position).duration));
            } else {
                viewHolder.timeView.setVisibility(View.GONE);
            }

            // The GIF marker depends only on the path ending in "gif", compared
            // case-insensitively.
            if (!TextUtils.isEmpty(getData(position).originalPath) && getData(position).originalPath.toLowerCase(Locale.ENGLISH).endsWith("gif")) {
                viewHolder.flagGif.setVisibility(View.VISIBLE);
            } else {
                viewHolder.flagGif.setVisibility(View.GONE);
            }

            // Videos that fail any limit get a dimming cover, matching the checks that refuse them
            // on tap.
            if (getData(position).isVideo && (getData(position).duration < VIDEO_DURING_LIMIT_MIN
                    || getData(position).duration > VIDEO_DURING_LIMIT_MAX
                    || getData(position).size > VIDEO_SIZE_LIMIT_MAX
            )) {
                viewHolder.picImageCover.setVisibility(View.VISIBLE);

            } else {
                viewHolder.picImageCover.setVisibility(View.GONE);
            }

            // The position is stored on the view because recycled views share this listener setup.
            viewHolder.flagWrapView.setTag(position);
            viewHolder.flagWrapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    PicInfo currentPic = adapter.getItem(pos);
                    // Each refused video stops here with a toast, before any selection change.
                    if (currentPic.isVideo) {
                        if (currentPic.duration < VIDEO_DURING_LIMIT_MIN) {
                            ToastUtils.showShortToast("少于3秒视频无法发送");
                            return;
                        } else if (currentPic.duration > VIDEO_DURING_LIMIT_MAX) {
                            ToastUtils.showShortToast("视频过大(超过15分钟)，暂不支持上传");
                            return;
                        } else if (currentPic.size > VIDEO_SIZE_LIMIT_MAX) {
                            ToastUtils.showShortToast("视频过大(超过1G)，暂不支持上传");
                            return;
                        }
                    }
                    // Direct single choice replaces the selection with this item and returns at
                    // once.
                    if (maxPic == 1 && !showDetail) {
                        Intent rc = new Intent();
                        selectPicList.clear();
                        selectPicList.add(adapter.getItem(pos));
                        fillOriginal();
                        rc.putParcelableArrayListExtra("composer_pic_select", selectPicList);
                        setResult(RESULT_OK, rc);
                        finish();
                    } else {

                        // A selected item is removed. Otherwise adding is gated by the
                        // single-choice replace, the video and mixing rules, and finally the count
                        // cap.
                        if (currentPic.selected) {
                            removeItem(currentPic);
                        } else {
                            // Single choice with detail clears the old pick and its flag, so only
                            // the new item ends selected.
                            if (maxPic == 1 && showDetail) { // 单选
                                for (PicInfo info : selectPicList) {
                                    info.selected = false;
                                }
                                selectPicList.clear();
                            } else {
                                // At most one video may be picked, and never together with images.
                                // The first selected item decides which message appears.
                                if (currentPic.isVideo) {
                                    if (selectPicList.size() > 0) {
                                        if (selectPicList.get(0).isVideo) {
                                            ToastUtils.showShortToast("最多选择一个视频");
                                        } else {
                                            ToastUtils.showShortToast("图片和视频不能同时选择");
                                        }
                                        return;
                                    }
                                } else {
                                    if (selectPicList.size() > 0 && selectPicList.get(0).isVideo) {
                                        ToastUtils.showShortToast("图片和视频不能同时选择");
                                        return;
                                    }
                                }
                                // The cap check comes after the type checks. With maxPic 9 and
                                // nine selected, a tenth image is refused.
                                if (selectPicList != null && selectPicList.size() >= maxPic) {
                                    ToastUtils.showShortToast("最多选择" + maxPic + "张照片");
                                    return;
                                }
                            }
                            addItem(currentPic);
                        }

                        // The flag flips only after addItem or removeItem succeeded. Every refusal
                        // above returns before reaching it.
                        currentPic.selected = !currentPic.selected;
                        adapter.notifyDataSetChanged();
                        setRightBtn(selectPicList.size() == 0 ? getResources().getString(R.string.composer_choice_pic_right_text_default) :
                                String.format(getResources().getString(R.string.composer_choice_pic_right_text), "" + selectPicList.size()));
                    }
                }
            });
            // The holder records the path it now expects, so a late bitmap for a recycled holder
            // is dropped when its key does not match.
            viewHolder.urlWrapper = picList.get(position).turmbPath;
            // The thumbnail is decoded at the cell size, and a 0.2 thumbnail is requested during
            // loading.
            ImageLoaderHelper.getInstance()
                    .getImageLoader()
                    .with(ChoicePicActivity.this)
                    .file(new File(picList.get(position).turmbPath))
                    .override(itemWidht, itemWidht)
                    .thumbnail(0.2f)
                    .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {

                        @Override
                        public void onStart(String key) {

                        }

                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onSuccess(String key, Bitmap bitmap) {
                            if (bitmap != null && key != null && viewHolder != null && key.equals(viewHolder.urlWrapper)) {
                                viewHolder.picImage.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });

        }

        /**
         * picIndex becomes the new list size, so the first added item shows 1, the next 2 and so
         * on.
         */
        private void addItem(PicInfo info) {
            selectPicList.add(info);
            info.picIndex = selectPicList.size();
            calculateSize();
        }

        /**
         * Removes the first entry with the same localId, then renumbers the remaining grid rows by
         * their indexInList. For example, with A=1, B=2 and C=3, removing B leaves A=1 and C=2.
         */
        private void removeItem(PicInfo info) {
            if (selectPicList != null && selectPicList.size() > 0) {
                for (int i = 0; i < selectPicList.size(); i++) {
                    if (selectPicList.get(i).localId == info.localId) {
                        selectPicList.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < selectPicList.size(); i++) {
                    PicInfo picInfo = selectPicList.get(i);
                    // Entries whose row is not in the current grid are skipped, so their badges
                    // are not renumbered here.
                    if (picInfo == null || adapter == null || adapter.getItem(picInfo.indexInList) == null) {
                        continue;
                    }
                    adapter.getItem(picInfo.indexInList).picIndex = i + 1;
                }
            }
            calculateSize();
        }

        /**
         * The list contents are replaced, so getPicList callers keep a valid reference.
         */
        public void setData(ArrayList<PicInfo> mediaInfos) {
            picList.clear();
            picList.addAll(mediaInfos);
            ChoicePicActivity.this.adapter.notifyDataSetChanged();
        }

        /**
         * Cached cell views. urlWrapper is the thumbnail path the cell is waiting for.
         */
        private class ViewHolder {

            ImageView picImage;
            ImageView picImageCover;
            ImageView cameraImage;
            TextView flagView;
            ImageView flagGif;
            View flagWrapView;
            View mask;
            String urlWrapper;
            TextView timeView;
        }
    }

    private class MyPicItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Row 0 is the camera only while the first bucket is shown. It does nothing while a
            // video is selected, and without the camera permission the grant callback opens the
            // camera instead.
            if (position == 0 && mSelectedPosition == 0) { //拍照
                if (!hasVideo() && checkPermission())
                    openCamera();
            } else {
                // Direct single choice returns the tapped item at once. The class loader is set so
                // PicInfo parcelables can be read back from the extras.
                if (maxPic == 1 && !showDetail) {
                    Intent rc = new Intent();
                    selectPicList.clear();
                    selectPicList.add(adapter.getItem(position));
                    fillOriginal();
                    rc.putParcelableArrayListExtra("composer_pic_select", selectPicList);
                    rc.setExtrasClassLoader(PicInfo.class.getClassLoader());
                    setResult(RESULT_OK, rc);
                    finish();
                } else {
                    PicInfo info = adapter.getItem(position);
                    // A video outside the limits is refused before the player opens.
                    if (info.isVideo) {
                        if (info.duration < VIDEO_DURING_LIMIT_MIN) {
                            ToastUtils.showShortToast("少于3秒视频无法发送");
                            return;
                        } else if (info.duration > VIDEO_DURING_LIMIT_MAX) {
                            ToastUtils.showShortToast("视频过大(超过15分钟)，暂不支持上传");
                            return;
                        } else if (info.size > VIDEO_SIZE_LIMIT_MAX) {
                            ToastUtils.showShortToast("视频过大(超过1G)，暂不支持上传");
                            return;
                        }
                    }

                    gotoPicDetailActivity(position);
                }
            }
        }
    }

    /**
     * Runs after the media scan of a captured photo. It looks the file up in the media store, adds
     * it to the selection, then reloads the grid or returns directly.
     */
    private class UpdatePicTask extends AsyncTask<Object, Object, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {
            try {
                File f = new File(temPath);
                // From API 24 openCamera creates an empty file before launching, so a zero length
                // means no photo was written.
                if (!f.exists() || f.length() == 0) {
                    return false;
                }
                // The lookup uses the file's display name with the newest entry first, so the most
                // recent row with that name is used.
                Cursor c = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Media.DISPLAY_NAME + "=?",
                        new String[]{f.getName()}, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    PicInfo imageInfo = new PicInfo();
                    // The stored DATA path serves as both original and thumbnail path, and the
                    // media id lets checkSelected mark the row after reload.
                    imageInfo.originalPath = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                    imageInfo.turmbPath = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                    imageInfo.localId = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                    // The captured photo is added only while fewer than maxPic are selected. It goes
                    // to the front when others are already picked. Single choice replaces the
                    // previous pick, as a tap in the grid does.
                    if (maxPic == 1) {
                        selectPicList.clear();
                    }
                    if (selectPicList.size() < maxPic) {
                        if (selectPicList.size() == 0) {
                            selectPicList.add(imageInfo);
                        } else {
                            selectPicList.add(0, imageInfo);
                        }
                    }
                }
                if (c != null) c.close();
                // With multi-select the buckets are refetched, so the new photo appears and is
                // marked as selected. Single choice instead returns in onPostExecute.
                if (maxPic > 1) {
                    loadBucket();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Single choice finishes with the selection as it now stands, normally just the
            // captured photo.
            if (maxPic == 1) {
                Intent rc = new Intent();
                fillOriginal();
                rc.putParcelableArrayListExtra("composer_pic_select", selectPicList);
                setResult(RESULT_OK, rc);
                finish();
            }
        }

    }

}
