/*
 * Shows one of two child pages under a left/right switch, with labels and route schemas taken from
 * the fragment arguments. onCreate reads the arguments, and onActivityCreated shows the left page
 * and wires up the switch. replaceFragment swaps the child container, reusing one fragment
 * instance per schema from mFragments.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.EmptyFragment;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;

import java.util.HashMap;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivity", uri = "sinasports://nba.deal.news")
public class NBADealNewsFragment extends BaseFragment {

    private String mLeftLabelName;
    private String mLeftLabelSchema;
    private String mRightLabelName;
    private String mRightLabelSchema;

    private SwitchCompat btnSwitch;
    private TextView tvLeft;
    private TextView tvRight;


    /**
     * Cache keyed by schema, so toggling back and forth reuses the same child instances; cleared
     * in onDestroy.
     */
    private final HashMap<String, Fragment> mFragments = new HashMap<>(2);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nba_deal_news, container, false);
        btnSwitch = v.findViewById(R.id.switch_btn);
        tvLeft = v.findViewById(R.id.tv_left);
        tvRight = v.findViewById(R.id.tv_right);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts on the left page; only the left label gets the selected colour here, and the
        // right keeps its layout colour until the switch is toggled.
        tvLeft.setText(mLeftLabelName);
        tvRight.setText(mRightLabelName);
        replaceFragment(mLeftLabelSchema);
        tvLeft.setTextColor(ResourceUtils.getColor(R.color.text_title));

        // Unchecked means left; because this runs before the listener is attached, it triggers no
        // replacement.
        btnSwitch.setChecked(false);
        btnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) { // right
                replaceFragment(mRightLabelSchema);
                tvLeft.setTextColor(ResourceUtils.getColor(R.color.text_high));
                tvRight.setTextColor(ResourceUtils.getColor(R.color.text_title));

            } else { // left
                replaceFragment(mLeftLabelSchema);
                tvLeft.setTextColor(ResourceUtils.getColor(R.color.text_title));
                tvRight.setTextColor(ResourceUtils.getColor(R.color.text_high));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys leave their field null; without any arguments, all four fields stay
            // null.
            mLeftLabelName = bundle.getString("leftLabelName");
            mLeftLabelSchema = bundle.getString("leftLabelSchema");
            mRightLabelName = bundle.getString("rightLabelName");
            mRightLabelSchema = bundle.getString("rightLabelSchema");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFragments.clear();
    }

    /**
     * 替换Fragment
     */
    private void replaceFragment(String fragmentSchema) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A schema that ARouter.fetch cannot resolve gets an EmptyFragment, which is cached too,
        // so the lookup is not retried for that schema.
        if (mFragments.get(fragmentSchema) == null) {
            Fragment f = com.selvolia.ARouter.fetch(fragmentSchema);
            if (f == null) {
                // 防止scheme未注册
                f = new EmptyFragment();
            }
            mFragments.put(fragmentSchema, f);
        }
        transaction.replace(R.id.container_nba_deal_news, mFragments.get(fragmentSchema));
        // Committed with state loss allowed, so a toggle after the state has been saved does not
        // throw, though the replacement may not survive a restore.
        transaction.commitAllowingStateLoss();
    }
}
