/*
 * The activity only inflates its layout and looks up the bar views. The rest is accessors that the
 * hosted fragment calls, plus setters that change the bar. Title text has two entry points,
 * setTitle and setTitleText, and both end in the same TextView. A theme request flows from
 * setBarTheme to setTitleBarStyle to setTitleBarTheme, which applies colours, an optional title
 * and icons, and then the status bar mode.
 */
package cn.com.galvevio.sports.app;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.webview.CustomBarTheme;
import cn.com.galvevio.sports.webview.WebViewTitleBars;

/**
 * Host of the web page fragments (BaseWebFragment, route sinasports://web.page): a title bar with
 * back (iv_bar_left), title, close (iv_bar_close_right) and share (iv_bar_more_right) above the
 * page. The fragment wires the buttons; the title follows the page, and the colours and icons
 * follow the bar theme that the page asks for.
 */
public class SubActivityWeb extends SubActivity {
    private RelativeLayout titleLayout;
    private TextView titleView;
    private ImageView leftView;
    private ImageView closeView;
    private ImageView shareView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_web);
        titleLayout = findViewById(R.id.layout_title);
        titleView = findViewById(R.id.tv_title);
        leftView = findViewById(R.id.iv_bar_left);
        closeView = findViewById(R.id.iv_bar_close_right);
        shareView = findViewById(R.id.iv_bar_more_right);
    }

    public ImageView getLeftView() {
        return leftView;
    }

    public ImageView getCloseView() {
        return closeView;
    }

    public ImageView getShareView() {
        return shareView;
    }

    /** The title of the bar. */
    public TextView getTitleView() {
        return titleView;
    }

    /** The button at the right end of the bar (share). */
    public ImageView getRightView() {
        // Returns the same view as getShareView.
        return shareView;
    }

    /** The navigation mode of the window's action bar, when the window has one. */
    public void setNavigationMode(int mode) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setNavigationMode(mode);
        }
    }

    public String getTitleText() {
        // Never returns null: a missing view or null text gives the empty string.
        CharSequence text = titleView == null ? null : titleView.getText();
        return text == null ? "" : text.toString();
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the window title and the bar's TextView in step; a null title clears the bar text.
        super.setTitle(title);
        setTitleText(title == null ? null : title.toString());
    }

    /** The bar style type of the page (see WebViewTitleBars.configForType). */
    public void setBarTheme(int styleType) {
        setTitleBarStyle(styleType);
    }

    public void setTitleBarStyle(int styleType) {
        setTitleBarTheme(WebViewTitleBars.configForType(styleType));
    }

    public void setTitleBarTheme(CustomBarTheme theme) {
        // Does nothing without a theme, its config or the bar layout, which is null until onCreate
        // has run.
        if (theme == null || theme.getConfig() == null || titleLayout == null) {
            return;
        }
        CustomBarTheme.TitleBarConfig config = theme.getConfig();
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setBackgroundColor(config.backgroundColor);
        titleView.setTextColor(config.textColor);
        // A null or empty config title leaves whatever title the page already set.
        if (config.title != null && config.title.length() > 0) {
            titleView.setText(config.title);
        }
        // -1 marks an icon that the theme leaves unchanged; e.g. a config with backIcon -1 and a
        // closeIcon set swaps only the close icon.
        if (config.backIcon != -1) {
            leftView.setImageResource(config.backIcon);
        }
        if (config.closeIcon != -1) {
            closeView.setImageResource(config.closeIcon);
        }
        if (config.moreIcon != -1) {
            shareView.setImageResource(config.moreIcon);
        }
        // The flag passed is true for every theme that WebViewTitleBars does not count as light.
        setStatusBarColor(!WebViewTitleBars.isLightStyle(theme));
    }
}
