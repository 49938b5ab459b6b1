/*
 * Shows a single-line title with an optional 48×16 dp icon 3 dp to its right, both centred
 * vertically. onMeasure sizes the icon first and gives the text only the width left over. onLayout
 * places both from those measurements, and counts the icon only when it is not GONE. The group
 * wraps its content, taking the summed width and the taller child's height whatever the specs
 * allow.
 */
package com.sina.wbsupergroup.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class TextImageView extends ViewGroup {

    public TextImageView(Context context) {
        super(context);
        init(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private AppCompatTextView textView;
    private AppCompatImageView imageView;

    private void init(Context context) {
        // Pixel sizes for 48, 16 and 3 dp, computed once and shared by measure and layout.
        sp48 = SizeUtils.dp2px(48);
        sp16 = SizeUtils.dp2px(16);
        sp3 = SizeUtils.dp2px(3);
        textView = new AppCompatTextView(context);
        textView.setTextSize(16);
        textView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, context));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView);
        imageView = new AppCompatImageView(context);
        addView(imageView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setImageURL(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null url shows the bundled fallback icon instead of loading an image.
            imageView.setImageResource(R.drawable.super_page_icon_title);
        } else {
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                    .url(url)
                    .into(imageView);
        }
    }

    /**
     * isShow goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
     * INVISIBLE still reserves the icon's space.
     */
    public void showICON(int isShow) {
        imageView.setVisibility(isShow);
    }

    private int sp48;
    private int sp16;
    private int sp3;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int extraH = b - t;
        int txtH = textView.getMeasuredHeight();
        // Centres the text vertically. For example, height 60 and text 40 give top 10 and bottom
        // (40 + 60) / 2 = 50.
        int y = (extraH - txtH) / 2;
        textView.layout(0, y, 0 + textView.getMeasuredWidth(), (txtH + extraH) / 2);
        if (imageView.getVisibility() != GONE) {
            // The icon starts 3 dp after the text's measured width.
            int left = 0 + textView.getMeasuredWidth() + sp3;
            int iconH = imageView.getMeasuredHeight();
            int iy = (extraH - iconH) / 2;
            imageView.layout(left, iy, left + imageView.getMeasuredWidth(), (extraH + iconH) / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int wSize = MeasureSpec.getSize(widthMeasureSpec);
        final int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth = 0;
        int mHeight = 0;
        if (imageView.getVisibility() != GONE) {
            // The icon is a fixed 48 dp by 16 dp, whatever the parent's spec.
            imageView.measure(MeasureSpec.makeMeasureSpec(sp48, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sp16, MeasureSpec.EXACTLY));
            mWidth += sp3;
            mWidth += imageView.getMeasuredWidth();
            mHeight = Math.max(mHeight, sp16);
        }

        // The text may use at most the width left after the icon and gap, and is ellipsized at the
        // end if longer. Its height is capped by the parent's height unless that height is
        // unspecified.
        textView.measure(MeasureSpec.makeMeasureSpec(wSize - mWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST));
        mWidth += textView.getMeasuredWidth();
        mHeight = Math.max(mHeight, textView.getMeasuredHeight());

        // Width is the sum of icon, gap and text, and height is the taller of icon and text, even
        // when the spec is EXACTLY.
        setMeasuredDimension(mWidth, mHeight);
    }
}
