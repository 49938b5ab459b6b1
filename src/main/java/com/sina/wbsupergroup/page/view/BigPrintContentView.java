/*
 * Inflates a two-line text block and fills each line on demand. The first line takes plain text.
 * The second line shows HTML when it parses and a plain fallback otherwise. Either line is hidden
 * when it has nothing to show.
 */
package com.sina.wbsupergroup.page.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.models.JsonButton;

public class BigPrintContentView extends FrameLayout {

    private TextView mTvContent1;
    private TextView mTvContent2;

    public BigPrintContentView( Context context ) {
        super(context);
        init();
    }

    public BigPrintContentView( Context context, AttributeSet attrs ) {
        super(context, attrs);
        init();
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.page_big_print_content, this);
        mTvContent1 = (TextView) this.findViewById(R.id.tv_content1);
        // Font padding is turned off on both lines, which drops the extra space above and below
        // the glyphs.
        mTvContent1.setIncludeFontPadding(false);
        mTvContent2 = (TextView) this.findViewById(R.id.tv_content2);
        mTvContent2.setIncludeFontPadding(false);
    }

    public void displayContent2(String content2, String content2Simple) {

        // Hidden first so that any path that ends with nothing to show leaves the line GONE.
        mTvContent2.setVisibility(GONE);
        if (!TextUtils.isEmpty(content2)) {
            mTvContent2.setVisibility(VISIBLE);
            // on failure to parse the html, fall back to the plain text
            try {
                Spanned spanned = Html.fromHtml(content2);
                mTvContent2.setText(spanned, TextView.BufferType.SPANNABLE);
                // Returning here skips the plain fallback, which is used only when content2 is
                // empty or parsing threw.
                return;
            } catch (Exception e) {
            }
        }
        // For example, an empty content2 with content2Simple "abc" shows "abc" as normal text; if
        // both are empty the line is hidden.
        if (!TextUtils.isEmpty(content2Simple)) {
            mTvContent2.setVisibility(VISIBLE);
            mTvContent2.setText(content2Simple, TextView.BufferType.NORMAL);
        } else {
            mTvContent2.setVisibility(GONE);
        }
    }

    public void displayContent1(String content1) {

        // Null or empty text hides the line instead of leaving an empty gap.
        if (TextUtils.isEmpty(content1)) {
            mTvContent1.setVisibility(GONE);
        } else {
            mTvContent1.setVisibility(VISIBLE);
            mTvContent1.setText(content1);
        }
    }

    public void displayOperationBtn(JsonButton button) {
    }

}
