/*
 * Builds a row of tab buttons from a list of tab descriptions passed in the arguments, and shows
 * one child fragment at a time below them. onViewCreated finds the radio group and hooks its
 * checked listener. onActivityCreated then adds one button per non-null description, tags each
 * button with its description and checks the starting tab, which fires the listener and so calls
 * showFragment. showFragment creates the child from the description's class name and extras, and
 * puts it in the container in place of the old one. The tab's visibility is passed down to the
 * current child from onHiddenChanged, onResume and setUserVisibleHint, which only ever set the
 * child's hint to true; showFragment sets it either way.
 */
package cn.com.galvevio.sports.message;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;

import com.base.app.BaseFragment;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.lorlator.widget.redpoint.RedPointRadioButton;
import com.lorlator.widget.redpoint.RedPointViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MessageParentTabFragment extends BaseFragment {

    /**
     * Pixel sizes converted from dp in onActivityCreated; being static, they are shared by every
     * instance and overwritten by each one.
     */
    private static int DP_14;
    private static int DP_15;
    private static int DP_24;
    /**
     * Read from the "child_tab" argument; stays null when that argument is missing or is not an
     * ArrayList, and then no buttons are added.
     */
    private ArrayList<MessageTabInfo> parentTabInfo;
    /**
     * Index among the added buttons, not among the list entries, of the tab checked first;
     * defaults to 0.
     */
    private int firstTabShowIndex;
    private RadioGroup mChildTabRG;

    /**
     * Only raises the child's hint to true; lowering it happens only in showFragment, when a new
     * child is created.
     */
    private void setCurrUserVisibleHint() {
        if (currShowFragment != null) {
            currShowFragment.setUserVisibleHint(true);
        }
    }

    /**
     * The child most recently created by showFragment, or null before any tab has been checked.
     */
    private Fragment currShowFragment;

    /**
     * A new child is made from tabInfo.tabType on every tab switch, so the previous child and
     * its state are dropped, not cached.
     */
    private void showFragment(MessageTabInfo tabInfo) {
        // Fragment.instantiate needs a context, so nothing happens while this fragment is
        // detached.
        if (getContext() == null) {
            return;
        }
        if (tabInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        HashMap<String, String> params = tabInfo.extras;
        // Only entries with both a non-empty key and a non-empty value are copied; for example,
        // extras {"id":"7","type":""} give a bundle holding just "id".
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String val = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    bundle.putString(key, val);
                }
            }
        }
        // tabType must name a Fragment class, or instantiate throws at runtime.
        currShowFragment = Fragment.instantiate(getContext(), tabInfo.tabType, bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_fragment_container, currShowFragment);
        // commitAllowingStateLoss lets the swap go through even after the host has saved its
        // state, though the change is then not restored with it.
        transaction.commitAllowingStateLoss();

        // The new child counts as seen only when this tab itself is user-visible, added and not
        // hidden, so a child created while this tab is off-screen starts with its hint false.
        if (getUserVisibleHint() && isAdded() && !isHidden()) {
            currShowFragment.setUserVisibleHint(true);
        } else {
            currShowFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Computed before the buttons below are built, because their layout params use these
        // sizes.
        DP_14 = DensityUtil.dp2px(getContext(), 14);
        DP_15 = DensityUtil.dp2px(getContext(), 15);
        DP_24 = DensityUtil.dp2px(getContext(), 24);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("child_tab");
            // Unchecked cast: the elements are then read as MessageTabInfo.
            if(serializable instanceof ArrayList){
                parentTabInfo = (ArrayList) serializable;
            }
            firstTabShowIndex = bundle.getInt("first_index", 0);
        }
        if (parentTabInfo != null && !parentTabInfo.isEmpty()) {
            int size = parentTabInfo.size();
            for (int index = 0; index < size; index++) {
                MessageTabInfo tabInfo = parentTabInfo.get(index);
                // Null entries add no button, so button indices shift; for a list [A, null, B] the
                // buttons are A and B, and first_index 1 checks B.
                if (tabInfo == null) {
                    continue;
                }
                RedPointRadioButton tabRB = new RedPointRadioButton(getContext());
                tabRB.setText(tabInfo.title);
                tabRB.setTextColor(getResources().getColorStateList(R.color.text_color_message_child_tab));
                tabRB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // An empty StateListDrawable removes the radio circle, so only the text and
                // background show.
                tabRB.setButtonDrawable(new StateListDrawable());
                tabRB.setIncludeFontPadding(false);
                tabRB.setBackgroundResource(R.drawable.bg_message_child_tab);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DP_24);
                // Every tab except the one for list index 0 gets a left gap, which spaces the tabs
                // apart.
                if(index > 0){
                    layoutParams.leftMargin = DP_15;
                }
                layoutParams.topMargin = layoutParams.bottomMargin = DP_14;
                tabRB.setLayoutParams(layoutParams);
                if (tabRB.getRedPointViewHelper() != null) {
                    tabRB.getRedPointViewHelper().setBadgeBgColorInt(Color.parseColor("#ff3934"));
                    tabRB.getRedPointViewHelper().setRedPointGravity(RedPointViewHelper.RedPointGravity.RightTop);
                    tabRB.getRedPointViewHelper().setBadgeHorizontalMarginDp(6);
                    tabRB.getRedPointViewHelper().setBadgeVerticalPaddingDp(3);
                    tabRB.getRedPointViewHelper().setBadgeHorizontalPaddingDp(3);
                    // Titles are matched exactly against fixed strings to pick the red-point group
                    // the button registers with; any other title registers no group.
                    if ("@我的评论".equals(tabInfo.title)) {
                        tabRB.registerRedGroup(1);
                    } else if ("@我的帖子".equals(tabInfo.title)) {
                        tabRB.registerRedGroup(2);
                    } else if ("帖子-评论我的".equals(tabInfo.title)) {
                        tabRB.registerRedGroup(3);
                    } else if ("新闻-评论我的".equals(tabInfo.title)) {
                        tabRB.registerRedGroup(4);
                    } else if ("超话通知".equals(tabInfo.title)) {
                        tabRB.registerRedGroup(6);
                    } else if ("新闻通知".equals(tabInfo.title)) {

                    }
                }
                // The tag carries the description to the checked listener, which reads it back to
                // create the child.
                tabRB.setTag(tabInfo);
                mChildTabRG.addView(tabRB);
            }
            // getChildAt returns null for an index beyond the added buttons; then no tab is
            // checked and no child is shown.
            View firstRView = mChildTabRG.getChildAt(firstTabShowIndex);
            if (firstRView instanceof RadioButton) {
                ((RadioButton) firstRView).setChecked(true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_message_child_tab, null);
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this tab is shown again, the current child is marked visible only if this tab is
        // added and user-visible.
        if(!hidden && isAdded() && getUserVisibleHint()){
            setCurrUserVisibleHint();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the current child visible again on each resume, as long as this tab is visible.
        if (isVisible() && getUserVisibleHint()) {
            setCurrUserVisibleHint();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onActivityCreated, so the group and its listener exist by the time buttons
        // are added and the first one is checked.
        mChildTabRG = (RadioGroup) view.findViewById(R.id.rg_child_tab);
        mChildTabRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                // Each new selection creates a fresh child through showFragment; re-selecting the
                // tab that is already checked does not fire this listener.
                if (button.isChecked()) {
                    Config.e("Message_Tab = " + button.getText());
                    MessageTabInfo tabInfo = (MessageTabInfo) button.getTag();
                    showFragment(tabInfo);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the raising case is forwarded; when this tab loses visibility, the child's hint is
        // left as it was.
        if (isVisibleToUser && isAdded() && !isHidden()) {
            setCurrUserVisibleHint();
        }
    }
}
