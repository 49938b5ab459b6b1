/*
 * No-op version of every CallBack method, so a subclass can override only the events it needs.
 */
package com.sina.wbsupergroup.foundation.business.impls;

import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;

public class SimpleCallBack<ResultType> implements CallBack<ResultType> {
    @Override
    public void onCancelled() {

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(ResultType result) {

    }

}
