/*
 * The base layout is set first and its bar views are looked up. Then the subclass layout is
 * inflated into the content container. Only after that do initTitleBar and initView run, so both
 * can reach bar and content views. The back and right buttons report to this activity's onClick,
 * while the add and close icons get no listener here.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import cn.com.galvevio.sports.R;

/**
 * A screen with a title bar (back and right text buttons, title, add and close icons) above the
 * content layout of getLayoutResId(). Subclasses set the bar up in initTitleBar and their content
 * in initView; clicks on the back and right buttons go to their onClick.
 */
public abstract class BaseTitleBarActivity extends BaseSportActivity implements View.OnClickListener {
    protected TextView backButton;
    protected TextView titleText;
    protected TextView rightButton;
    protected ImageView addButton;
    protected ImageView closeButton;
    private View titleBar;

    protected abstract int getLayoutResId();

    protected abstract void initTitleBar();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title_bar);
        titleBar = findViewById(R.id.layout_title_bar);
        backButton = findViewById(R.id.tv_title_bar_back);
        titleText = findViewById(R.id.tv_title_bar_title);
        rightButton = findViewById(R.id.tv_title_bar_right);
        addButton = findViewById(R.id.iv_title_bar_add);
        closeButton = findViewById(R.id.iv_title_bar_close);
        getLayoutInflater().inflate(getLayoutResId(), (ViewGroup) findViewById(R.id.layout_title_bar_content), true);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Listeners are set before initTitleBar, so a subclass that sets its own listener there
        // replaces this one.
        initTitleBar();
        initView(savedInstanceState);
    }

    protected void setTitleBarColor(@ColorRes int colorRes) {
        // Works only after onCreate has looked up titleBar, which is null before then; colorRes is
        // applied as a background resource.
        titleBar.setBackgroundResource(colorRes);
    }
}
