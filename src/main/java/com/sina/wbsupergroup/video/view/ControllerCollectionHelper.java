/*
 * Keeps the ordered list of controllers attached to one VideoPlayerView and places their views in
 * the host so that on-screen stacking follows list order. addController registers a controller
 * under an optional tag and hands it the host; later, when a controller shows, addControllerView
 * inserts its view right after the view of the nearest earlier controller that is on screen.
 * Lookups by tag, type or identity scan the list linearly.
 */
package com.sina.wbsupergroup.video.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.sdk.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public final class ControllerCollectionHelper {

    private VideoPlayerView mHostView;
    /**
     * Created lazily on the first add and kept in insertion order; priority is stored on each
     * controller but does not change this order.
     */
    private List<VideoController> mControllers;

    public ControllerCollectionHelper(VideoPlayerView host) {
        mHostView = host;
    }

    /**
     * Adds with no tag and priority 0.
     */
    public ControllerCollectionHelper addController(@NonNull VideoController controller) {
        addController(controller, 0);
        return this;
    }

    /**
     * 将Controller的view插入到其前面已显示的Controller之后，因此不能直接使用mHostView.addView
     */
    protected void addControllerView(VideoController controller, View view) {
        if (controller == null || view == null) {
            return;
        }

        // Only registered controllers can place views; their list index decides where the view
        // goes.
        int controllerIndex = indexOfController(controller);
        if (controllerIndex < 0) {
            return;
        }

        // 先从可能具有的父View移除自己
        ViewParent parent = view.getParent();
        // If the view cannot be detached from its current parent, it is not added, since a view
        // can have only one parent.
        if (null != parent && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
            parent = view.getParent();
            if (null != parent) {
                return;
            }
        }

        // 从自己的前一个Controller开始往前遍历，找到第一个已attach的即可
        int viewInsertIndex = -1;
        // Example: with controllers A, B, C where A's view is host child 1 and B is hidden,
        // showing C skips B, finds A at 1 and inserts C at 2.
        for (int index = controllerIndex - 1; index >= 0; index--) {
            VideoController eachController = mControllers.get(index);
            if (eachController == null || !eachController.isShowing()) {
                continue;
            }

            viewInsertIndex = mHostView.indexOfChild(eachController.getView());
            if (viewInsertIndex >= 0) {
                // 找到已insert的view了，新的view正好插在它的后面
                break;
            }
        }

        if (viewInsertIndex < 0) {
            // With no earlier controller on screen the view goes in at index 1, leaving host child
            // 0 beneath every controller view.
            mHostView.addView(view, 1);
        } else {
            mHostView.addView(view, viewInsertIndex + 1);
        }
    }

    public boolean contains(@NonNull String tag) {
        return indexOfController(tag) >= 0;
    }

    /**
     * Returns the first controller that is an instance of classType, subclasses included, or null.
     */
    public <T extends VideoController> T findControllerByType(Class<T> classType) {
        if (!CollectionUtil.isEmpty(mControllers) && classType != null) {
            for (VideoController controller : mControllers) {
                if (controller != null && classType.isInstance(controller)) {
                    return (T) controller;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list itself, and null before any controller was added.
     */
    public List<VideoController> getAllControllers() {
        return mControllers;
    }

    public int indexOfController(@NonNull String tag) {
        if (!CollectionUtil.isEmpty(mControllers) && !TextUtils.isEmpty(tag)) {
            int size = mControllers.size();
            for (int i = 0; i < size; i++) {
                VideoController controller = mControllers.get(i);
                if (controller != null && tag.equals(controller.getTag())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public ControllerCollectionHelper addController(@NonNull VideoController controller, int priority) {
        addController(null, controller, priority);
        return this;
    }

    /**
     * Duplicates are rejected only by tag: a null or empty tag never matches, so untagged
     * controllers are always added. After registration the controller receives the host through
     * onAttachToContainer.
     */
    public ControllerCollectionHelper addController(@NonNull String tag, @NonNull VideoController controller, int priority) {
        if (null != controller) {
            if (mControllers == null) {
                mControllers = new ArrayList<>();
            }

            if (!contains(tag)) {
                controller.setTag(tag);
                controller.setPriority(priority);
                mControllers.add(controller);
                controller.onAttachToContainer(mHostView);
            }
        }
        return this;
    }

    /**
     * Matches by reference, not by equals().
     */
    private int indexOfController(@NonNull VideoController controller) {
        if (!CollectionUtil.isEmpty(mControllers) && controller != null) {
            int size = mControllers.size();
            for (int i = 0; i < size; i++) {
                VideoController eachController = mControllers.get(i);
                if (eachController != null && eachController == controller) {
                    return i;
                }
            }
        }
        return -1;
    }
}
