/*
 * Base refresh header. The pull() and refresh(status) callbacks show the view while pulling or
 * refreshing and hide it after a cancel or completion. They then delegate to the no-argument hooks
 * refresh() and reset(), which subclasses override. A disabled header ignores both callbacks.
 */
package com.lorlator.widget.pullrefresh.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlator.widget.pullrefresh.OnPullRefreshListener;
import com.lorlator.widget.pullrefresh.PullRefreshStatus;

/**
 * 刷新头部 View 的基类，子类按需重写各状态回调
 */

public class PullHeaderView extends FrameLayout implements OnPullRefreshListener {

    public PullHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public PullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void pull(float distance) {
        // 子类有需求自行处理逻辑，如果 disable 了，则 pull 逻辑就不执行了
        if (!isEnabled()) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public void pull() {}

    public void release() {}

    @Override
    public void refresh(PullRefreshStatus refreshStatus) {
        // 子类有需求自行处理逻辑，如果 disable 了，则 refresh 逻辑就不执行了
        if (!isEnabled()) {
            return;
        }
        // reset() runs before the view is hidden so subclasses can stop their animations first;
        // statuses other than CANCEL, COMPLETED and ING do nothing here.
        if (refreshStatus == PullRefreshStatus.CANCEL || refreshStatus == PullRefreshStatus.COMPLETED) {
            reset();
            setVisibility(INVISIBLE);
        } else if (refreshStatus == PullRefreshStatus.ING) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            refresh();
        }
    }

    public void refresh() {}

    public void reset() {}

    /**
     * Zero signals no end animation, matching the empty executeEndAnim().
     */
    @Override
    public int endAnimDuration() {
        return 0;
    }

    @Override
    public void executeEndAnim() {}
}
