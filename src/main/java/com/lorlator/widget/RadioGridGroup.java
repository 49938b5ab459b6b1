/*
 * The group keeps no checked state of its own: check, getCheckedCheckableImageButtonId and disable
 * each walk the direct children, and only CompoundButton children take part in checking. Single
 * choice is kept only through check, since no listener is attached to the children.
 */
package com.lorlator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridLayout;

/**
 * A GridLayout of radio buttons that behaves as one radio group: checking a child by id unchecks
 * the others. The quiz of the live room lays its answers out in two columns with it.
 */
public class RadioGridGroup extends GridLayout {

    public RadioGridGroup(Context context) {
        super(context);
    }

    public RadioGridGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks the child with this id and unchecks every other one.
     */
    public void check(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Sets every direct CompoundButton, checking only the one whose id equals id; children
            // nested deeper are not reached.
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(child.getId() == id);
            }
        }
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    /**
     * The id of the checked child, or View.NO_ID when none is checked.
     */
    public int getCheckedCheckableImageButtonId() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Returns the first checked child in child order; if more than one is checked, the
            // later ones are not seen.
            if (child instanceof CompoundButton && ((CompoundButton) child).isChecked()) {
                return child.getId();
            }
        }
        return View.NO_ID;
    }

    /**
     * Makes every child unclickable (the answer has been submitted or the quiz is closed).
     */
    public void disable() {
        for (int i = 0; i < getChildCount(); i++) {
            // Disables every direct child, not only the buttons.
            getChildAt(i).setEnabled(false);
        }
    }
}
