/*
 * Builds a list footer that shows a small loading spinner beside a line of text and switches
 * between five display modes. init nests a horizontal LinearLayout inside a full-size
 * RelativeLayout inside this view, adds the spinner and text to it, applies the default skin and
 * starts in normal mode. Each set…Mode method records its mode, which getMode returns, and sets
 * the text and which of the two children are visible. Only loading mode shows the spinner, and
 * only blank mode hides the text.
 */
package com.sina.wbsupergroup.sdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.widget.loading.WBLoadingView;
import com.sina.weibo.wcff.utils.DeviceInfo;

/**
 * 通用loadmoreView
 *
 */
public class CommonLoadMoreView extends RelativeLayout {

    private final int DEFAULT_TEXT_SIZE = 12;

    public static final int MODE_NORMAL = 1;
    public static final int MODE_LOADING = 2;
    public static final int MODE_EMPTY = 3;
    public static final int MODE_NO_NET = 4;
    public static final int MODE_IO_ERROR = 5;


    protected TextView mTextView;
    protected LinearLayout mLy;
    protected RelativeLayout mContanier;

    /**
     * Id given to the outer container; protected so subclasses can refer to it.
     */
    protected static final int LINEARLAYOUT_ID = 1;
    private WBLoadingView mProgressBar;
    /**
     * Starts as MODE_NORMAL; init then calls setNormalMode, which sets it again along with the
     * matching text.
     */
    private int mode = 1;

    public CommonLoadMoreView(Context context) {
        super(context);
        init(context, DEFAULT_TEXT_SIZE);
    }

    public CommonLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, DEFAULT_TEXT_SIZE);
    }

    public CommonLoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, DEFAULT_TEXT_SIZE);
    }

    public CommonLoadMoreView(Context context, int textSizeSp) {
        super(context);
        init(context, textSizeSp);
    }


    private void init(Context context, int textSizeSp) {
        mContanier = new RelativeLayout(context);
        mContanier.setId(LINEARLAYOUT_ID);
        ViewGroup.LayoutParams layoutParams =new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        mContanier.setLayoutParams(layoutParams);
        this.addView(mContanier);

        mLy = new LinearLayout(context);
        mLy.setOrientation(LinearLayout.HORIZONTAL);
        mLy.setGravity(Gravity.CENTER);
        // Runs while the constructor is still in progress, so an override in a subclass sees that
        // subclass's own fields not yet initialized.
        setLyLayoutParams();
        mContanier.addView(mLy);

        mProgressBar = new WBLoadingView(context);
        // The spinner is a square of the progressbar_width dimension, with a 6 dp gap before the
        // text.
        int length = (int)getResources().getDimension(R.dimen.progressbar_width);
        LinearLayout.LayoutParams lpProgressbar = new LinearLayout.LayoutParams(
                length, length);
        lpProgressbar.rightMargin = DeviceInfo.convertDpToPx(6);
        mLy.addView(mProgressBar, lpProgressbar);
        mTextView = new TextView(context);
        // LayoutParams here is the RelativeLayout nested class; when added to the LinearLayout it
        // is converted, keeping the wrap-content width and the sta_height height.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                context.getResources().getDimensionPixelSize(
                        R.dimen.sta_height));
        mTextView.setLayoutParams(lp);
        // The initial size is applied in dp, so it ignores the user's font scale, whereas
        // setTextSizeSp uses sp.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setText(R.string.more_and_more);
        mLy.addView(mTextView);

        initSkin();
        setNormalMode();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Every initSkin overload sets the transparent background; they differ only in where the text
     * color comes from, here the theme color for detail_middletab_count_text.
     */
    public void initSkin(){
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.sg_foundation_transparent));
        mTextView.setTextColor(Theme.getInstance(getContext()).getColorFromIdentifier(R.color.detail_middletab_count_text));
    }

    public void initSkin(int backgroundDrawableId, int textColorIdentifier){
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.sg_foundation_transparent));
        mTextView.setTextColor(Theme.getInstance(getContext()).getColorFromIdentifier(textColorIdentifier));

    }

    public void initSkin(Drawable bgDrawable, ColorStateList textColor){
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.sg_foundation_transparent));
        mTextView.setTextColor(textColor);

    }

    public void initSkin(ColorStateList textColor){
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.sg_foundation_transparent));
        mTextView.setTextColor(textColor);
    }

    /**
     * Hides both children, leaving only the container's space.
     */
    public void setBlankMode() {
        mode = MODE_EMPTY;
        mProgressBar.setVisibility(View.GONE);
        mTextView.setVisibility(View.GONE);
    }

    public void setIoErrorMode() {
        mode = MODE_IO_ERROR;
        mTextView.setText(R.string.empty_prompt_bad_network);
        mTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    public void setLoadingMode() {
        mode = MODE_LOADING;
        mTextView.setText(R.string.loadinfo);
        mTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the row the loadmore_item_height height at full width; subclasses may override it to
     * change the row's layout.
     */
    protected void setLyLayoutParams() {
        if (mLy != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.loadmore_item_height));
            mLy.setLayoutParams(params);
        }
    }

    public void setNoNetMode() {
        mode = MODE_NO_NET;
        mTextView.setText(R.string.weibo_nonet_error_title);
        mTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    public void setNormalMode() {
        mode = MODE_NORMAL;
        mTextView.setText(R.string.more_and_more);
        mTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 设置Text的文字
     */
    public void setText(int resID) {
        mTextView.setText(resID);
    }

    /**
     * 设置Text文字的大小
     */
    public void setTextSizeSp(int textSizeSp) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    /**
     * 设置Text的文字
     */
    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    /**
     * Ignores null so the row keeps its current layout.
     */
    protected void setLyLayoutParams(RelativeLayout.LayoutParams params) {
        if (params != null) {
            mLy.setLayoutParams(params);
        }
    }
}
