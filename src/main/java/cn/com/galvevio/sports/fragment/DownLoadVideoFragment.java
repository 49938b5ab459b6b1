/*
 * Downloads one video into the camera directory and adds it to the gallery, using a URL, title,
 * duration and match rate that arrive in a nested key_bundle argument. onCreate reads the
 * arguments, onCreateView and onViewCreated build the view and restyle the host title bar, and
 * onActivityCreated fills the labels and wires the download button. A tap asks for storage
 * permission; once it is granted, downing locks the button and handleDownLoadFile starts the
 * asynchronous download, whose listener moves the progress bar and calls downEnd on success or
 * error. onDestroyView marks the listener cancelled and deletes the target file unless the
 * download completed.
 */
package cn.com.galvevio.sports.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CancelableFileListener;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.dialog2.DialogHelper;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.CameraDirectory;
import cn.com.galvevio.sports.utils.ImageSaver;

import com.android.volley.VolleyError;
import com.base.app.BaseFragment;
import com.base.encode.MD5;
import com.base.log.Config;
import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;
import com.base.util.FileUtil;
import com.base.util.ProcessUtil;
import com.lorlator.http.OnRequestFileListener;
import com.lorlator.match.livenew.websocket.OkHttpUtils;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.io.File;
import java.math.BigDecimal;

public class DownLoadVideoFragment extends BaseFragment {
    public static final String BUNDLE_VIDEO_URL = "video_url";
    public static final String BUNDLE_VIDEO_TITLE = "video_title";
    public static final String BUNDLE_VIDEO_DURING = "video_during";
    public static final String BUNDLE_VIDEO_DEGREE = "video_degree";
    /**
     * All four stay null when key_bundle is absent.
     */
    private String videoTitle, videoDuration, videoMatchingDegree, videoUrl;

    private TextView downTitle, downDuring, downDegree;
    private ProgressBar downProgress;
    private Button downLoadBtn;
    private View mView;

    /**
     * Set in handleDownLoadFile before the download starts, so onDestroyView knows which partly
     * written file to delete.
     */
    private File videoFile;
    /**
     * volatile because it is written in the download callbacks and read in onDestroyView; only a
     * download that reaches the end of onCompletion sets it to true.
     */
    private volatile boolean isSuccess;

    private CancelableFileListener mOnRequestFileAdapter = new CancelableFileListener() {

        @Override
        public void onCompletion(File file) {
            // When the fragment is already destroyed the file is neither added to the gallery nor
            // marked successful, so isSuccess stays false.
            if (ProcessUtil.assertIsDestroy(DownLoadVideoFragment.this)) {
                return;
            }
            // Inserting into the media store and then scanning the path makes the new video
            // visible to gallery apps.
            ImageSaver.insertVideoToGallery(SportsApp.getContext(), file.getAbsolutePath(), 0, 0);
            ImageSaver.notifyMediaScan(SportsApp.getContext(), file.getAbsolutePath());
            SportsToast.showSuccessToast(R.string.download_success);
            downEnd(false);
            isSuccess = true;
        }

        @Override
        public void onError(Exception error) {
            if (ProcessUtil.assertIsDestroy(DownLoadVideoFragment.this)) {
                return;
            }
            super.onError(error);
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            Config.d("错误 -- " + error.getMessage());
            // Passing true puts progress back to 0 and re-enables the button so the user can
            // retry.
            downEnd(true);
            isSuccess = false;
        }

        @Override
        public void onProgressUpdate(long length, long total) {
            super.onProgressUpdate(length, total);
            // Multiplying in long before the int cast keeps large sizes from overflowing, e.g.
            // 1,500,000,000 × 100 / 3,000,000,000 = 50; total must be above 0, or the division
            // throws ArithmeticException.
            int downProgressInt = (int) (length * 100 / total);
            downProgress.setProgress(downProgressInt);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_download_video, container, false);
        downTitle = mView.findViewById(R.id.down_title);
        downDuring = mView.findViewById(R.id.down_during);
        downDegree = mView.findViewById(R.id.down_degree);
        downProgress = mView.findViewById(R.id.down_progress);
        downLoadBtn = mView.findViewById(R.id.down_download);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The casts below require the host activity to be SubActivityTitle; any other host throws
        // ClassCastException.
        super.onViewCreated(view, savedInstanceState);
        ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.c_f5f5f5));
        ((SubActivityTitle)getActivity()).getLeftView().setImageResource(R.drawable.ic_arrow_left);
        ((SubActivityTitle)getActivity()).getTitleView().setTextColor(ContextCompat.getColor(getActivity(), R.color.c_1e1e1e));
        ((SubActivityTitle)getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the fragment is detached, when getActivity returns
                // null.
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewUtils.setText(downTitle, videoTitle);
        if (!TextUtils.isEmpty(videoDuration)) {
            // The duration string is taken as milliseconds and cut to seconds with two decimals,
            // rounding down: 12345 gives 12.34 and shows as 12.34s; a non-numeric string makes the
            // BigDecimal constructor throw NumberFormatException.
            BigDecimal time = new BigDecimal(videoDuration);
            time = time.divide(new BigDecimal(1000), 2, BigDecimal.ROUND_DOWN);
            ViewUtils.setText(downDuring, "视频时长：%ss", time);
        }
        // %% prints a literal percent sign, so a degree of 87 shows as 87%.
        ViewUtils.setText(downDegree, "匹配率：%s%%", videoMatchingDegree);

        //下载视频
        downLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only from permissionAccept; cancel shows a toast, and refuse
                // shows a dialog whose positive button opens the app's system settings page.
                PermissionManager.getInstance().request(DownLoadVideoFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, null,
                        new OnPermissionRequestListener() {
                            @Override
                            public void permissionAccept(String permission) {
                                // downing has to run first so the button is locked before any
                                // callback resets it through downEnd, including the immediate
                                // onError for an empty URL.
                                downing();
                                handleDownLoadFile(mOnRequestFileAdapter);
                            }

                            @Override
                            public void permissionCancel(String permission) {
                                SportsToast.showToast(String.format(UIUtils.getString(R.string.sssdk_permission_need), "视频下载到相册", "存储"));
                            }

                            @Override
                            public void permissionRefuse(String permission) {
                                DialogHelper.showPermissionDialog(getContext(), String.format(UIUtils.getString(R.string.sssdk_permission_goto), "存储"),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    AppNavigator.openAppSettings(getContext());
                                                }
                                            }
                                        });
                            }
                        });

            }
        });
    }

    /**
     * Restores the button's initial look and text; progress is left at 100 after success and 0
     * after failure.
     */
    private void downEnd(boolean failed) {
        downLoadBtn.setEnabled(true);
        downLoadBtn.setBackgroundResource(R.drawable.selector_common_btn_submit);
        ViewUtils.setText(downLoadBtn, R.string.download_init);
        downProgress.setProgress(failed ? 0 : 100);
    }

    /**
     * Disables the button so further taps cannot start a second download until downEnd enables it
     * again.
     */
    private void downing() {
        downLoadBtn.setEnabled(false);
        downLoadBtn.setBackgroundResource(R.drawable.shape_common_btn_doing);
        ViewUtils.setText(downLoadBtn, R.string.download_waiting);
    }

    private void handleDownLoadFile(final OnRequestFileListener listener) {
        // An empty or null URL is reported through the listener's onError rather than thrown, so
        // the UI resets the same way as after a network failure.
        if (TextUtils.isEmpty(videoUrl)) {
            if (listener != null) {
                listener.onError(new VolleyError("视频文件为空"));
            }
            return;
        }

        String fileUrl = videoUrl;
        String suffixName = "";
        // The suffix runs from the last dot of the final path segment, with the query excluded:
        // for a path ending in goal.mp4?t=1 the segment is goal.mp4 and the suffix .mp4, while a
        // segment with no dot gives no suffix.
        String lastSegment = Uri.parse(fileUrl).getLastPathSegment();
        if (lastSegment != null && lastSegment.contains(".")) {
            suffixName = lastSegment.substring(lastSegment.lastIndexOf("."));
        }
        // Naming by the lower-case MD5 of the full URL maps the same URL to the same file name on
        // every download.
        String fileName = MD5.EncoderByMD5(fileUrl).toLowerCase() + suffixName;
        videoFile = new File(CameraDirectory.CAMERA_DIR, fileName);

        OkHttpUtils.getInstance().downloadAsynFile(videoUrl, CameraDirectory.CAMERA_DIR, fileName, listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The video fields come from a bundle nested under key_bundle, not from the top-level
            // arguments; without it they stay null, and a later download tap goes straight to
            // onError.
            Bundle bundleNeed = arguments.getBundle("key_bundle");
            if (bundleNeed == null) {
                return;
            }
            videoUrl = bundleNeed.getString(BUNDLE_VIDEO_URL);
            videoTitle = bundleNeed.getString(BUNDLE_VIDEO_TITLE);
            videoDuration = bundleNeed.getString(BUNDLE_VIDEO_DURING);
            videoMatchingDegree = bundleNeed.getString(BUNDLE_VIDEO_DEGREE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is marked cancelled first; then anything short of a completed download has
        // its target file deleted, so no partial video is left in the camera directory.
        mOnRequestFileAdapter.setCancelled(true);
        if (!isSuccess) {
            FileUtil.deleteFile(videoFile);
        }
    }

}
