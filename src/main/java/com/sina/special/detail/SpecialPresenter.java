/*
 * Fetches one special topic by id and pushes the parsed parts to the bound view. loadSpecialData
 * builds a single network request whose parser turns the body into SpecialNewsData. The success
 * listener then sets the load state before delivering nav and h1, and the error listener shows a
 * network-error toast. The request field is shared by loadSpecialData and unBind, so unBind
 * cancels any request still in flight.
 */
package com.sina.special.detail;

import cn.com.galvevio.sports.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ARequest;
import com.obneren.ObneRen;
import com.obneren.parser.JsonReaderParser;
import com.sina.special.bean.SpecialNewsData;
import com.lorlator.toast.SportsToast;

public class SpecialPresenter implements ISpecialPresenter {
    private ISpecialView view;

    private ARequest request;

    public SpecialPresenter(ISpecialView view) {
        this.view = view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {
        // The request is cleared only when it is cancelled here, so an already cancelled request
        // stays referenced.
        if (request != null && !request.isCanceled()) {
            request.cancel();
            request = null;
        }
    }

    public void loadSpecialData(String id) {
        // A call while an earlier request has not finished is dropped rather than queued, so at
        // most one fetch runs at a time.
        if (null != request && !request.isFinished()) {
            return;
        }
        request = ObneRen
                .with()
                .url("http://saga.sports.galvevio.com.cn/api/zt/info")
                .parser(new JsonReaderParser<>(SpecialNewsData.class))
                .param("id", id)
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (view != null && view.getContext() != null) {
                            SportsToast.showToast(R.string.sssdk_net_error_msg);
                        }
                    }
                })
                .success(new Response.Listener<SpecialNewsData>() {
                    @Override
                    public void onResponse(SpecialNewsData specialNewsData) {
                        // Both listeners check view and context first, so a response that arrives
                        // after the screen is gone does nothing.
                        if (view != null && view.getContext() != null) {
                            // A null body or a null result produces no state change at all,
                            // whereas a missing data or page is reported as -1.
                            if (specialNewsData != null &&
                                    specialNewsData.result != null) {
                                if (specialNewsData.result.data != null &&
                                        specialNewsData.result.data.page != null) {
                                    view.setLoadState(0);
                                    // The nav list or h1 can still be null here, because only data
                                    // and page were checked.
                                    view.datafetch(specialNewsData.result.data.page.nav);
                                    view.datafetch(specialNewsData.result.data.page.h1);
                                } else {
                                    view.setLoadState(-1);
                                }
                            }
                        }
                    }
                }).execute();
    }
}
