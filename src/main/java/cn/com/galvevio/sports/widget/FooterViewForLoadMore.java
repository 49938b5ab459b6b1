/*
 * A list footer with a progress bar and a message that switches between loading, error, no-more
 * and hidden states. It starts in the loading state. A global-layout listener re-checks its
 * position after each layout pass: it shows the no-more message when the footer ends above the
 * parent's bottom, and hides the footer when it sits directly under the adapter's headers. Callers
 * can also switch states directly through the show methods.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;

import com.base.aholder.ARecyclerViewHolderAdapter;

public class FooterViewForLoadMore extends LinearLayout {

    private ProgressBar mProgressBar;
    private TextView mLoadMsg;
    private ARecyclerViewHolderAdapter mAdapter;
    private String noMoreMsg;
    private int noMoreMsgIcon;

    public FooterViewForLoadMore(@NonNull Context context, View parentView) {
        super(context);
        init(context, parentView);
    }

    /**
     * The listener reads parentView on every layout pass, so parentView must be non-null.
     */
    private void init(Context context, View parentView) {
        LayoutInflater.from(context).inflate(R.layout.foot_load, this);
        mProgressBar = (ProgressBar) findViewById(R.id.foot_progressbar);
        mLoadMsg = (TextView) findViewById(R.id.foot_message);

        showLoading();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // A bottom above the parent's height means the rows do not fill the parent, so
                // there is nothing more to scroll to.
                if (getBottom() < parentView.getHeight()){
                    showNoMore();
                }
                int headerHeights = 0;
                if (null != mAdapter) {
                    int headerCount = mAdapter.getHeaderCount();
                    for (int i = 0; i < headerCount; i++) {
                        View headerView = mAdapter.getHeaderView(i);
                        if (headerView != null)
                            headerHeights += headerView.getHeight();
                    }
                }
                // When the footer's top equals the summed header heights plus the top padding, no
                // item rows lie between the headers and the footer. Because this check runs
                // second, hiding wins over the no-more state when both hold.
                if (getTop() == headerHeights + parentView.getPaddingTop()){
                    showLoaded();
                }
            }
        });
    }

    /**
     * Only stores the text and icon; they take effect at the next showNoMore.
     */
    public void defineNoMoreMsg(String noMoreMsg, int noMoreMsgIcon) {
        this.noMoreMsg = noMoreMsg;
        this.noMoreMsgIcon = noMoreMsgIcon;
    }

    public void setRecyclerAdapter(ARecyclerViewHolderAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setTextColor(int color) {
        mLoadMsg.setTextColor(color);
    }

    public void showError() {
        setVisibility(VISIBLE);
        mLoadMsg.setText("点击加载更多...");
        mProgressBar.setVisibility(GONE);
    }

    public void showLoaded() {
        setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        if (mProgressBar != null)
            mProgressBar.setVisibility(VISIBLE);
        if (mLoadMsg != null)
            mLoadMsg.setText(R.string.loading);
    }

    public void showNoMore() {
        setVisibility(VISIBLE);
        // An empty or unset message falls back to the built-in text. An icon of 0 clears any left
        // drawable set by an earlier call.
        if (TextUtils.isEmpty(noMoreMsg)) {
            this.mLoadMsg.setText("已经到底了");
        } else {
            this.mLoadMsg.setText(noMoreMsg);
        }

        if (this.noMoreMsgIcon != 0) {
            mLoadMsg.setCompoundDrawablesWithIntrinsicBounds(noMoreMsgIcon, 0, 0, 0);
        } else {
            mLoadMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        mProgressBar.setVisibility(GONE);
    }

    public void showNoMoreDefine(String noMoreMsg, int iconRes) {
        this.noMoreMsg = noMoreMsg;
        this.noMoreMsgIcon = iconRes;
        showNoMore();
    }
}
