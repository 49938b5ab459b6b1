/*
 * Holds a lazily created stack of BaseContentActivity instances as an enum singleton, so that all
 * of them can be finished in one call.
 */
package com.base.app;

import java.util.Stack;

public enum ActivityStack {
    INSTANCE;
    private Stack<BaseContentActivity> stack;

    public void finishAll() {
        if (null != stack) {
            // Each activity is popped before finish is called. When BaseContentActivity.finish
            // then calls remove, the activity is already gone, so the loop ends.
            while (!stack.empty()) {
                BaseContentActivity activity = pop();
                if (null != activity) {
                    activity.finish();
                }
            }
        }
    }

    public BaseContentActivity pop() {
         BaseContentActivity activity = null;
         if (null != stack && !stack.empty()){
             activity = stack.pop();
         }
         return activity;
    }

    public void push(BaseContentActivity activity){
        if (null == stack){
            stack = new Stack<>();
        }
        stack.push(activity);
    }

    public void remove(BaseContentActivity activity){
        if (null != stack && !stack.empty()){
            // Removes only the first matching entry; an activity that is not on the stack is
            // ignored.
            stack.remove(activity);
        }
    }
}
