/*
 * Shows the account-cancellation screen. The button opens the cancellation notice web page only
 * while the checkbox is ticked, and its background follows the checkbox state.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.app.BaseFragment;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;

public class DestoryAccountFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_destory_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CheckBox cbCheck = view.findViewById(R.id.cb_check);
        Button btnDestory = view.findViewById(R.id.btn_destory);
        btnDestory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While unticked the button only shows a toast asking the user to confirm they
                // have read the notice.
                if (cbCheck.isChecked()) {
                    AppNavigator.openWebDetailWithTitle(mContext, "https://security.example/logout/notice", "注销账号");
                } else {
                    SportsToast.showToast("请勾选我已认真阅读账号注销须知");
                }
            }
        });

        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking turns the button c_FF3934 and unticking c_dddddd; no color is set here
                // until the first change.
                if (isChecked) {
                    btnDestory.setBackgroundColor(UIUtils.getColor(R.color.c_FF3934));
                } else {
                    btnDestory.setBackgroundColor(UIUtils.getColor(R.color.c_dddddd));

                }
            }
        });

    }
}
