/*
 * Shows an empty-content prompt by inflating a guide layout into this LinearLayout. Each
 * constructor calls init, so the inner container and text view are found before any setter runs.
 * Width and height set on this view are copied to the inner container, and the text and its colour
 * pass straight to the prompt TextView.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.R;

/**
 * 空内容页面提示
 */
public class EmptyContentView extends LinearLayout {

    private LinearLayout llContainer;
    private TextView tvText;

    public EmptyContentView(Context context) {
        super(context);
        init();
    }

    public EmptyContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Because the layout is inflated with this view as its root, its children become children
        // of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.vw_empty_detailweibo_guide, this);
        llContainer = findViewById(R.id.ll_container);
        tvText = findViewById(R.id.tvEmptyGuidePrompt);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The container gets a new LinearLayout.LayoutParams that carries only width and height.
        // Any margins or weight in params are not copied, and a null params would throw here.
        llContainer.setLayoutParams(new LayoutParams(params.width, params.height));
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    public void setTextColor(int color) {
        tvText.setTextColor(color);
    }
}
