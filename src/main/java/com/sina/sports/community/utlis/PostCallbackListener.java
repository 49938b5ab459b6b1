/*
 * Result callback: subclasses must implement onSuccess, while onError and onLoginCancel do nothing
 * unless overridden.
 */
package com.sina.sports.community.utlis;

/**
 * 接口回调
 * 
 * @param <T>
 */

public abstract class PostCallbackListener<T> {

    public abstract void onSuccess(T t);

    public void onError(String error) {
    };
    public void onLoginCancel(){};
}
