/*
 * Holds the like and attitude state of one item and drives the request through the abstract
 * doLike. Callers first call updateLikeAttitudeType to set the pending attitude, then call like or
 * unLike. Only when doLike reports success does notifyLike run: it publishes the change to
 * Observable observers and then moves the pending type into the old type. With attitudes enabled,
 * observers get a Pair of old and new types; otherwise they get a Boolean.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.content.Context;
import android.util.Pair;

import com.sina.wbsupergroup.feed.view.MBlogListItemButtonsView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.ToastUtils;

import java.util.Observable;

public abstract class LikeAttitudeOperation extends Observable {

    private Context context;
    private boolean mIsLike;
    private int mNewLikeAttitudeType;
    private int mOldLikeAttitudeType;
    private boolean mLikeAttitudeEnable;
    private boolean mIsClickOperation;

    public LikeAttitudeOperation(Context context, boolean isLike) {
        this(context, isLike, 0);
    }

    public LikeAttitudeOperation(Context context, boolean isLike, int oldAttitude) {
        this.context = context;
        this.mIsLike = isLike;
        this.mOldLikeAttitudeType = oldAttitude;
    }

    private void notifyLike(boolean isLike) {
        mIsLike = isLike;
        setChanged();
        if (mLikeAttitudeEnable) {
            // A type of 0 means "none" and is sent as -1; for example, old 0 and new 2 notify
            // Pair(-1, 2), and afterwards old becomes 2 and new becomes 0.
            int oldType = mOldLikeAttitudeType == 0 ? -1 : mOldLikeAttitudeType;
            int newType = mNewLikeAttitudeType == 0 ? -1 : mNewLikeAttitudeType;
            notifyObservers(new Pair<>(oldType, newType));
        } else {
            notifyObservers(isLike);
        }
        // Clearing the pending type after notifying means the next operation needs a fresh
        // updateLikeAttitudeType call.
        mOldLikeAttitudeType = mNewLikeAttitudeType;
        mNewLikeAttitudeType = 0;

    }

    public abstract void doLike(final boolean like, int oldAttitudeType, int newAttitudeType, final MBlogListItemButtonsView.DOLikeOperationCallback callback);

    public boolean isClickOperation() {
        return mIsClickOperation;
    }

    public boolean isLike() {
        // 对如果是新样式客户端，但是服务端是旧点赞转发逻辑，此时只会有点赞点击和取消点赞点击两种操作。如果是新的转发逻辑，那么就还有取消点赞后可以选择点赞其他表态
        if (!mLikeAttitudeEnable || mIsClickOperation || mNewLikeAttitudeType <= 0) {
            return mIsLike;
        }
        return false;
    }


    public void setLike(boolean like) {
        mIsLike = like;
    }

    public void updateLikeAttitudeType(int likeAttitudeType) {
        if (likeAttitudeType < 0) {
            //-1 代表是点击点赞按钮的行为
            mIsClickOperation = true;
            // A click toggles the state: when not liked it chooses attitude 1, and when liked it
            // chooses 0.
            mNewLikeAttitudeType = !mIsLike ? 1 : 0;
        } else {
            mIsClickOperation = false;
            mNewLikeAttitudeType = likeAttitudeType;
        }
    }

    public void like(MBlogListItemButtonsView.DOLikeOperationCallback callback) {
        // With attitudes off, a second like only shows a toast and sends no request; with
        // attitudes on, liking again can switch to another attitude.
        if (!mLikeAttitudeEnable && mIsLike) {
            ToastUtils.showLongToast(R.string.page_like_repeat);
        } else {
            // The wrapper calls the caller's callback first and then notifies observers, so the
            // caller sees success before the observers do.
            doLike(true, mOldLikeAttitudeType, mNewLikeAttitudeType, new MBlogListItemButtonsView.DOLikeOperationCallback() {
                @Override
                public void onsuccess(Object object) {
                    if (callback != null) {
                        callback.onsuccess(object);
                    }
                    notifyLike(true);
                }
            });
        }
    }

    public void unLike(MBlogListItemButtonsView.DOLikeOperationCallback callback) {
        // Always sends 0 as the new type, which notifyLike then maps to -1 for observers.
        doLike(false, mOldLikeAttitudeType, 0, new MBlogListItemButtonsView.DOLikeOperationCallback() {
            @Override
            public void onsuccess(Object object) {
                if (callback != null) {
                    callback.onsuccess(object);
                }
                notifyLike(false);
            }
        });
    }

    public void setLikeAttitudeEnable(boolean mLikeAttitudeEnable) {
        this.mLikeAttitudeEnable = mLikeAttitudeEnable;
    }

    public void setOldLikeAttitudeType(int attitudeType) {
        mOldLikeAttitudeType = attitudeType;
    }

}
