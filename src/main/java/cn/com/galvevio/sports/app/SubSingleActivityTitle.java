/*
 * Hosts a single screen under a shared title bar. onCreate inflates activity_second_layout_title
 * and stores the title views. onPostCreate then applies the title text, left text, arrow icon and
 * an optional background from the launching intent's extras. An optional theme extra is applied
 * before super.onCreate so that it affects the inflated layout. Fragments can show or hide the
 * whole bar through fragmentCallback, and the view fields are only set once onCreate has run.
 */
package cn.com.galvevio.sports.app;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;

public class SubSingleActivityTitle extends SubActivity {
    private RelativeLayout titleLayout;
    private View bottomShadow;
    private TextView titleText;
    private TextView leftTitleText;
    private int titleBackgroundResId;
    private boolean showLeftTitle = false;
    protected ImageView leftIcon;

    /**
     * When is_left is true, the title goes into the left text with a grey arrow; otherwise it goes
     * into the centred title. The left branch uses leftTitleText and leftIcon without a null
     * check, so call this only after onCreate.
     */
    public void setTitleAndLeftIcon(CharSequence title, boolean is_left) {
        if (is_left) {
            leftTitleText.setText(title);
            leftIcon.setImageResource(R.drawable.toolbar_arrow_left_grey);
        } else {
            if (titleText != null) {
                titleText.setText(title);

            }
        }
    }

    public View getBottomShadow() {
        return bottomShadow;
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public TextView getTitleText() {
        return titleText;
    }

    @Override
    public void fragmentCallback(Fragment fragment, Bundle bundle) {
        super.fragmentCallback(fragment, bundle);
        // A bundle without "title_state" leaves the bar as it is; false uses GONE, so the bar also
        // gives up its layout space.
        if (bundle != null && bundle.containsKey("title_state")) {
            if (bundle.getBoolean("title_state")) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // -1 means no theme was requested; setTheme has to run before super.onCreate and
        // setContentView for the theme to reach the inflated views.
        int extra_theme = getIntent().getIntExtra("key_activity_theme", -1);
        if (extra_theme != -1) {
            setTheme(extra_theme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_layout_title);

        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        leftIcon = (ImageView) findViewById(R.id.iv_title_left);
        ImageView rightImageView = (ImageView) findViewById(R.id.iv_title_right);
        TextView adView = (TextView) findViewById(R.id.tv_ad);
        leftTitleText = (TextView) findViewById(R.id.tv_news_title_left);
        Button commentButton = (Button) findViewById(R.id.btn_title_comment);
        TextView titleButton = (TextView) findViewById(R.id.btn_title_post);
        bottomShadow = findViewById(R.id.title_bottom_shadow);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("title");
            String _title_left = getIntent().getExtras().getString("key_title_left");
            // A missing key reads as false, so the title goes to the centre.
            showLeftTitle = getIntent().getExtras().getBoolean("key_is_title_show_left");
            setTitleAndLeftIcon(title, showLeftTitle);
            // A missing key reads as 0, which the check below treats as no custom background.
            titleBackgroundResId = getIntent().getExtras().getInt("title_background_resid");
            // This runs after setTitleAndLeftIcon, so a non-empty left title replaces any text and
            // grey arrow set there with white text and a white arrow.
            if(!TextUtils.isEmpty(_title_left)){
                leftTitleText.setTextColor(Color.WHITE);
                leftTitleText.setText(_title_left);
                leftIcon.setImageResource(R.drawable.toolbar_arrow_left_white);
            }
        }
        // The title text turns white only when a background resource was supplied.
        if (titleBackgroundResId != 0) {
            titleText.setTextColor(Color.WHITE);
            titleLayout.setBackgroundResource(titleBackgroundResId);
        }
        setFullScreen(true);
        setStatusBarColor(true);
    }
}
