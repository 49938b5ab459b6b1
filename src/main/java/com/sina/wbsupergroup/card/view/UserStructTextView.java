/*
 * Splits a message around the first "@screenName " mention of a given user and shows the text
 * before and after it in two TextViews, dropping the mention itself. display() picks which parts
 * are visible. onMeasure() then caps the after-text width to the space the before-text leaves, and
 * hides the after-text when nothing is left. The style setters apply the same value to both parts.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.account.model.JsonUserInfo;

/**
 * 以 "@用户昵称 " 为界，分前后两段显示文字的控件
 */
public class UserStructTextView extends LinearLayout {
    private final static String TAG = "UserStructTextView";

    private TextView mTvBefore;
    private TextView mTvAfter;


    public UserStructTextView(Context context) {
        super(context);
        init();
    }

    public UserStructTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the two-part layout into this view and gives both parts white text with a radius-1
     * shadow in the half-black colour.
     */
    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.user_struct_textview, this);
        mTvBefore = (TextView) v.findViewById(R.id.tv_before);
        mTvAfter = (TextView) v.findViewById(R.id.tv_after);
        setShadowLayer(1f, 0, 0, getResources().getColor(R.color.common_black_50));
        setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Puts the whole message in the after-text and hides the before-text. It is used whenever no
     * split is possible.
     */
    private void showSingleText(String msg) {
        if (TextUtils.isEmpty(msg)) {
            setVisibility(GONE);
        } else {
            mTvAfter.setVisibility(VISIBLE);
            mTvAfter.setText(msg);
        }
        mTvBefore.setVisibility(GONE);
    }

    /**
     * Clears any width cap left by an earlier measure pass first. An empty message hides the view
     * unless a user is given; in that case the view stays visible with both parts hidden.
     */
    public void display(String msg, JsonUserInfo jsonUserInfo) {
        mTvAfter.setMaxWidth(Integer.MAX_VALUE);
        if (TextUtils.isEmpty(msg)) {
            if (jsonUserInfo != null) {
                setVisibility(VISIBLE);
                mTvBefore.setVisibility(GONE);
                mTvAfter.setVisibility(GONE);
            } else {
                setVisibility(GONE);
            }
            return;
        }
        setVisibility(VISIBLE);
        if (jsonUserInfo == null) {
            showSingleText(msg);
            return;
        }
        String screen = jsonUserInfo.getScreenName();
        if (TextUtils.isEmpty(screen)) {
            showSingleText(msg);
            return;
        }

        // The trailing space is part of the marker, so "@Tom" at the very end of the message does
        // not match.
        String tag = "@" + screen + " ";
        int headIndex = msg.indexOf(tag);
        if (headIndex < 0) {
            showSingleText(msg);
            return;
        }

        // Example: with the message "Hi @Tom welcome" and the screen name "Tom", the tag is "@Tom
        // " and is found at 3, so before is "Hi " and after is "welcome".
        String before = msg.substring(0, headIndex);

        String after = msg.substring(headIndex + tag.length());

        if (TextUtils.isEmpty(before)) {
            mTvBefore.setVisibility(GONE);
        } else {
            mTvBefore.setText(before);
            mTvBefore.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(after)) {
            mTvAfter.setVisibility(GONE);
        } else {
            mTvAfter.setText(after);
            mTvAfter.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int beforeWidth = 0;
        if (mTvBefore.getVisibility() == VISIBLE) {
            beforeWidth = mTvBefore.getMeasuredWidth() ;
        }
        int aftestWidth = width - beforeWidth;
        if (aftestWidth > 0) {
            mTvAfter.setMaxWidth(aftestWidth);
        } else {
            mTvAfter.setVisibility(GONE);
        }
        if (mTvAfter.getVisibility() == VISIBLE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED);
            mTvAfter.measure(widthSpec, heightMeasureSpec);
            mTvAfter.getMeasuredWidth();
        }
    }

    /**
     * The shadow, colour and size setters forward the same values to both parts, so they always
     * look alike.
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        mTvBefore.setShadowLayer(radius, dx, dy, color);
        mTvAfter.setShadowLayer(radius, dx, dy, color);
    }

    public void setTextColor(int color) {
        mTvBefore.setTextColor(color);
        mTvAfter.setTextColor(color);
    }

    public void setTextSize(int unit, int size) {
        mTvBefore.setTextSize(unit, size);
        mTvAfter.setTextSize(unit, size);
    }

    public void setAvartarSize(int size) {

    }

    public void setAvartarVSize(int vsize) {

    }
}
