/*
 * Settings screen with one toggle for personalised recommendations, stored as a boolean preference
 * that defaults to true. Switching it off needs confirmation in a dialog, while switching it on
 * writes the preference at once. The value read when the view was built is kept, and onDestroy
 * posts a RecommendSwitchEvent only if the stored value has changed since then, so subscribers
 * refresh only after a real change.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import com.base.app.BaseFragment;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.util.SportsDialog;

import org.greenrobot.eventbus.EventBus;

public class PersonalRecommendSetFragment extends BaseFragment {
    /**
     * Preference value captured in onViewCreated. onDestroy compares it with the stored value to
     * decide whether to post the event.
     */
    private boolean isOpenInitStatus;
    private ToggleButton toggleButton;

    public class RecommendSwitchEvent{

    }

    /**
     * A null context returns true, the same default used when the preference has never been
     * written.
     */
    public static boolean isPersonalRecommendOpen(Context context) {
        if (context == null) {
            return true;
        }
        return SharedPreferenceData.getBooleanSp(context, R.string.key_personal_recommend_switcher_status, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_recommend_set, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean isOpen = SharedPreferenceData.getBooleanSp(getContext(), R.string.key_personal_recommend_switcher_status, true);
        // Turning the switch off and back on within one visit leaves the value equal to the
        // initial one, so no event is posted.
        if (isOpen != isOpenInitStatus){
            EventBus.getDefault().post(new RecommendSwitchEvent());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toggleButton = view.findViewById(R.id.btn_personal_recommend_switch);
        isOpenInitStatus = SharedPreferenceData.getBooleanSp(view.getContext(), R.string.key_personal_recommend_switcher_status, true);
        toggleButton.setChecked(isOpenInitStatus);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ToggleButton flips its checked state before the click listener runs, so each
                // branch sets the state explicitly from the stored preference instead of trusting
                // the flip.
                if (isPersonalRecommendOpen(v.getContext())) {
                    // Stays checked while the dialog is open. Only the confirm button writes false
                    // and unchecks it.
                    toggleButton.setChecked(true);
                    SportsDialog.Builder builder = new SportsDialog.Builder(getActivity(), 2);
                    builder.setTitle(v.getResources().getString(R.string.personal_switch_tip_msg));
                    builder.setDoubleConfirm(R.string.sssdk_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            toggleButton.setChecked(false);
                            SharedPreferenceData.writeBooleanSp(v.getContext(), R.string.key_personal_recommend_switcher_status, false);
                        }
                    });

                    builder.setDoubleCancel(R.string.sssdk_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling leaves the preference untouched and keeps the switch on.
                            toggleButton.setChecked(true);
                        }
                    });
                    builder.createDialog().show();

                } else {
                    // Switching on needs no confirmation: the preference is written as true right
                    // away.
                    toggleButton.setChecked(true);
                    SharedPreferenceData.writeBooleanSp(v.getContext(), R.string.key_personal_recommend_switcher_status, true);
                }

            }
        });
    }

}
