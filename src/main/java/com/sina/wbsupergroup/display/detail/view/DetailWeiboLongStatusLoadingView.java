/*
 * Shows one of three children inflated from a single layout: a progress bar, a tappable reload
 * prompt, or a deleted notice. setState hides all three and then reveals the one matching the
 * state, and DEFAULT leaves all of them hidden. The reload prompt's trailing words are coloured
 * with the theme link colour. They also carry a click span that forwards to whatever clicker was
 * last passed to setReloadSpanClicker, so callers can attach the reload action at any time after
 * construction.
 */
package com.sina.wbsupergroup.display.detail.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.feed.view.MBlogTextView;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.utils.SpanUtils;
import com.sina.wbsupergroup.sdk.utils.WeiboClicker;
import com.sina.wbsupergroup.sdk.view.ImageLinkMovementMethod;

public class DetailWeiboLongStatusLoadingView extends FrameLayout {

    // 长文加载状态
    public enum LongStatusLoadingState {
        LOADING,
        RELOAD,
        DELETED,
        DEFAULT
    }


    // 进度条
    private ProgressBar progressBar;
    // 重新加载
    private MBlogTextView reloadText;

    /**
     * Read by the reload span on every click. Setting it to null makes taps do nothing instead of
     * failing.
     */
    private WeiboClicker reloadSpanClicker;
    // 提示信息
    private TextView delText;

    public DetailWeiboLongStatusLoadingView(Context context, AttributeSet attrs,
                                            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DetailWeiboLongStatusLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailWeiboLongStatusLoadingView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The layout is inflated into this FrameLayout itself, and the three children are looked
        // up in it. reloadText must be found before renderReloadText runs.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.detailweibo_longstatusloading_view, this);
        progressBar = (ProgressBar) rootView.findViewById(R.id.ls_progressbar);
        reloadText = (MBlogTextView) rootView.findViewById(R.id.ls_reloadtext);
        renderReloadText(reloadText);
        delText = (TextView) rootView.findViewById(R.id.ls_deltext);
    }

    private void renderReloadText(MBlogTextView reloadText) {
        String text = getResources().getString(R.string.detailweibo_longstatusloadfail_text);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        SpanUtils.loadColor(getContext());
        // The theme's link colour for the clickable words.
        int color = Theme.getInstance(getContext()).getColorFromIdentifier(R.color.sg_wcff_main_link_text_color);
        int[] range = new int[2];

        // 末尾的“重新加载”文字长度
        if (text.toLowerCase().contains("reload")) {
            // The span covers the last 6 characters when the text contains "reload" in any case,
            // otherwise the last 4. For a 10-character text without it, the span is 6 to 10. A
            // text shorter than that makes start negative, and setSpan throws.
            range[0] = 6;
        } else {
            range[0] = 4;
        }
        range[1] = text.length();
        int start = range[1] - range[0];
        int end = range[1];
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        ssb.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The placeholder does nothing on click. The span below forwards clicks to the current
        // field, so a later setReloadSpanClicker call takes effect.
        setReloadSpanClicker(new WeiboClicker() {
            @Override
            public void onClick(View widget) {

            }
        });

        ssb.setSpan(new WeiboClicker() {
            @Override
            public void onClick(View widget) {
                if (reloadSpanClicker != null) {
                    reloadSpanClicker.onClick(widget);
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPANNABLE keeps the colour and click spans attached to the displayed text.
        reloadText.setText(ssb, TextView.BufferType.SPANNABLE);
        reloadText.setMovementMethod(ImageLinkMovementMethod.getInstance());
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public MBlogTextView getReloadText() {
        return reloadText;
    }

    public void setReloadSpanClicker(WeiboClicker clicker) {
        this.reloadSpanClicker = clicker;
    }

    public void setState(LongStatusLoadingState state) {
        // Everything is hidden first, so switching state never leaves two children visible. A null
        // state throws in the switch.
        progressBar.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
        delText.setVisibility(View.GONE);

        switch (state) {
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;

            case RELOAD:
                reloadText.setVisibility(View.VISIBLE);
                break;

            case DELETED:
                delText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
