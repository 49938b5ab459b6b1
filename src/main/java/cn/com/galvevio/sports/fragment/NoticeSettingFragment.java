/*
 * Shows notification settings: a master push switch, a do-not-disturb switch, eleven manual
 * category switches and four auto-push switches, all mirrored from PushModel. When a toggle
 * changes to a value that differs from the model, a request is sent through ParseTask. The model
 * is updated only when the parsed result has code 0, but refreshToggles always runs afterwards, so
 * a rejected change snaps the toggle back. Listeners are attached in onCreateView, before
 * onActivityCreated loads the model, and the model is saved on pause.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.request.RequestPersonalUrl;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.model.PushModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.PushParser;
import cn.com.galvevio.sports.net.ParseTask;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.app.BaseFragment;

import org.apache.http.client.methods.HttpUriRequest;

public class NoticeSettingFragment extends BaseFragment
{
    private View rootView;

    private View switchLayout;
    private View noticeShowLayout;
    private ToggleButton remindToggle;
    private ToggleButton noDisturbToggle;

    /**
     * Filled in onCreateView from the two arrays below, which are paired by index and must keep
     * the same length and order (eleven each).
     */
    private ToggleButton[] manualToggles;
    private int[] manualToggleIds = new int[]{R.id.tb_manual1, R.id.tb_manual2, R.id.tb_manual3,
                        R.id.tb_manual4, R.id.tb_manual5, R.id.tb_manual6, R.id.tb_manual7, R.id.tb_manual8,
                        R.id.tb_manual9, R.id.tb_manual10, R.id.tb_manual11};
    private String[] manualTypeNames = new String[]{"news", "nba", "chinese_basketball", "international_football",
            "chinese_football", "tennis", "billiards", "badminton", "table_tennis", "volleyball", "other"};

    private ToggleButton[] autoToggles;
    /**
     * Paired by index with autoDetailValues, so tb_auto3 holds bit 8 and tb_auto4 holds bit 4.
     */
    private int[] autoToggleIds = new int[]{R.id.tb_auto1, R.id.tb_auto2, R.id.tb_auto3, R.id.tb_auto4};
    private int[] autoDetailValues = new int[]{1, 2, 8, 4};

    private PushModel pushModel;

	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_noticesetting, container, false);
        switchLayout = rootView.findViewById(R.id.switch_layout);
        noticeShowLayout = rootView.findViewById(R.id.setting_notice_show);
        remindToggle = (ToggleButton) rootView.findViewById(R.id.setting_remind);
        noDisturbToggle = (ToggleButton) rootView.findViewById(R.id.setting_nodisturb);
        remindToggle.setOnCheckedChangeListener(switchListener);
        noDisturbToggle.setOnCheckedChangeListener(switchListener);

        // Each toggle is tagged with its type name so that the one shared listener knows which
        // category changed.
        int len = manualToggleIds.length;
        manualToggles = new ToggleButton[len];
        for(int index = 0; index < len; index++)
        {
            manualToggles[index] = (ToggleButton) rootView.findViewById(manualToggleIds[index]);
            manualToggles[index].setTag(manualTypeNames[index]);
            manualToggles[index].setOnCheckedChangeListener(manualListener);
        }

        len = autoToggleIds.length;
        autoToggles = new ToggleButton[len];
        for(int index = 0; index < len; index++)
        {
            autoToggles[index] = (ToggleButton) rootView.findViewById(autoToggleIds[index]);
            // The bit value is stored as an autoboxed Integer and unboxed again in autoListener.
            autoToggles[index].setTag(autoDetailValues[index]);
            autoToggles[index].setOnCheckedChangeListener(autoListener);
        }
	    return rootView;
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // refreshToggles calls setChecked, which fires the listeners, but every value then equals
        // the model, so their equality checks send no request.
        pushModel = PushModel.getInstance(getActivity());
        refreshToggles();
	}

    private void refreshToggles()
    {
        // 提醒总开关
        remindToggle.setChecked(pushModel.isOpenPush());
	    if (pushModel.isOpenPush()) {
		    noticeShowLayout.setVisibility(View.VISIBLE);
		    switchLayout.setBackgroundResource(R.drawable.bg_item_news_content);
	    } else {
		    noticeShowLayout.setVisibility(View.GONE);
		    switchLayout.setBackgroundResource(R.drawable.bg_item_news_content_no_line);
	    }
        // An auto type of 3 means do-not-disturb is on, and switchListener sends 3 for on and 1
        // for off.
        noDisturbToggle.setChecked(3 == pushModel.getAutoType());

        // 手动设置
        Boolean[] manualValues = pushModel.getManualType(manualTypeNames);
        // manualValues is read by the same index as manualTypeNames, from which it was requested.
        int len = manualToggles.length;
        for(int index = 0; index < len; index++)
            manualToggles[index].setChecked(manualValues[index]);

        // 自动推送
        int autodetail = pushModel.getAutoDetail();
        len = autoToggles.length;
        for(int index = 0; index < len; index++)
        {
            // A toggle is checked only when its whole bit is set. For example, with autodetail 5
            // (1|4), bits 1 and 4 are checked and bits 2 and 8 are not.
            boolean z = (autoDetailValues[index] & autodetail) == autoDetailValues[index];
            autoToggles[index].setChecked(z);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The null check covers a pause that happens before onActivityCreated has assigned the
        // model.
        if(pushModel != null && getActivity() != null)
            pushModel.save(getActivity());
    }

    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            switch (buttonView.getId())
            {
                case R.id.setting_remind:
                    // Comparing against the model keeps model-driven setChecked calls from sending
                    // requests. The master switch sends 1 or 0 with a detail delta of 0, which
                    // leaves the detail sum unchanged.
                    if(isChecked != pushModel.isOpenPush())
                        sendPushDetail(isChecked ? 1 : 0, 0);
                    break;
                case R.id.setting_nodisturb:
                    if(isChecked != (3 == pushModel.getAutoType()))
                        sendPushDetail(isChecked ? 3 : 1, 0);
                    break;
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener manualListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String type = (String) buttonView.getTag();
            // The model is asked for this one type only, and the first entry of the result is its
            // current state.
            if(isChecked != pushModel.getManualType(new String[]{type})[0])
                sendPushSwitch(type, isChecked);
        }
    };

    private CompoundButton.OnCheckedChangeListener autoListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int value = (Integer) buttonView.getTag();
            boolean cur = (pushModel.getAutoDetail() & value) == value;
            if(isChecked != cur)
            {
                int type = pushModel.getAutoType();
                // The detail is a signed delta that sendPushDetail adds to the current sum: plus
                // value sets the bit, minus value clears it. For example, current 5 with bit 4
                // turned off gives 5 + (-4) = 1. Plain addition is correct here only because the
                // delta is sent just when the bit state actually differs.
                int detail = isChecked ? value : 0 - value;
                sendPushDetail(type, detail);
            }
        }
    };

    /**
     * Request 0 is an auto-detail change and request 1 is a manual-switch change; on code 0 the
     * parser's values are copied into the model. Code -1 shows an error toast, and any other code
     * changes nothing. Toggles are resynced in every case.
     */
    private void handleResult(PushParser parser)
    {
        if(pushModel.isActive())
            pushModel.cancelLoading();

        if(parser.getCode() == 0)
        {
            switch (parser.getRequest())
            {
                case 0:
                    pushModel.setAutoType(parser.getAutoType());
                    pushModel.setAutoDetail(parser.getDetail());
                    break;
                case 1:
                    pushModel.setManualType(parser.getType(), parser.isOpen());
                    break;
            }
        }
        if(parser.getCode() == -1 && getActivity() != null)
            SportsToast.showErrorToast("修改提醒模式失败");
        refreshToggles();
    }

    private void sendPushDetail(int type, int detail)
    {
        PushParser parser = new PushParser(0);
        // The new sum is computed from the model's current detail plus the delta, and the same
        // value is stored in the parser and sent in the request.
        int pushDetail = pushModel.getAutoDetail() + detail;
        parser.setAttribute(type, pushDetail);
        HttpUriRequest request = RequestPersonalUrl.setAutoPushSwitcher(String.valueOf(type), String.valueOf(pushDetail));
        parser.setHttpUriRequest(request);

        ParseTask task = new ParseTask();
        task.setListener(parserListener);
        task.execute(parser);
    }

    private void sendPushSwitch(String type, boolean open)
    {
        PushParser parser = new PushParser(1);
        parser.setAttribute(type, open);
        // The open state is sent to the server as the string "1" or "0".
        HttpUriRequest request = RequestPersonalUrl.setManualPushSwitcher(type, open ? "1" : "0");
        parser.setHttpUriRequest(request);

        ParseTask task = new ParseTask();
        task.setListener(parserListener);
        task.execute(parser);
    }

    /**
     * Results arrive through onProgressUpdate; the cast holds because this fragment submits only
     * PushParser instances.
     */
    private ParserCallback parserListener = new ParserCallback() {
        @Override
        public void onProgressUpdate(BaseParser parser) {
            handleResult((PushParser) parser);
        }
    };
}
