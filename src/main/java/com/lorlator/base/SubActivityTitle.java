/*
 * Builds a screen with a title bar around a content frame and lets callers restyle the bar at
 * runtime. onCreate inflates the layout and caches the bar's views, and onPostCreate then styles
 * them from intent extras, so the getters and setters work only after onCreate. Fragments can show
 * or hide the whole bar through fragmentCallback, and an optional listener is told whenever
 * finish() runs. titleView and titleLayout refer to the same RelativeLayout, so changing the
 * background through either one changes the same bar.
 */
package com.lorlator.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.lorlator.R;

public class SubActivityTitle extends BaseMatchActivity {

    /**
     * Bundle key that fragmentCallback reads: true shows the title bar, false removes it from
     * layout.
     */
    public static final String TITLE_VISIBLE = "title_state";

    private TextView mTitleView;

    protected ImageView mLeftView;

    protected ImageView mRightView;

    protected Button mBtnRightView;

    protected ImageView mSecondRightView;

    private TextView mTitleNewsView;

    private TextView mAdTitelView;

    private RelativeLayout titleLayout;

    /**
     * Taken from the "title_background_resid" extra; 0 means no background override.
     */
    private int mTitleBackgroundResId;

    protected FrameLayout activityContent;

    protected ImageView activityBg;

    private View titleLayoutShadow;

    private View titleView;

    private TextView mBtnPost;

    /**
     * Set from the "key_is_title_show_left" extra; false puts the title in mTitleView.
     */
    private boolean isTitleLeft = false;

    /**
     * Null unless setOnActivityFinishListener was called; finish() checks for null before using
     * it.
     */
    private OnActivityFinishListener activityFinishListener;
    private View titleBottomShadow;

    @Override
    public void finish() {
        // The listener runs after super.finish(), so it is told only once the finish request has
        // been made.
        super.finish();
        if(activityFinishListener!=null){
            activityFinishListener.activityFinish();
        }
    }

    @Override
    public void fragmentCallback(Fragment fragment, Bundle args) {
        super.fragmentCallback(fragment, args);
        // A bundle without TITLE_VISIBLE leaves the bar's visibility as it was.
        if (args != null && args.containsKey(TITLE_VISIBLE)) {
            boolean visible = args.getBoolean(TITLE_VISIBLE);
            if (visible) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the bar gives up its space to the content below
                // it.
                titleLayout.setVisibility(View.GONE);
            }
        }
    }

    public Button getBtnRightView() {
        return mBtnRightView;
    }

    public ImageView getLeftView() {
        return mLeftView;
    }

    public TextView getPostRightBtn() {
        // Asking for this button also makes it visible, so calling the getter only to read the
        // view still shows it.
        mBtnPost.setVisibility(View.VISIBLE);
        return mBtnPost;
    }

    public ImageView getRightView() {
        return mRightView;
    }

    public ImageView getSecondRightView() {
        return mSecondRightView;
    }

    public View getTitleBottomShadow() {
        return titleBottomShadow;
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public View getTitleLayoutShadow() {
        return titleLayoutShadow;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow and the left title area both close the screen.
        if (id == R.id.iv_title_left) {
            finish();

        } else if (id == R.id.layout_title_left) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup below would return
        // null.
        setContentView(R.layout.sssdk_activity_sub_title);
        activityContent = (FrameLayout) findViewById(R.id.activity_content);
        activityBg = (ImageView) findViewById(R.id.iv_activity_bg);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        // Aliased so the setNativeTitleLayoutBg overloads restyle the same bar.
        titleView = titleLayout;
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mLeftView = (ImageView) findViewById(R.id.iv_title_left);
        mRightView = (ImageView) findViewById(R.id.iv_title_right);
        mAdTitelView = (TextView) findViewById(R.id.tv_ad);
        mTitleNewsView = (TextView) findViewById(R.id.tv_news_title_left);
        mBtnRightView = (Button) findViewById(R.id.btn_title_comment);
        mBtnPost = (TextView) findViewById(R.id.btn_title_post);
        titleBottomShadow = findViewById(R.id.title_bottom_shadow);
        titleLayoutShadow = findViewById(R.id.view_shadow);

        // Runs after the views are cached, so titleLayout is non-null when passed on.
        this.setFullScreen(true, titleLayout);
        // "#f8f8f8" is parsed to an ARGB int before it is handed to the navigation bar setter.
        this.setNavigationBarBackgroundColor(Color.parseColor("#f8f8f8"));
        this.setStatusBarColor(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Without extras, nothing here applies and mTitleBackgroundResId stays at its default of
        // 0.
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("title");
            String left_title = getIntent().getExtras().getString("key_title_left");
            isTitleLeft = getIntent().getExtras().getBoolean("key_is_title_show_left");
            String titleColor = getIntent().getExtras().getString("titleColor");
            // For example, title "Home", show-left false and titleColor "#333333" put "Home" in
            // the centre title in that colour.
            setTitleText(title, isTitleLeft, titleColor);
            // getInt returns 0 when the key is missing, which the check below treats as "keep the
            // layout's background".
            mTitleBackgroundResId = getIntent().getExtras().getInt("title_background_resid");
            // A left title is applied after setTitleText, so it replaces any text that call put in
            // mTitleNewsView and switches the arrow from grey to white.
            if (!TextUtils.isEmpty(left_title)) {
                mTitleNewsView.setTextColor(Color.WHITE);
                mTitleNewsView.setText(left_title);
                mLeftView.setImageResource(R.drawable.sssdk_toolbar_arrow_left_white);
            }
        }

        if (mTitleBackgroundResId != 0) {
            // White text goes on top of a custom background and overrides any titleColor extra
            // applied above.
            mTitleView.setTextColor(Color.WHITE);
            titleLayout.setBackgroundResource(mTitleBackgroundResId);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on each resume, in addition to the call in onCreate.
        setStatusBarColor(true);
    }

    /**
     * Despite the name, the int is used as a colour value, not a resource id.
     */
    public void setActivityContentColor(int colorId){
        if(activityContent!=null){
            activityContent.setBackgroundColor(colorId);
        }
    }

    public void setAdTitleText(CharSequence title) {
        // A null title leaves the ad label's visibility and text unchanged.
        if (mAdTitelView != null && title != null) {
            mAdTitelView.setVisibility(View.VISIBLE);
            mAdTitelView.setText(title);
        }
    }

    public void setNativeTitleLayoutBg(int resid) {
        // The int goes to setBackgroundColor, so it must be a colour value such as 0xFFFFFFFF, not
        // a resource id.
        titleView.setBackgroundColor(resid);
    }

    public void setOnActivityFinishListener(OnActivityFinishListener listener){
        this.activityFinishListener = listener;
    }

    /**
     * Showing the icon and setting its image happen together, so callers need no separate
     * visibility call.
     */
    public void setRightView(@DrawableRes int resId) {
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setImageResource(resId);
    }

    public void setTitleLayoutShadow(boolean isShow) {
        if (titleLayoutShadow != null) {
            if (isShow) {
                titleLayoutShadow.setVisibility(View.VISIBLE);
            } else {
                titleLayoutShadow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * titleColor is used only for the centred title; in the left-aligned case it is ignored, and
     * the left arrow is set to grey.
     */
    public void setTitleText(CharSequence title, boolean isTitleShowLeft,String titleColor) {
        if (isTitleShowLeft) {
            mTitleNewsView.setText(title);
            mLeftView.setImageResource(R.drawable.sssdk_toolbar_arrow_left_grey);
        } else {
            if (mTitleView != null) {
                mTitleView.setText(title);
                if(!TextUtils.isEmpty(titleColor)){
                    // Color.parseColor throws IllegalArgumentException for strings it cannot
                    // parse, such as "red-ish".
                    mTitleView.setTextColor(Color.parseColor(titleColor));
                }
            }
        }
    }

    public void setNativeTitleLayoutBg(Drawable bg) {
        // Replaces the same bar background that the int overload colours.
        titleView.setBackgroundDrawable(bg);
    }

    /**
     * Callback that finish() fires after the activity is asked to close.
     */
    public interface OnActivityFinishListener{
        void activityFinish();
    }
}
