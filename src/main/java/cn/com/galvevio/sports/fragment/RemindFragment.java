/*
 * Lets the user pick a notification mode and saves it only after the server accepts it. The radio
 * group is first set from the stored mode. A user change sends that mode's ordinal to the server
 * through one NoticeReminToServerTask. On success the mode, a sent flag and a timestamp are
 * stored, RESULT_OK is set and the host activity finishes. On failure the group is redrawn from
 * the stored mode. initView must run before initData, and both need the host activity's views, so
 * they start from onActivityCreated.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SecondContentActivity;
import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.task.NoticeReminToServerTask;
import cn.com.galvevio.utils.SinaUtils;

/**
 * 通知设置Fragment
 */
public class RemindFragment extends Fragment {
    /**
     * Looked up in the host activity's view tree, not in this fragment's inflated view.
     */
    private RadioGroup remindRdg = null;
    private SecondContentActivity settingsActivity = null;
    private View view_ProgressBar = null;
    /**
     * Holds at most one server request. It is replaced only once the previous task has reached
     * FINISHED.
     */
    private NoticeReminToServerTask remindAsyncTask=null;

    /** 通知模式 */
    public enum RemingStatus {
        /** 关闭 */EClose, /** 精简 */ECommon, /** 详细 */ECrazy, /**免打扰 */ EDnd;
    };

    /**
     * Reads the stored ordinal, defaulting to ECommon (1), and clamps it into 0..3. For example, a
     * stored 7 returns 3 (EDnd) and a stored -2 returns 0 (EClose).
     */
    public static int getRemindMode() {
        int remindMode = SharedPreferenceData.getIntSp(SportsApp.getContext(),
                R.string.key_remind_status, RemingStatus.ECommon.ordinal());
        if (remindMode > RemingStatus.EDnd.ordinal()) {
            remindMode = RemingStatus.EDnd.ordinal();
        } else if (remindMode < RemingStatus.EClose.ordinal()) {
            remindMode = RemingStatus.EClose.ordinal();
        }
        return remindMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remind, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView fills remindRdg, which initData then checks, so this order is required.
        initView();
        initData();
    }

    private void initView() {
        // The host must be a SecondContentActivity, otherwise this cast throws ClassCastException.
        settingsActivity = (SecondContentActivity) getActivity();
        remindRdg = (RadioGroup) settingsActivity
                .findViewById(R.id.push_setting_rg_remind);
        view_ProgressBar = settingsActivity.findViewById(R.id.remind_progressbar);
    }

    /**
     * The checked button is set before the listener is attached, so the initial selection does not
     * send a request.
     */
    private void initData() {
        int remindMode = getRemindMode();
        if (remindMode == RemingStatus.ECrazy.ordinal()) {
            remindRdg.check(R.id.remind_mode_crazy);
        } else if (remindMode == RemingStatus.EDnd.ordinal()) {
            remindRdg.check(R.id.remind_mode_dnd);
        } else {
            // Both ECommon and EClose select the common button.
            remindRdg.check(R.id.remind_mode_common);
        }
        remindRdg.setOnCheckedChangeListener(radioGroupCheckedChangeListener);
    }

    private RadioGroup.OnCheckedChangeListener radioGroupCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The id is read from the group; any id other than crazy or dnd maps to ECommon.
            int radioButtonId = group.getCheckedRadioButtonId();
            RemingStatus remindMode = RemingStatus.ECommon;
            switch (radioButtonId) {
                case R.id.remind_mode_crazy:
                    remindMode = RemingStatus.ECrazy;
                    break;
                case R.id.remind_mode_dnd:
                    remindMode=RemingStatus.EDnd;
                    break;
                default:
                    remindMode = RemingStatus.ECommon;
                    break;
            }
            final int remindModeOrdinal=remindMode.ordinal();

            // While a task is PENDING or RUNNING, the change starts no new request.
            if (remindAsyncTask == null || remindAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                remindAsyncTask = new NoticeReminToServerTask() {
                    @Override
                    protected void onPostExecute(SinaHttpResponse sinaRes) {
                        // Runs on the UI thread after the request; it is skipped if the task was
                        // cancelled in onDestroy.
                        view_ProgressBar.setVisibility(View.GONE);
                        final Context context =settingsActivity.getApplicationContext();
                        int code = sinaRes.getStatusCode();
                        if (code == SinaHttpResponse.Success) {
                            returnPrevious(remindModeOrdinal);
                            SinaUtils.toast(context,
                                        R.string.change_remind_success);
                        } else {
                            resetRemindUI();
                            SinaUtils.toast(context,
                                    R.string.change_remind_failed);
                        }
                    }
                };
                // The ordinal is the task's only argument; the progress bar stays visible until
                // onPostExecute hides it.
                remindAsyncTask.execute(remindModeOrdinal);
                view_ProgressBar.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Persists the accepted mode, marks it as sent and stamps the time. It does this before
     * finishing, so the caller sees the stored values along with RESULT_OK.
     */
    private void returnPrevious(int remindMode){
        SharedPreferenceData.writeIntSp(
               settingsActivity.getApplicationContext(),
                R.string.key_remind_status, remindMode);
        SharedPreferenceData.writeBooleanSp(
                settingsActivity.getApplicationContext(),
                R.string.key_remind_nocticetoserver_status, true);
        SharedPreferenceData.writeLongSp(settingsActivity, R.string.key_remind_nocticetoserver_time,
                System.currentTimeMillis());
        settingsActivity.setResult(Activity.RESULT_OK);
        settingsActivity.finish();
    }

    private void resetRemindUI(){
        // Detaching the listener first keeps initData's check() from firing onCheckedChanged and
        // starting another request; initData attaches it again.
        remindRdg.setOnCheckedChangeListener(null);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(remindAsyncTask!=null){
            // cancel(true) means onPostExecute will not run, so a destroyed activity is not
            // touched.
            remindAsyncTask.cancel(true);
        }
    }
}
