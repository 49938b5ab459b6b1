/*
 * Shows a switch between two labels and swaps a single child container between two fragments; the
 * schemas and label texts come from the arguments. The fragment for each schema is fetched through
 * ARouter once, falls back to EmptyFragment, and is cached in mFragments for reuse on later
 * toggles. When the switch is unchecked the left schema is shown, when checked the right one, and
 * the text colors swap to mark the active side.
 */
package com.lorlator.nbadeal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.lorlator.EmptyFragment;
import com.lorlator.R;
import com.lorlator.util.UIUtils;

import java.util.HashMap;

@ARouter(activity = "com.lorlator.base.BaseMatchActivity", uri = "sinasports://nba.deal.news")
public class NBADealNewsFragment extends BaseFragment {

    private String mLeftLabelSchema;
    private String mRightLabelSchema;
    private String mLeftLabelName;
    private String mRightLabelName;

    private SwitchCompat btnSwitch;
    private TextView tvLeft;
    private TextView tvRight;

    /**
     * Keyed by schema; only the left and right schemas are ever put in, so it holds at most two
     * entries, and it is cleared in onDestroy.
     */
    private final HashMap<String, Fragment> mFragments = new HashMap<>(2);

    /**
     * The side being shown gets sssdk_text_title and the other side gets sssdk_text_high.
     */
    private void onSwitchChecked(CompoundButton switchView, boolean isChecked) {
        if (isChecked) {
            replaceFragment(mRightLabelSchema);
            tvLeft.setTextColor(UIUtils.getColor(R.color.sssdk_text_high));
            tvRight.setTextColor(UIUtils.getColor(R.color.sssdk_text_title));
        } else {
            replaceFragment(mLeftLabelSchema);
            tvLeft.setTextColor(UIUtils.getColor(R.color.sssdk_text_title));
            tvRight.setTextColor(UIUtils.getColor(R.color.sssdk_text_high));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvLeft.setText(mLeftLabelName);
        tvRight.setText(mRightLabelName);
        // Shows the left fragment and sets the switch unchecked before attaching the listener, so
        // this initial state does not trigger a second replace.
        replaceFragment(mLeftLabelSchema);
        // Only the left color is set here; the right text keeps its layout color until the first
        // toggle.
        tvLeft.setTextColor(UIUtils.getColor(R.color.sssdk_text_title));
        btnSwitch.setChecked(false);
        btnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChecked(buttonView, isChecked));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLeftLabelName = bundle.getString("leftLabelName");
            mLeftLabelSchema = bundle.getString("leftLabelSchema");
            mRightLabelName = bundle.getString("rightLabelName");
            mRightLabelSchema = bundle.getString("rightLabelSchema");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sssdk_fragment_nba_deal_news, container, false);
        btnSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_btn);
        tvLeft = (TextView) rootView.findViewById(R.id.tv_left);
        tvRight = (TextView) rootView.findViewById(R.id.tv_right);
        return rootView;
    }

    /**
     * Reuses the cached fragment for a schema or creates it. A schema that ARouter cannot resolve
     * gets an EmptyFragment, which is cached too, so the lookup is not retried.
     * commitAllowingStateLoss lets the swap go through even after the fragment's state has been
     * saved, instead of throwing.
     */
    private void replaceFragment(String schema) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mFragments.get(schema) == null) {
            Fragment fragment = com.selvolia.ARouter.fetch(schema);
            if (fragment == null) {
                fragment = new EmptyFragment();
            }
            mFragments.put(schema, fragment);
        }
        transaction.replace(R.id.container_nba_deal_news, mFragments.get(schema));
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFragments.clear();
    }
}
