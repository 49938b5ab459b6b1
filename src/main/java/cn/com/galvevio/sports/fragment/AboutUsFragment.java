/*
 * Shows the app version and update state, lets the user start an update check, follow download
 * progress and install the downloaded package, and links to the terms and privacy pages.
 * onViewCreated binds the views and click handlers, and onActivityCreated, which runs after it,
 * registers a local receiver for download progress and sets the starting state from stored
 * settings. The receiver and the install click share apkPath and the install label's text, which
 * doubles as state. The receiver is unregistered in onDestroyView, so broadcasts only reach the
 * views while they exist.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.utils.AppUpdateManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppSettings;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.base.util.AppConfigStore;
import com.base.util.AppUtils2;
import com.base.util.NetworkUtils;
import com.sina.wbsupergroup.main.R;

import java.io.File;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://about.us")
public class AboutUsFragment extends BaseFragment {
    private View layout_version;
    private TextView tv_version;
    private TextView tv_version_msg;
    private TextView tv_install;
    private ImageView iv_redIcon;
    private ProgressBar pb_version;
    private View layoutTos;
    private View layoutPP;
    private View mViews;
    /**
     * Path of a finished download. It is filled from stored state or from a progress broadcast,
     * and the install click reads it.
     */
    String apkPath = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("apk_download_progress");
        localBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getAppContext());
        localBroadcastManager.registerReceiver(receiver, intentFilter);
        // The update state is set up here rather than in onViewCreated because it needs the views
        // bound there.
        if (AppSettings.getInstance().isHasNewVersion()) {
            String pname = AppConfigStore.getInstance().getString(SportsApp.getAppContext(), "apkfile_state", "");
            String newVersionName = AppConfigStore.getInstance().getString(SportsApp.getAppContext(), "NAME_NEW_VERSION", "0.0.0");
            ApkFileBean apkFileBean = new ApkFileBean(getContext(), newVersionName);
            File file = new File(apkFileBean.localPath);
            // The stored state must name this exact version. For example, version 6.1.0 needs
            // "apkfile_downloaded6.1.0", and the file must still exist. Otherwise the page falls
            // back to the update prompt with the red dot.
            if (pname.equals("apkfile_downloaded" + newVersionName) && file.exists()) {
                apkPath = apkFileBean.localPath;
                pb_version.setVisibility(View.VISIBLE);
                tv_install.setVisibility(View.VISIBLE);
                // A finished download is shown as a full bar with a bold install label, so the
                // install click can act on it.
                pb_version.setProgress(100);
                tv_install.setTypeface(Typeface.DEFAULT_BOLD);
                tv_install.setText("安装");
                tv_version_msg.setVisibility(View.GONE);
                iv_redIcon.setVisibility(View.GONE);
            } else {
                iv_redIcon.setVisibility(View.VISIBLE);
                tv_version_msg.setVisibility(View.VISIBLE);
                tv_version_msg.setText("版本更新");
            }
        } else {
            pb_version.setVisibility(View.GONE);
            tv_install.setVisibility(View.GONE);
            tv_version_msg.setVisibility(View.VISIBLE);
            tv_version_msg.setText("目前已是最新版本");
            iv_redIcon.setVisibility(View.GONE);
        }
        String tempVer = AppUtils2.getVersionName(getActivity());
        // Drops the last dot-separated part, so 5.2.1 shows as V5.2. The version name needs at
        // least one dot, since substring(0, -1) would throw.
        tempVer = tempVer.substring(0, tempVer.lastIndexOf('.'));
        tv_version.setText("版本号：V" + tempVer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.ti_sports_about_us_layout, container, false);
        return mViews;
    }

    /**
     * Kept in a field so onDestroyView can unregister the same receiver from the same manager.
     */
    LocalBroadcastManager localBroadcastManager;

    @Override
    public void onDestroyView() {
        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroyView();
    }

    /**
     * A missing percent counts as 0, so it shows as a started download. A negative percent resets
     * the page to the update prompt.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int retValue = intent.getIntExtra("percent", 0);
            if (retValue >= 0) {
                pb_version.setVisibility(View.VISIBLE);
                tv_install.setVisibility(View.VISIBLE);
                tv_version_msg.setVisibility(View.GONE);
                iv_redIcon.setVisibility(View.GONE);
                apkPath = intent.getStringExtra("filepath");
                pb_version.setProgress(retValue);
                // A non-empty file path marks the download as done, and the label turns to the
                // bold install text. Until then the label shows the percent, for example 42
                // becomes "42％" in the normal typeface.
                if (!TextUtils.isEmpty(apkPath)) {
                    tv_install.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_install.setText("安装");
                } else {
                    String text = retValue + "％";
                    tv_install.setTypeface(Typeface.DEFAULT);
                    tv_install.setText(text);
                }
            } else {
                // The bar is reset to 0, so a later download starts from an empty bar.
                pb_version.setProgress(0);
                pb_version.setVisibility(View.GONE);
                tv_install.setVisibility(View.GONE);
                tv_version_msg.setVisibility(View.VISIBLE);
                iv_redIcon.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layout_version = view.findViewById(R.id.layout_version);
        tv_version = (TextView) view.findViewById(R.id.tv_verson);
        tv_version_msg = (TextView) view.findViewById(R.id.tv_verson_msg);
        tv_install = (TextView) view.findViewById(R.id.tv_install);
        pb_version = (ProgressBar) view.findViewById(R.id.pb_version);
        iv_redIcon = (ImageView) view.findViewById(R.id.iv_red_icon);
        layoutTos = view.findViewById(R.id.layout_tos);
        layoutPP = view.findViewById(R.id.layout_pp);
        layoutTos.setOnClickListener(mOnClickListener);
        layoutPP.setOnClickListener(mOnClickListener);
        tv_install.setOnClickListener(mOnClickListener);
        layout_version.setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tv_copyright).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                com.selvolia.ARouter.jump(v.getContext(), "sinasports://info/base");
                return true;
            }
        });
        view.findViewById(R.id.tv_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the title opens crash.log from the app cache directory in a file
                // viewer.
                String path = v.getContext().getCacheDir().getAbsolutePath() +
                        File.separator + "crash.log";
                AppNavigator.openFileDetail(v.getContext(), path, "崩溃信息");
                return true;
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_version:
                    // A visible progress bar means a download is running or finished, so a new
                    // check is skipped.
                    if (pb_version.getVisibility() == View.VISIBLE) {
                        break;
                    }
                    // Without a network the user gets an error toast and no check is queued.
                    if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
                        SportsToast.showErrorToast(R.string.network_invalid);
                        break;
                    }
                    // The update check (it shows dialogs) is posted as a task to the main thread.
                    AppUtils.executeClearCacheTask(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            AppUpdateManager.getInstance().checkUpdate(v.getContext());
                            return false;
                        }
                    });

                    break;
                case R.id.tv_install:
                    String tvStr = tv_install.getText().toString();
                    // The label text decides the action. Only the install label with a known
                    // apkPath starts the package install. A percent label does nothing.
                    if ("安装".equals(tvStr)) {
                        if (!TextUtils.isEmpty(apkPath)) {
                            AppUtils.installApk(getActivity(), new File(apkPath));
                        }
                        break;
                    }
                    if ("取消".equals(tvStr)) {

                    }
                    break;
                case R.id.layout_tos:
                    AppNavigator.openUserProtocol(v.getContext());
                    break;
                case R.id.layout_pp:
                    AppNavigator.openPrivacyPolicy(v.getContext());
                    break;
            }
        }
    };
}
