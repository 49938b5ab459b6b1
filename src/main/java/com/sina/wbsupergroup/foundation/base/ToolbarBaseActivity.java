/*
 * Base activity that builds its screen in code: a vertical LinearLayout with a toolbar on top at
 * wrap-content height and the subclass's content view filling the rest. onCreate calls initViews,
 * which creates the toolbar, wires its left and right buttons to abstract handlers, asks the
 * subclass for its content view, and installs the container as the content view.
 */
package com.sina.wbsupergroup.foundation.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sina.weibo.lightning.widget.toolbar.ToolBar;

public abstract class ToolbarBaseActivity extends AbstractActivity {

    protected ToolBar mToolBar;
    protected View mContentView;

    protected View initContainerView() {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        // Either view may be null, and a null view is simply left out of the layout.
        if (mToolBar != null) {
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(mToolBar, params);
        }

        if (mContentView != null) {
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            container.addView(mContentView, params);
        }
        return container;
    }

    protected ToolBar initToolbar() {
        return new ToolBar(this);
    }

    /**
     * Order matters: setupToolbar dereferences mToolBar, so initToolbar must return a non-null
     * toolbar unless setupToolbar is also overridden. Both views must also exist before
     * initContainerView adds them.
     */
    protected void initViews() {
        mToolBar = initToolbar();
        setupToolbar();
        mContentView = initContentView();
        setContentView(initContainerView());
    }

    protected abstract View initContentView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    protected abstract void onToolBarLeftButtonClick();

    protected abstract void onToolBarRightButtonClick();

    protected void setupToolbar() {
        mToolBar.setFitsSystemWindows(true);
        mToolBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolBarLeftButtonClick();
            }
        });
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolBarRightButtonClick();
            }
        });
    }

    @Override
    public String getFid() {
        return null;
    }

    @Override
    public String getUICode() {
        return "";
    }
}
