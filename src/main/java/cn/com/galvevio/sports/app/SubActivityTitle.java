/*
 * An activity base that wraps a screen in a shared layout with a title bar, a left arrow with
 * optional left-aligned title text, right-side image, button and text slots, shadow views and a
 * content frame for subclasses. onCreate inflates the layout and looks up the views. onPostCreate
 * then reads the intent extras title, key_title_left, key_is_title_show_left, titleColor and
 * title_background_resid to set the title text, colors and background. Fragments can show or hide
 * the whole bar through fragmentCallback. An optional listener is told when the activity finishes.
 */
package cn.com.galvevio.sports.app;

import android.graphics.Color;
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

import cn.com.galvevio.sports.R;

public class SubActivityTitle extends SubActivity {

    protected FrameLayout contentFrame;
    protected ImageView leftView;
    protected ImageView rightView;
    protected Button btnRightView;
    private TextView postRightBtn;
    private View titleLayoutShadow;
    private View titleBottomShadow;
    private RelativeLayout titleLayout;
    private boolean titleShowLeft = false;
    private TextView titleView;
    private TextView newsTitleLeftView;
    /**
     * Zero means no background extra was given, and the layout's own background stays.
     */
    private int titleBackgroundResId;
    private ActivityFinishListener activityFinishListener;

    public interface ActivityFinishListener {
        void activityFinish();
    }

    public ImageView getLeftView() {
        return leftView;
    }

    public View getTitleLayoutShadow() {
        return this.titleLayoutShadow;
    }

    /** The line under the title bar. */
    public View getBottomLine() {
        return titleBottomShadow;
    }

    public ImageView getRightView() {
        return rightView;
    }

    public void setActivityFinishListener(ActivityFinishListener activityFinishListener) {
        this.activityFinishListener = activityFinishListener;
    }

    @Override
    public void finish() {
        super.finish();
        // The listener runs after super.finish(), so finishing has already been requested when it
        // is called.
        if (activityFinishListener != null) {
            activityFinishListener.activityFinish();
        }
    }

    @Override
    public void fragmentCallback(Fragment fragment, Bundle data) {
        super.fragmentCallback(fragment, data);
        // The bar changes only when title_state is present. If the key is absent, its visibility
        // is left as it is.
        if (data != null && data.containsKey("title_state")) {
            if (data.getBoolean("title_state")) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        }
    }

    public Button getBtnRightView() {
        return btnRightView;
    }

    public TextView getPostRightBtn() {
        // Calling this getter also makes the post button visible.
        postRightBtn.setVisibility(View.VISIBLE);
        return postRightBtn;
    }

    public View getTitleBottomShadow() {
        return titleBottomShadow;
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they return null.
        setContentView(R.layout.activity_second_layout_title);


        contentFrame = findViewById(R.id.activity_content);
        ImageView activityBgView = findViewById(R.id.iv_activity_bg);
        titleLayout = findViewById(R.id.layout_title);
        titleView = findViewById(R.id.tv_title);
        leftView = findViewById(R.id.iv_title_left);
        rightView = findViewById(R.id.iv_title_right);
        TextView rightViewText = findViewById(R.id.tv_ad);
        newsTitleLeftView = findViewById(R.id.tv_news_title_left);
        btnRightView = findViewById(R.id.btn_title_comment);
        postRightBtn = findViewById(R.id.btn_title_post);
        titleBottomShadow = findViewById(R.id.title_bottom_shadow);
        titleLayoutShadow = findViewById(R.id.view_shadow);
        setFullScreen(true, titleLayout);
        setNavigationBarBackgroundColor(Color.parseColor("#f8f8f8"));
        setStatusBarColor(true);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so title settings from the intent take
        // precedence over any set there.
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("title");
            String titleLeft = getIntent().getExtras().getString("key_title_left");
            titleShowLeft = getIntent().getExtras().getBoolean("key_is_title_show_left");
            String titleColor = getIntent().getExtras().getString("titleColor");
            setTitleText(title, titleShowLeft, titleColor);
            titleBackgroundResId = getIntent().getExtras().getInt("title_background_resid");
            // This runs after setTitleText, so a left title switches the arrow to the white one
            // even when setTitleText chose the grey arrow.
            if (!TextUtils.isEmpty(titleLeft)) {
                newsTitleLeftView.setTextColor(Color.WHITE);
                newsTitleLeftView.setText(titleLeft);
                leftView.setImageResource(R.drawable.sssdk_toolbar_arrow_left_white);
            }
        }
        // A background resource forces white title text and overrides any titleColor applied by
        // setTitleText.
        if (titleBackgroundResId != 0) {
            titleView.setTextColor(Color.WHITE);
            titleLayout.setBackgroundResource(titleBackgroundResId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar color is set again on every resume, not just once in onCreate.
        setStatusBarColor(true);
    }

    public void setActivityContentColor(int textColor) {
        // contentFrame is null until onCreate has run, so calls made before then are ignored.
        if (contentFrame != null) {
            contentFrame.setBackgroundColor(textColor);
        }
    }

    public void setRightView(@DrawableRes int drawable) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setImageResource(drawable);
    }

    public void setTitleLayoutShadow(boolean show) {
        if (titleLayoutShadow != null) {
            if (show) {
                titleLayoutShadow.setVisibility(View.VISIBLE);
            } else {
                titleLayoutShadow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When show is true, the text goes into the left title view with the grey arrow, and
     * titleColor is ignored. When show is false, the main title view is used, and a non-empty
     * titleColor goes through Color.parseColor, which throws on an unrecognized string such as
     * "blue1".
     */
    public void setTitleText(CharSequence titleTxt, boolean show, String titleColor) {
        if (show) {
            newsTitleLeftView.setText(titleTxt);
            leftView.setImageResource(R.drawable.toolbar_arrow_left_grey);
        } else {
            if (titleView != null) {
                titleView.setText(titleTxt);
                if (!TextUtils.isEmpty(titleColor)) {
                    titleView.setTextColor(Color.parseColor(titleColor));
                }
            }
        }
    }

}
