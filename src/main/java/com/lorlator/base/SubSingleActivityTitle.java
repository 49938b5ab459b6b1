/*
 * Shows a title bar above content and styles it from intent extras, with an optional theme chosen
 * before the activity is created. onCreate applies the theme, inflates the layout and caches the
 * bar's views, and onPostCreate applies the title, the left text and the background before calling
 * the full-screen and status-bar setup. Fragments can show or hide the bar by sending a bundle
 * through fragmentCallback. titleView and titleLayout are the same view, so both
 * setNativeTitleLayoutBg overloads restyle the bar that fragmentCallback hides.
 */
package com.lorlator.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlator.R;

public class SubSingleActivityTitle extends BaseMatchActivity {

    /**
     * Bundle key for fragmentCallback: true shows the bar, false removes it from layout.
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
     * Read from "title_background_resid"; 0, the default when the key is missing, keeps the
     * layout's own background.
     */
    private int mTitleBackgroundResId;

    private View titleView;

    private TextView mBtnPost;

    private boolean isTitleLeft = false;
    private View titleBottomShadow;
    @Override
    public void fragmentCallback(Fragment fragment, Bundle args) {
        super.fragmentCallback(fragment, args);
        // Bundles without the key leave the bar's visibility as it was.
        if (args != null && args.containsKey(TITLE_VISIBLE)) {
            boolean visible = args.getBoolean(TITLE_VISIBLE);
            if (visible) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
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
        // The post button becomes visible as a side effect of getting it.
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

    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A value of -1, which is also the default when the extra is missing, means keep the
        // manifest theme.
        int themeResId = getIntent().getIntExtra("key_activity_theme", -1);
        if(themeResId != -1){
            // The theme has to be set before super.onCreate and setContentView so that the
            // inflated views use it.
            setTheme(themeResId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sssdk_activity_second_layout_title);

        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        // Same object as titleLayout, so a background set through either one shows on the same
        // bar.
        titleView = titleLayout;
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mLeftView = (ImageView) findViewById(R.id.iv_title_left);
        mRightView = (ImageView) findViewById(R.id.iv_title_right);
        mAdTitelView = (TextView) findViewById(R.id.tv_ad);
        mTitleNewsView = (TextView) findViewById(R.id.tv_news_title_left);
        mBtnRightView = (Button) findViewById(R.id.btn_title_comment);
        mBtnPost = (TextView) findViewById(R.id.btn_title_post);
        titleBottomShadow = findViewById(R.id.title_bottom_shadow);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Without extras the title stays as inflated, and the background check below sees 0.
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("title");
            String left_title = getIntent().getExtras().getString("key_title_left");
            isTitleLeft = getIntent().getExtras().getBoolean("key_is_title_show_left");
            // Title placement comes from the "key_is_title_show_left" extra, which defaults to
            // false, meaning the centred title.
            setTitleText(title, isTitleLeft);
            mTitleBackgroundResId = getIntent().getExtras().getInt("title_background_resid");
            // Runs after setTitleText, so a non-empty left title overwrites that text in
            // mTitleNewsView and turns the arrow white.
            if (!TextUtils.isEmpty(left_title)) {
                mTitleNewsView.setTextColor(Color.WHITE);
                mTitleNewsView.setText(left_title);
                mLeftView.setImageResource(R.drawable.sssdk_toolbar_arrow_left_white);
            }
        }

        if (mTitleBackgroundResId != 0) {
            // A custom background forces white title text.
            mTitleView.setTextColor(Color.WHITE);
            titleLayout.setBackgroundResource(mTitleBackgroundResId);
        }

        // Called after the extras are applied, once the views are populated.
        setFullScreen(true);
        setStatusBarColor(true);
    }

    public void setAdTitleText(CharSequence title) {
        // Only the text changes; the label's visibility stays as the layout defines it.
        mAdTitelView.setText(title);
    }

    public void setNativeTitleLayoutBg(int resid) {
        // The int is passed to setBackgroundColor, so it is a colour value, not a resource id.
        titleView.setBackgroundColor(resid);
    }

    public void setTitleText(CharSequence title, boolean isTitleShowLeft) {
        // On the left-aligned path the back arrow is switched to the grey drawable; the centred
        // path leaves the arrow alone.
        if (isTitleShowLeft) {
            mTitleNewsView.setText(title);
            mLeftView.setImageResource(R.drawable.sssdk_toolbar_arrow_left_grey);
        } else {
            if (mTitleView != null) {
                mTitleView.setText(title);
            }
        }
    }

    public void setNativeTitleLayoutBg(Drawable bg) {
        titleView.setBackgroundDrawable(bg);
    }
}
