/*
 * A list row showing a "read more" label between two dots and a divider line. initReadMore resets
 * the row to that state and sends clicks on both the label and the row to the listener with the
 * row's item index. setMode swaps the label to a loading text and shows the spinner for modes 2
 * and 7; any other mode restores the more text and hides the spinner. enableClick(false) strips
 * those listeners so the host list's own item click takes the tap. initSkin reapplies theme colors
 * to the texts and the line.
 */
package com.sina.wbsupergroup.display.detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.weibo.wcfc.utils.ColorUtils;

/**
 * Row in a list that offers more content ("read more" between two dots and lines). Modes 2 and 7
 * show it loading; any other mode shows the text again. With clicks enabled the row tells its
 * listener its item index; disabled, the list's own item click handles it.
 */
public class FeedUnreadFlagView extends LinearLayout {

    public interface OnReadMoreClickListener {
        void onReadClicked(int itemIndex);
    }

    /**
     * Set again in initSkin, so it follows the context's current theme.
     */
    protected Theme theme;
    protected View btnFlag;
    protected View flagLine;
    protected TextView lable;
    protected View leftKindDot;
    protected View rightKindDot;
    protected TextView btnLoadmore;
    protected View progressBar;
    /**
     * Stored only; setMode reads its argument, not this field.
     */
    protected int mMode;
    protected int itemIndex;
    protected OnReadMoreClickListener onReadMoreClickListener;
    /**
     * Custom label text; while null or empty, the sub_comment_more string is shown.
     */
    private String mMoreText;

    public FeedUnreadFlagView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.feed_unread_flag_view, this, true);
        btnFlag = findViewById(R.id.feed_flag_button);
        flagLine = findViewById(R.id.feed_flag_line);
        lable = findViewById(R.id.feed_flag_label);
        leftKindDot = findViewById(R.id.feed_flag_left_dot);
        rightKindDot = findViewById(R.id.feed_flag_right_dot);
        btnLoadmore = findViewById(R.id.feed_flag_loadmore);
        progressBar = findViewById(R.id.feed_flag_progress);
        theme = Theme.getInstance(context);
    }

    public void initSkin() {
        theme = Theme.getInstance(getContext());
        int textColor = ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext());
        lable.setTextColor(textColor);
        btnLoadmore.setTextColor(textColor);
        flagLine.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_divider, getContext()));
    }

    public void changeBackground(Drawable drawable) {
        btnFlag.setBackground(drawable);
    }

    public void setMoreText(String text) {
        mMoreText = text;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setOnReadMoreClickListener(OnReadMoreClickListener listener) {
        onReadMoreClickListener = listener;
    }

    /**
     * Clears both targets because initReadMore sets the same listener on the label and on the
     * whole row.
     */
    protected void removeLastReadListener() {
        lable.setOnClickListener(null);
        setOnClickListener(null);
    }

    protected void showDot() {
        flagLine.setVisibility(View.VISIBLE);
        leftKindDot.setVisibility(View.VISIBLE);
        rightKindDot.setVisibility(View.VISIBLE);
    }

    /**
     * Old listeners are removed before new ones are set, so calling this again on a recycled row
     * never leaves two listeners active.
     */
    public void initReadMore() {
        removeLastReadListener();
        showDot();
        progressBar.setVisibility(View.GONE);
        btnLoadmore.setVisibility(View.GONE);
        lable.setVisibility(View.VISIBLE);
        lable.setText(TextUtils.isEmpty(mMoreText) ? getResources().getString(R.string.sub_comment_more) : mMoreText);
        // One listener for both targets; it reads itemIndex when clicked, so a later setItemIndex
        // takes effect without calling this again.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReadMoreClickListener != null) {
                    onReadMoreClickListener.onReadClicked(itemIndex);
                }
            }
        };
        lable.setOnClickListener(l);
        setOnClickListener(l);
    }

    /** Without clicks the row leaves the tap to the list it sits in. */
    public void enableClick(boolean enable) {
        // Passing true does not restore the listeners; call initReadMore for that.
        if (!enable) {
            removeLastReadListener();
        }
        // setOnClickListener makes a view clickable, so clearing the listener alone would still
        // swallow taps; clickable false lets them reach the list. Call this after initReadMore,
        // which makes both views clickable again.
        lable.setClickable(enable);
        setClickable(enable);
    }

    public void setMode(int mode) {
        mMode = mode;
        // Only the label text and spinner change here; dots, line, listeners and btnLoadmore stay
        // as they were.
        if (mode == 2 || mode == 7) {
            lable.setText(getResources().getString(R.string.feed_read_more_loading));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            lable.setText(TextUtils.isEmpty(mMoreText) ? getResources().getString(R.string.sub_comment_more) : mMoreText);
            progressBar.setVisibility(View.GONE);
        }
    }
}
