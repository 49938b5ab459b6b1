/*
 * Reports the NBA batch result: onComplete calls onFailure with the code NbaDataCallback stored in
 * selectedPosition when it is non-zero, otherwise onSuccess with the info and the division URL
 * held in owner.url.
 */
package cn.com.galvevio.sports.match.matchdata.presenter;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;

class NbaRequestListener implements BatchCallback {
    final NbaStandingCallback owner;

    NbaRequestListener(NbaStandingCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdded(Request request) {

    }

    @Override
    public void onComplete() {
        if (owner.info.selectedPosition != 0) {
            owner.presenter.callback.onFailure(owner.info.selectedPosition);
        } else
            owner.presenter.callback.onSuccess(owner.info, owner.url);
    }
}
