/*
 * Buttons are found by walking the whole subtree: init hooks each direct child as it is added, and
 * onFinishInflate walks the inflated children once more. Every hooked button reports through
 * mChildListener to setCheckedId. setCheckedId stores the id, unchecks all other buttons with
 * uncheckOthers, checks the chosen one and then calls the group listener.
 * mProtectFromCheckedChange is the state these share: it stays set while setCheckedId changes
 * buttons, so those changes do not re-enter it.
 */
package com.lorlator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose radio buttons may sit anywhere below it, also inside nested layouts (the
 * main tabs sit in their own FrameLayouts): checking one unchecks the others, and the listener
 * hears the new checked id.
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * Called from setCheckedId only when the checked id actually changes; checkedId is View.NO_ID
     * after clearCheck.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    /**
     * The checked button's id, or View.NO_ID when none is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True only inside setCheckedId; it makes mChildListener ignore the check changes that
     * setCheckedId itself causes.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored because the group clears the old button itself; only a newly
            // checked button changes the state.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
        init();
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // If a caller replaces this hierarchy listener through setOnHierarchyChangeListener,
        // buttons added later are no longer hooked.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hookButtons(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /**
     * Listens to every radio button at or below view; buttons without an id get one, and a
     * button that comes in checked becomes the checked one.
     */
    private void hookButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Every button needs an id, because findViewById and uncheckOthers tell buttons apart
            // only by id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            // If two buttons are checked in XML, the one hooked later wins, because its
            // setCheckedId unchecks the earlier one. Hooking the same button twice is harmless:
            // its id is kept and the checked id does not change, so the listener is not called.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookButtons(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons nested in inflated layouts were added to their own parents, not to this group.
        for (int i = 0; i < getChildCount(); i++) {
            hookButtons(getChildAt(i));
        }
    }

    public void check(int id) {
        // Checking the id that is already checked does nothing. View.NO_ID always goes through, so
        // clearCheck unchecks every button even when the stored id is already NO_ID, without
        // calling the listener in that case.
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        setCheckedId(id);
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * The order matters. The id is stored before any button changes, and the guard flag wraps both
     * uncheckOthers and setChecked so mChildListener does not call back in. The listener runs
     * last, after the buttons show the new state.
     */
    private void setCheckedId(int id) {
        int old = mCheckedId;
        mCheckedId = id;
        mProtectFromCheckedChange = true;
        uncheckOthers(this, id);
        if (id != View.NO_ID) {
            // findViewById searches the whole subtree, so a button nested in a child layout is
            // found. Passing the id of a view that is not a RadioButton unchecks every button
            // while mCheckedId still holds that id.
            View checked = findViewById(id);
            if (checked instanceof RadioButton) {
                ((RadioButton) checked).setChecked(true);
            }
        }
        mProtectFromCheckedChange = false;
        if (old != id && mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    /**
     * Depth-first walk that unchecks every RadioButton whose id differs from checkedId. Passing
     * View.NO_ID unchecks all of them, because every hooked button has a real id.
     */
    private static void uncheckOthers(View view, int checkedId) {
        if (view instanceof RadioButton) {
            if (view.getId() != checkedId) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checkedId);
            }
        }
    }

    /**
     * The group's own params type; it adds nothing to LinearLayout.LayoutParams.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's params pass, so any other params given to addView are converted
        // through generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content in both directions.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
