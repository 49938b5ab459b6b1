/*
 * Builds a dialog with an optional title, two optional text blocks and up to three text menus,
 * configured through chained setters before it is shown. The setters only store values. onCreate
 * inflates dialog_my, makes visible each view whose text is non-empty, wires the click listeners
 * and applies the non-zero colours, so setters called after onCreate are not applied to the views.
 * A menu click hands the dialog and the clicked TextView to the MyDialog.OnClickListener given for
 * that menu.
 */
package com.base.window;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.R;

/**
 * 自定义对话框，最多3个选择按钮
 */
public class MyDialog extends AlertDialog {

    private String mTitleContent;
    private String mTopContent,mBottomContent;
    private TextView mTitle;
    private TextView mContentTop,mContentBottom;
    private View mLeftCenterLine,mCenterRightLine;
    /**
     * A value of 0 means the colour was never set, because onCreate applies only non-zero colours.
     */
    private int mTitleTextColor,mContentTextColor;
    private int mLeftMenuTextColor,mCenterMenuTextColor,mRightMenuTextColor;
    private String mLeftMenuInfo,mCenterMenuInfo,mRightMenuInfo;
    private TextView mLeftMenu,mCenterMenu,mRightMenu;
    private OnClickListener mLeftListener,mCenterListener,mRightListener;

    public MyDialog(Context context) {
        super(context);
        init();
    }

    public MyDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public MyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up after setContentView, or findViewById finds nothing in this
        // dialog.
        setContentView(R.layout.dialog_my);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mContentTop = (TextView) findViewById(R.id.tv_content_top);
        mContentBottom = (TextView) findViewById(R.id.tv_content_bottom);
        mLeftMenu = (TextView) findViewById(R.id.tv_left);
        mCenterMenu = (TextView) findViewById(R.id.tv_center);
        mRightMenu = (TextView) findViewById(R.id.tv_right);
        mLeftCenterLine = findViewById(R.id.line_left_center);
        mCenterRightLine = findViewById(R.id.line_center_right);

        // A view with null or empty text keeps the visibility the layout gives it, so calling a
        // setter with an empty string has the same effect as never calling it.
        if (!TextUtils.isEmpty(mTitleContent)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mTitleContent);
        }
        if (!TextUtils.isEmpty(mTopContent)) {
            mContentTop.setVisibility(View.VISIBLE);
            mContentTop.setText(mTopContent);
        }
        if (!TextUtils.isEmpty(mBottomContent)) {
            mContentBottom.setVisibility(View.VISIBLE);
            mContentBottom.setText(mBottomContent);
        }

        // Each separator follows the menu on its left: the left-center line appears with the left
        // menu and the center-right line with the center menu, while the right menu brings no
        // line.
        if (!TextUtils.isEmpty(mLeftMenuInfo)) {
            mLeftMenu.setVisibility(View.VISIBLE);
            mLeftCenterLine.setVisibility(View.VISIBLE);
            mLeftMenu.setText(mLeftMenuInfo);
        }
        if (!TextUtils.isEmpty(mCenterMenuInfo)) {
            mCenterMenu.setVisibility(View.VISIBLE);
            mCenterRightLine.setVisibility(View.VISIBLE);
            mCenterMenu.setText(mCenterMenuInfo);
        }
        if (!TextUtils.isEmpty(mRightMenuInfo)) {
            mRightMenu.setVisibility(View.VISIBLE);
            mRightMenu.setText(mRightMenuInfo);
        }

        // With no listener given, no click handler is attached to that menu here.
        if (mLeftListener != null) {
            mLeftMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing here dismisses the dialog, so a listener that should close it must
                    // call dismiss on the dialog it receives.
                    mLeftListener.onClick(MyDialog.this,mLeftMenu);
                }
            });
        }
        if (mCenterListener != null) {
            mCenterMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCenterListener.onClick(MyDialog.this,mCenterMenu);
                }
            });
        }
        if (mRightListener != null) {
            mRightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRightListener.onClick(MyDialog.this,mRightMenu);
                }
            });
        }

        // Because 0 is the not-set marker, a colour value of exactly 0 is never applied and the
        // layout's colour stays.
        if (mTitleTextColor != 0) {
            mTitle.setTextColor(mTitleTextColor);
        }
        if (mContentTextColor != 0) {
            // One colour is applied to both content blocks; they cannot be coloured separately.
            mContentTop.setTextColor(mContentTextColor);
            mContentBottom.setTextColor(mContentTextColor);
        }
        if (mLeftMenuTextColor != 0) {
            mLeftMenu.setTextColor(mLeftMenuTextColor);
        }
        if (mCenterMenuTextColor != 0) {
            mCenterMenu.setTextColor(mCenterMenuTextColor);
        }
        if (mRightMenuTextColor != 0) {
            mRightMenu.setTextColor(mRightMenuTextColor);
        }
    }

    /**
     * Overloads the inherited setTitle for String arguments, so a call like setTitle("x") only
     * stores the text for onCreate and does not touch the title directly.
     */
    public MyDialog setTitle(String title) {
        mTitleContent = title;
        return this;
    }

    /**
     * Sets the upper text block that setContent also writes; the two setters overwrite the same
     * field.
     */
    public MyDialog setTopContent(String content) {
        mTopContent = content;
        return this;
    }

    /** The dialog's message: its top content. */
    public MyDialog setContent(String content) {
        return setTopContent(content);
    }

    public MyDialog setBottomContent(String content) {
        mBottomContent = content;
        return this;
    }

    public MyDialog setTitleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    public MyDialog setContentTextColor(int color) {
        mContentTextColor = color;
        return this;
    }

    public MyDialog setLeftMenuTextColor(int color) {
        mLeftMenuTextColor = color;
        return this;
    }

    public MyDialog setCenterMenuTextColor(int color) {
        mCenterMenuTextColor = color;
        return this;
    }

    public MyDialog setRigthMenuTextColor(int color) {
        mRightMenuTextColor = color;
        return this;
    }

    /** Whether a touch outside the dialog closes it. */
    public MyDialog setOnTouchOutsideCanceled(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Text and listener are stored together; empty text keeps the menu's layout visibility even
     * when a listener is given.
     */
    public MyDialog setLeftMenu(String text,OnClickListener onClickListener) {
        mLeftMenuInfo = text;
        mLeftListener = onClickListener;
        return this;
    }

    public MyDialog setCenterMenu(String text,OnClickListener onClickListener) {
        mCenterMenuInfo = text;
        mCenterListener = onClickListener;
        return this;
    }

    public MyDialog setRightMenu(String text,OnClickListener onClickListener) {
        mRightMenuInfo = text;
        mRightListener = onClickListener;
        return this;
    }

    /**
     * Receives the dialog as well as the tapped menu, so one listener can be shared across menus
     * and still tell them apart.
     */
    public interface OnClickListener{
        void onClick(MyDialog dialog, TextView menu);
    }
}
