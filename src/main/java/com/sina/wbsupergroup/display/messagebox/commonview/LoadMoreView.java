/*
 * Footer for paged lists that inflates a layout with a progress area, an error text and an
 * end-of-data text, and implements ILoadMore by toggling them. Each change method shows exactly
 * one of the three and hides the others; hideView hides all of them. All references are looked up
 * right after inflation, so every constructor path yields a ready view.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.display.R;

public class LoadMoreView extends FrameLayout implements ILoadMore {

    private View loading;
    private View loadError;
    private View endData;

    public LoadMoreView(@NonNull Context context) {
        this(context, null);
    }

    private void initView() {
        // Called only from the three-argument constructor, which the other two constructors
        // delegate to.
        inflate(getContext(), R.layout.load_more_default_view, this);
        loading = (View) findViewById(R.id.layout_load_more_progress);
        loadError = (View) findViewById(R.id.tv_load_more_error);
        endData = (View) findViewById(R.id.tv_end_data_text);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void changeToDataEnd() {
        loading.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        endData.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeToLoadError() {
        loading.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        endData.setVisibility(View.GONE);
    }

    @Override
    public void changeToLoading() {
        loading.setVisibility(View.VISIBLE);
        loadError.setVisibility(View.GONE);
        endData.setVisibility(View.GONE);
    }

    @Override
    public void hideView() {
        // Unlike the other methods, shows none of the three children, while the footer view itself
        // stays attached.
        loading.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        endData.setVisibility(View.GONE);
    }
}
