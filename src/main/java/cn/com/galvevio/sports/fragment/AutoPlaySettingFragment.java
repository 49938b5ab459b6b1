/*
 * Lets the user choose one of three autoplay modes, stored as the string "all", "wifi" or "never"
 * under the key_auto_play_mode preference. onCreateView caches the three option labels and their
 * check-mark images. onActivityCreated then wires one shared click listener and shows the stored
 * mode, using "wifi" when nothing is saved. Each click writes the new mode first and then calls
 * setAutoPlaySelect, so the shown mark matches the stored value.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import com.base.app.BaseFragment;
import com.lorlator.util.SharedPreferenceData;

public class AutoPlaySettingFragment extends BaseFragment {
    /**
     * These clickable labels pair by order with the check-mark images in the next field: all,
     * wifi, never.
     */
    private TextView autoPlayAllView, autoPlayWifiView, autoPlayNeverView;
    private ImageView autoPlayAllSelectView, autoPlayWifiSelectView, autoPlayNeverSelectView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_player_setting, container, false);
        autoPlayAllView = (TextView) view.findViewById(R.id.auto_play_all_view);
        autoPlayWifiView = (TextView) view.findViewById(R.id.auto_play_wifi_view);
        autoPlayNeverView = (TextView) view.findViewById(R.id.auto_play_never_view);
        autoPlayAllSelectView = (ImageView) view.findViewById(R.id.auto_play_all_select_view);
        autoPlayWifiSelectView = (ImageView) view.findViewById(R.id.auto_play_wifi_select_view);
        autoPlayNeverSelectView = (ImageView) view.findViewById(R.id.auto_play_never_select_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listeners rely on the fields assigned in onCreateView, which runs before this
        // callback.
        autoPlayAllView.setOnClickListener(onClickListener);
        autoPlayWifiView.setOnClickListener(onClickListener);
        autoPlayNeverView.setOnClickListener(onClickListener);
        // The "wifi" default only affects what is shown; nothing is written to the preference
        // until the user taps an option.
        setAutoPlaySelect(SharedPreferenceData.getStringSp(getActivity(), R.string.key_auto_play_mode, "wifi"));

    }

    /**
     * This single listener serves all three labels and dispatches on the clicked view's id. A view
     * with any other id falls through and has no effect.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.auto_play_all_view:
                    SharedPreferenceData.writeStringSp(getActivity(), R.string.key_auto_play_mode, "all");
                    setAutoPlaySelect("all");
                    break;
                case R.id.auto_play_wifi_view:
                    SharedPreferenceData.writeStringSp(getActivity(), R.string.key_auto_play_mode, "wifi");
                    setAutoPlaySelect("wifi");
                    break;
                case R.id.auto_play_never_view:
                    SharedPreferenceData.writeStringSp(getActivity(), R.string.key_auto_play_mode, "never");
                    setAutoPlaySelect("never");
                    break;

            }
        }
    };

    /**
     * Makes exactly one check mark visible for a known mode; for example, "never" hides the all
     * and wifi marks and shows the never mark. Any other string leaves the current visibility
     * unchanged, and a null mode throws from the string switch.
     */
    private void setAutoPlaySelect(String mode) {
        switch (mode) {
            case "all":
                autoPlayAllSelectView.setVisibility(View.VISIBLE);
                autoPlayWifiSelectView.setVisibility(View.GONE);
                autoPlayNeverSelectView.setVisibility(View.GONE);
                break;
            case "wifi":
                autoPlayAllSelectView.setVisibility(View.GONE);
                autoPlayWifiSelectView.setVisibility(View.VISIBLE);
                autoPlayNeverSelectView.setVisibility(View.GONE);
                break;
            case "never":
                autoPlayAllSelectView.setVisibility(View.GONE);
                autoPlayWifiSelectView.setVisibility(View.GONE);
                autoPlayNeverSelectView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
