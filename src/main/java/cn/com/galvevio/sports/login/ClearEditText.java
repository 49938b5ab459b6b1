/*
 * Captures the layout's end drawable once, at construction, and then shows or hides it through an
 * internal text watcher. A release of a touch that lands on its area is consumed and empties the
 * field. The drawable itself is never replaced, only shown or hidden, so the one from the layout
 * stays the clear icon.
 */
package cn.com.galvevio.sports.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of the login page: the end drawable (android:drawableEnd in the layout) is a clear button,
 * shown while the field has text; tapping it empties the field. setTextWatcher adds the page's
 * own watcher beside the one that shows and hides the button.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the relative drawables is the end slot; when the layout sets none,
        // clearDrawable is null and every touch falls through to the normal handling.
        clearDrawable = getCompoundDrawablesRelative()[2];
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state, since the watcher only reacts to later changes.
        showClear(getText() != null && getText().length() > 0);
    }

    public void setTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawablesRelative();
        // Reads the current start, top and bottom drawables back so that only the end slot
        // changes.
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on the release of a touch while the icon is shown: with width 600, right
        // padding 20 and a 40 px icon, a release at x 540 or more clears the field.
        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // The internal watcher sees the now empty text and hides the button.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
