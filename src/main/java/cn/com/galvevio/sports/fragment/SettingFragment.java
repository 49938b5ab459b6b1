/*
 * Runs the settings screen: an auto text live toggle and a push toggle, a cache row that shows the
 * image cache size and can clear it, links to auto-play, privacy and push sub-settings, logout and
 * account deletion. A developer-options row appears only in debug builds. Views are looked up in
 * onCreateView and listeners attached in onActivityCreated. onResume refreshes state from shared
 * preferences, the system notification settings and a background cache-size query. All clicks go
 * to mOnClickListener and all toggle changes to mOnCheckedChangeListener, both dispatching on view
 * id, while isGoOSPushSetPage lets the push switch be completed after a trip to system settings.
 */
package cn.com.galvevio.sports.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.ClearCacheEvent;
import cn.com.galvevio.sports.data.UserStateResetEvent;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.push.PushHelper;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.ImageFileUtils;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.NotificationUtils;

import com.selvolia.ARouter;
import com.base.app.BaseFragment;
import com.base.log.Config;
import com.base.util.GlideUtil;
import com.base.util.ProcessUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.util.SportsDialog;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;

public class SettingFragment extends BaseFragment {

    private Button mBtnLoginOut;
    private TextView mTvDestoryAccount;
    /**
     * The cache task last started; handleCacheTask replaces it only once it has finished, so at
     * most one runs at a time.
     */
    private CacheTask mCacheTask;
    private View mViews;
    private ToggleButton btn_wordLive;

    /**
     * 推送开关
     */
    private ToggleButton btn_pushSwitch;

    private TextView tvPushSwitchStatusMessage;

    private View layout_cache;

    private View layoutDevelopOptions;

    private View layoutAutoPlay;

    private View layoutSetPrivacy;

    private TextView tv_cache_size;

    private RelativeLayout rlPushSubSettings;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btn_wordLive.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // The push switch gets both listeners. setChecked fires only the change listener, which
        // updates the status label. A user tap or performClick also fires the click listener,
        // which saves the preference and registers or unregisters push.
        btn_pushSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        btn_pushSwitch.setOnClickListener(mOnClickListener);
        rlPushSubSettings.setOnClickListener(mOnClickListener);
        layoutAutoPlay.setOnClickListener(mOnClickListener);
        layoutSetPrivacy.setOnClickListener(mOnClickListener);
        layout_cache.setOnClickListener(mOnClickListener);
        mBtnLoginOut.setOnClickListener(mOnClickListener);
        mTvDestoryAccount.setOnClickListener(mOnClickListener);
        // Visibility follows the login state only once, here, not on each resume.
        if (AccountUtils.isLogin()) {
            mBtnLoginOut.setVisibility(View.VISIBLE);
            mTvDestoryAccount.setVisibility(View.VISIBLE);
        } else {
            mBtnLoginOut.setVisibility(View.GONE);
            mTvDestoryAccount.setVisibility(View.GONE);
        }

        if (Config.isDebug) {
            layoutDevelopOptions.setVisibility(View.VISIBLE);
            layoutDevelopOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openDevelopOptions(getActivity());
                }
            });
        } else {
            layoutDevelopOptions.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.fragment_setting, container, false);
        btn_wordLive = mViews.findViewById(R.id.btn_wordlive);
        btn_pushSwitch = mViews.findViewById(R.id.btn_push_switch);
        rlPushSubSettings = mViews.findViewById(R.id.rl_push_sub_settings);
        tvPushSwitchStatusMessage = mViews.findViewById(R.id.tv_push_switch_status_message);
        layout_cache = mViews.findViewById(R.id.layout_cache);
        tv_cache_size = mViews.findViewById(R.id.tv_cache_size);
        layoutAutoPlay = mViews.findViewById(R.id.layout_auto_play);
        layoutSetPrivacy = mViews.findViewById(R.id.set_privacy);
        mBtnLoginOut = mViews.findViewById(R.id.btn_loginout);
        mTvDestoryAccount = mViews.findViewById(R.id.tv_destory_account);
        layoutDevelopOptions = mViews.findViewById(R.id.layout_develop_options);
        return mViews;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshToggleButton();
        // Action 2 only measures the cache; the result arrives later on the main thread through
        // CacheTask.onPostExecute.
        handleCacheTask(2);// 查询缓存大小
        // Cleared only after refreshToggleButton has read it, so the simulated push click happens
        // at most once per return from system settings.
        isGoOSPushSetPage = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void handleCacheTask(int action) {
        // A call made while an earlier task is still pending or running is dropped, not queued.
        if (mCacheTask == null || AsyncTask.Status.FINISHED == mCacheTask.getStatus()) {
            mCacheTask = new CacheTask();
            mCacheTask.execute(action);
        }
    }

    private void refreshToggleButton() {
        // Defaults to on when nothing is stored. If the value differs from the current state,
        // setChecked fires mOnCheckedChangeListener, which writes the same value back and tracks
        // uc_autotextlive.
        boolean status = SharedPreferenceData.getBooleanSp(getActivity(), R.string.key_wordlive_switcher_status, true);
        btn_wordLive.setChecked(status);
        //检查通知状态
        boolean isNotificationEnable = NotificationUtils.isNotificationEnabled(getContext());
        boolean isNotificationChannelEnable = NotificationUtils.hasEnoughNotificationChannels(getContext());
        // The push switch can show on only when notifications are enabled and enough channels
        // exist; otherwise it is forced off without writing the preference.
        if (isNotificationEnable && isNotificationChannelEnable) {//打开系统通知设置
            boolean ret = SharedPreferenceData.getBooleanSp(getActivity(), R.string.key_push_switcher_status, true);
            if (ret) {
                Config.e("test：开关状态：true");
                btn_pushSwitch.setChecked(true);//开启
            } else if (isGoOSPushSetPage) {
                //此时状态为通知开启状态，看缓存状态若为关则模拟
                Config.e("test：模拟点击");
                // Example: the switch was set off before the jump to system settings, and the
                // stored value is still false. On return with notifications now allowed,
                // performClick flips the switch on, and the click listener stores true and
                // registers push.
                btn_pushSwitch.performClick();//模拟一次点击
            } else {
                Config.e("test：开关状态：false");
                btn_pushSwitch.setChecked(false);//关闭
            }
        } else {//关闭系统通知
            Config.e("test：通知处于关闭状态");
            //系统关闭状态关闭开关并不调接口
            btn_pushSwitch.setChecked(false);
        }
    }

    private void showClearCacheDialog() {
        SportsDialog.Builder builder = new SportsDialog.Builder(getActivity(), 2);
        builder.setTitle(R.string.clean_cache_label);
        builder.setDoubleConfirm(R.string.sssdk_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming shows the clearing label, posts ClearCacheEvent and then starts
                // action 1, whose result replaces the label with the new size; cancel does
                // nothing.
                tv_cache_size.setText(R.string.cache_clearing);
                EventBus.getDefault().post(new ClearCacheEvent());
                handleCacheTask(1);// 清除缓存
            }
        }).setDoubleCancel(R.string.sssdk_cancel, null);
        builder.createDialog().show();
    }


    /**
     * 1：清除缓存后查询大小；2：查询缓存大小
     */
    private class CacheTask extends AsyncTask<Integer, Integer, String> {

        private int action;

        @Override
        protected String doInBackground(Integer... params) {
            action = params[0];
            String cacheSize = "0KB";
            // When the activity is already destroyed, nothing is cleared or measured and "0KB" is
            // shown; an action other than 1 or 2 also yields "0KB".
            if (ProcessUtil.assertIsDestroy(getActivity())) {
                return cacheSize;
            }
            switch (action) {
                case 1:
                    // The cache is cleared before it is measured, so the size shown is the size
                    // after clearing.
                    ImageFileUtils.clearCache(getActivity());
                    cacheSize = GlideUtil.getCacheSize(getActivity());
                    break;
                case 2:
                    cacheSize = GlideUtil.getCacheSize(getActivity());
                    break;
            }
            return cacheSize;
        }

        @Override
        protected void onPostExecute(String size) {
            // Runs on the main thread after doInBackground returns, which is why the TextView can
            // be updated here.
            tv_cache_size.setText(size);
            super.onPostExecute(size);
        }

    }

    /**
     * Set when a push switch click sends the user to system notification settings;
     * refreshToggleButton reads it on the next resume, and onResume then resets it.
     */
    private boolean isGoOSPushSetPage;//用户是否是从外部跳转回来

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_loginout:
                    // Login state can change after onActivityCreated set the button's visibility,
                    // so it is checked again here.
                    if (!AccountUtils.isLogin()) {
                        SportsToast.showToast("未登录");
                        return;
                    }
                    SportsDialog.Builder builder = new SportsDialog.Builder(
                            getActivity(), 2);
                    builder.setTitle("确认登出帐号");
                    builder.setDoubleConfirm(R.string.sssdk_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming logs the stat, posts UserStateResetEvent for its
                                    // subscribers, dismisses the dialog and finishes mActivity;
                                    // this code clears no account data itself.
                                    SimaManager.getInstance().sendEventWithAttribute("CL_uc_logout","custom","click","","","sinasports","","");//个人中心-设置-登出账号
                                    EventBus.getDefault().post(new UserStateResetEvent());
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    mActivity.finish();
                                }
                            });
                    builder.setDoubleCancel(R.string.sssdk_cancel,
                                    null);
                    builder.createDialog().show();
                    break;
                case R.id.tv_destory_account:
                    // Both the built intent and mContext are checked for null before the activity
                    // is started.
                    intent = AppNavigator.newTitledFragmentIntent(mContext, DestoryAccountFragment.class, "账号注销");
                    if (mContext != null && intent != null) {
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.layout_cache:
                    showClearCacheDialog();
                    AppStatManager.getInstance().trackEvent("uc_clearcache");// 清空缓存
                    break;
                case R.id.layout_auto_play:
                    AppNavigator.openAutoPlaySettings(mContext);
                    //签名 CL_videoautoplay
                    SimaManager.getInstance().sendEventWithAttribute("CL_videoautoplay","custom","click","","","sinasports","","");
                    break;
                case R.id.set_privacy:
                    // The title query value is encoded with the one-argument URLEncoder.encode,
                    // which uses the platform default charset.
                    ARouter.jump(v.getContext(),"sinasports://privacy/set?title=" + URLEncoder.encode("隐私设置"));
                    //埋点.设置页-隐私设置点击 CL_set_pribacysetting
                    SimaManager.getInstance().sendEvent("CL_set_pribacysetting","custom","CLICK","","","sinasports");
                    break;
                case R.id.rl_push_sub_settings:
                    ARouter.jump(v.getContext(),"sinasports://push/sub/set?title=" + URLEncoder.encode("消息通知设置"));
                    //日志上报
                    LogReporter.reportClick("CL_push_classify");
                    break;
                case R.id.btn_push_switch:
                    //检查通知状态
                    boolean isNotificationEnable = NotificationUtils.isNotificationEnabled(getContext());
                    boolean isNotificationChannelEnable = NotificationUtils.hasEnoughNotificationChannels(getContext());
                    String type = "1";
                    // With notifications allowed, the new state is saved and push registered or
                    // unregistered; type becomes "1" for on and "0" for off in SYS_push_switch.
                    if (isNotificationEnable && isNotificationChannelEnable) {//打开系统通知设置
                        //保存缓存
                        SharedPreferenceData.writeBooleanSp(getActivity(), R.string.key_push_switcher_status, btn_pushSwitch.isChecked());
                        if (btn_pushSwitch.isChecked()) {//打开推送注册
                            PushHelper.register(v.getContext());
                        } else {//关闭推送注销
                            PushHelper.unregister(v.getContext());
                            type = "0";
                        }
                    } else {//关闭状态点击跳转到系统通知设置
                        Config.e("test：跳转系统设置");
                        // Without notification permission, the switch is set back off and the user
                        // is sent to system settings. The stored preference is left as it was, and
                        // isGoOSPushSetPage lets the next resume complete the switch-on.
                        btn_pushSwitch.setChecked(false);
                        NotificationUtils.openNotificationSettings(v.getContext());
                        isGoOSPushSetPage = true;
                    }
                    //日志上报
                    SimaManager.getInstance().sendEventWithAttribute("SYS_push_switch", "system", "", "", "", "sinasports", "switch", type);
                    break;
                default:
                    break;
            }
        }
    };

    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.btn_wordlive:
                    //更改保存状态
                    SharedPreferenceData.writeBooleanSp(getActivity(), R.string.key_wordlive_switcher_status, isChecked);
                    AppStatManager.getInstance().trackEvent("uc_autotextlive");//自动图文直播设置
                    break;
                case R.id.btn_push_switch:
                    // For the push switch, this listener only changes the label text; persistence
                    // and registration happen in the click listener.
                    if (isChecked) {
                        tvPushSwitchStatusMessage.setText(R.string.settings_push_switcher_open);
                    } else {
                        tvPushSwitchStatusMessage.setText(R.string.settings_push_switcher_close);
                    }
                    break;
            }
        }
    };

}
