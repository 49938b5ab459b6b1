/*
 * Provides the page-level state overlay for message lists. It inflates a fixed layout once, keeps
 * references to its three state layouts and the empty-message text, and exposes them through
 * IViewState. getView returns the overlay itself, so owners add it to their hierarchy and then
 * drive it through the change methods. setSelfView lets a caller replace the built-in empty layout
 * with its own view.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.display.R;

/**
 * Full-size state overlay. Each change method other than changeToLoading shows one of the load-error,
 * empty or network-error layouts and hides the other two; changeToLoading hides all three.
 */
public class DefaultViewState extends FrameLayout implements IViewState {

    private View loadErrorView;
    private View emptyView;
    private View netErrorView;
    private TextView empty_tv;

    public DefaultViewState(@NonNull Context context) {
        this(context, null);
    }

    private void initView() {
        inflate(getContext(), R.layout.default_view_state, this);
    }

    public DefaultViewState(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultViewState(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        // Both shorter constructors delegate here, so the layout is always inflated before the
        // child lookups, which could not find the views otherwise.
        super(context, attrs, defStyleAttr);
        initView();
        loadErrorView = (View) findViewById(R.id.load_error_layout);
        emptyView = (View) findViewById(R.id.empty_data_layout);
        netErrorView = (View) findViewById(R.id.net_err_layout);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void changeToEmpty(String type) {
        loadErrorView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // The type string chooses a fixed message. Null or any unrecognised type leaves the text
        // blank, and the literal-first equals calls keep a null type from throwing.
        String message = "";
        if ("notice".equals(type)) {
            message = "还没有收到过通知";
        } else if ("mention_status".equals(type)) {
            message = "还没有人@过你的微博";
        } else if ("mention_cmt".equals(type)) {
            message = "还没有人在评论中@过你";
        } else if ("comment".equals(type)) {
            message = "还没有人评论过你的微博";
        } else if ("attitude".equals(type)) {
            message = "还没有人赞过你的微博";
        }
        empty_tv.setText(message);
    }

    @Override
    public void changeToError() {
        loadErrorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
    }

    @Override
    public void changeToLoading() {
        loadErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
    }

    @Override
    public void changeToNetDisConnect() {
        netErrorView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void setSelfView(View view, VIEW_STATE viewState) {
        // Only EMPTY is handled; LOADING and ERROR requests are ignored and the built-in layouts
        // remain.
        switch (viewState) {
            case EMPTY :
                // The old empty view's visibility is carried over to the new view so the overlay's
                // current state persists. For example, a visible empty state stays visible after
                // the swap.
                int visibility = emptyView.getVisibility();
                int index = getChildCount();
                removeView(emptyView);

                emptyView = null;
                emptyView = view;
                emptyView.setVisibility(visibility);
                // The new view fills the overlay and is centred. It is added last, so it draws
                // above the other state layouts.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                addView(view, params);
                requestLayout();
                break;
            default:
                break;
        }
    }
}
