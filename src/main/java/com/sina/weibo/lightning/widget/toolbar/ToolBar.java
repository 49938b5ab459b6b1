/*
 * Builds a toolbar view from an inflated layout with a left button, a right button, a right image
 * toggle, a divider and a central content area. Every constructor runs initViews, which inflates
 * the layout into this RelativeLayout and stores the child views in public fields. The setters
 * then act on those stored references, so they depend on that lookup having found each id. Callers
 * put their own views into the central FrameLayout and set up the side controls through the
 * setters or the fields directly.
 */
package com.sina.weibo.lightning.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.weibo.wcff.R;

public class ToolBar extends RelativeLayout {

    public Button mLeftButton;
    public Button mRightButton;
    public FrameLayout mContentView;
    public View mDivider;
    public ImageView mRightCheckBox;

    public ToolBar(Context context) {
        super(context);
        initViews();
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's views as children before findViewById
     * runs, so the lookups search those new children; an id the layout lacks leaves its field
     * null.
     */
    private void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.widget_toolbar_layout, this);
        mLeftButton = (Button) findViewById(R.id.button_left);
        mRightButton = (Button) findViewById(R.id.button_right);
        mContentView = (FrameLayout) findViewById(R.id.fl_content);
        mRightCheckBox = (ImageView) findViewById(R.id.checkbox_right);
        mDivider = findViewById(R.id.v_divider);

    }

    /**
     * Views added here go into the fl_content FrameLayout rather than the toolbar itself, where
     * later children draw over earlier ones.
     */
    public void addContentView(View v, ViewGroup.LayoutParams params) {
        mContentView.addView(v, params);
    }

    public void removeContentView(View v) {
        mContentView.removeView(v);
    }

    /**
     * A button whose lookup returned null is skipped; passing a null listener replaces that
     * button's current listener with null.
     */
    public void setButtonClickListener(OnClickListener leftListener, OnClickListener rightListener) {
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(leftListener);
        }
        if (mRightButton != null) {
            mRightButton.setOnClickListener(rightListener);
        }
    }


    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and passes it straight to
     * the divider.
     */
    public void setDividerVisible(int visible) {
        mDivider.setVisibility(visible);

    }

    public void setLeftButtonBackgroundResource(int background) {
        mLeftButton.setBackgroundResource(background);

    }

    public void setLeftButtonEnabled(boolean enable) {
        mLeftButton.setEnabled(enable);
    }

    public void setLeftButtonOnClickListener(OnClickListener l) {
        mLeftButton.setOnClickListener(l);
    }

    public void setLeftButtonText(CharSequence text) {
        mLeftButton.setText(text);
    }

    public void setLeftButtonVisibility(int visible) {
        mLeftButton.setVisibility(visible);
    }

    public void setRightButtonBackgroundResource(int background) {
        mRightButton.setBackgroundResource(background);
    }

    public void setRightButtonOnClickListener(OnClickListener l) {
        mRightButton.setOnClickListener(l);
    }

    public void setRightButtonText(CharSequence text) {
        mRightButton.setText(text);
    }

    public void setRightButtonVisibility(int visible) {
        mRightButton.setVisibility(visible);
    }

    public void setRightCheckBoxBackgroudResource(int resId) {
        mRightCheckBox.setBackgroundResource(resId);

    }

    public void setRightCheckBoxClickListener(OnClickListener l) {
        mRightCheckBox.setOnClickListener(l);
    }

    public void setRightCheckBoxResource(int resId) {
        mRightCheckBox.setImageResource(resId);
    }

    public void setRightCheckBoxVisibility(int visible) {
        mRightCheckBox.setVisibility(visible);
    }

    /**
     * This boolean overload calls setEnabled on the right button, so it changes the enabled state,
     * while the int overload sets visibility.
     */
    public void setRightButtonVisibility(boolean enable) {
        mRightButton.setEnabled(enable);
    }

}
