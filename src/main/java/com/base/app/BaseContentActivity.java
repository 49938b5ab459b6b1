/*
 * Assembles a screen from three optional parts that subclasses supply: a title, content and bottom
 * view. onCreate calls the create hooks, inflates the shared base layout, places each returned
 * view in its own frame and hides frames with no view. It then calls the matching created hook.
 * finish also drops the activity from ActivityStack.
 */
package com.base.app;

import com.base.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import base.res.log.Logger;

public class BaseContentActivity extends BaseActivity{
    private FrameLayout titleLayout, bottomLayout;
    private FrameLayout container;
    private RelativeLayout errorLayout, emptyLayout;
    protected LayoutInflater layoutInflater;

    @Override
    public void finish() {
        // Removed before super.finish so the shared stack stops referring to a finishing activity.
        ActivityStack.INSTANCE.remove(this);
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        View contentView = createContentView(layoutInflater, savedInstanceState);
        // With no content view, onCreate returns before setContentView. The title and bottom hooks
        // are not called, and every layout field stays null.
        if (null == contentView) {
            return;
        }
        // Title and bottom views are created before the base layout is set, so these hooks cannot
        // look up views from it.
        View titleView = createTitleView(layoutInflater, savedInstanceState);
        View  bottomView = createBottomView(layoutInflater, savedInstanceState);
        setContentView(R.layout.activity_base);
        LinearLayout baseLayout = findViewById(R.id.layout_l_base);
        FrameLayout promptLayout = findViewById(R.id.layout_f_prompt);
        RelativeLayout loadingLayout = findViewById(R.id.layout_r_loading);
        errorLayout = findViewById(R.id.layout_r_error);
        emptyLayout = findViewById(R.id.layout_r_empty);

        // Passing null still marks these overlays clickable, so while shown they absorb taps
        // instead of letting them reach views below.
        emptyLayout.setOnClickListener(null);
        errorLayout.setOnClickListener(null);
        titleLayout = findViewById(R.id.layout_f_title);
        container = findViewById(R.id.layout_f_container);
        bottomLayout = findViewById(R.id.layout_f_bottom);
        // Each part is added to its frame before its created hook runs, so the hook sees the view
        // already in the hierarchy.
        if (null != titleView) {
            titleLayout.setVisibility(View.VISIBLE);
            titleLayout.addView(titleView);
            onTitleViewCreated(titleView, savedInstanceState);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        if (null != contentView) {
            container.setVisibility(View.VISIBLE);
            container.addView(contentView);
            onContentViewCreated(contentView, savedInstanceState);
        } else {
            container.setVisibility(View.GONE);
        }
        if (null != bottomView) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.addView(bottomView);
            onBottomViewCreated(bottomView, savedInstanceState);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate and any state restore, and logs the launching intent's action with
        // TAG.
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            Logger.DebugLog(TAG + "_action = "+ action);
            if (Intent.ACTION_MAIN.equals(action)) {
            }
        }
    }

    /**
     * Returning null, the default, hides the bottom frame.
     */
    protected View createBottomView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    protected void onBottomViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Returning null, the default, hides the title frame.
     */
    protected View createTitleView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    protected void onTitleViewCreated(View view, Bundle savedInstanceState){

    }

    /**
     * The default null means a subclass that does not override this gets no base layout at all,
     * per the early return in onCreate.
     */
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    protected void onContentViewCreated(View view, Bundle savedInstanceState){

    }
}
