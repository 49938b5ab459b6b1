/*
 * Handles the conference standing response of an NBA load and, on success, starts a batch holding
 * the division standing request and the prebuilt series request. The division request reuses the
 * parser just used and is handled by NbaDataCallback. The series callback only fills
 * info.teamSeries on success, so only the division code stored in selectedPosition decides the
 * outcome that NbaRequestListener reports.
 */
package cn.com.galvevio.sports.match.matchdata.presenter;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.matchdata.bean.MatchNBAStandingInfo;
import cn.com.galvevio.sports.match.match_data.request.MatchDataNbaParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;

import com.android.volley.Request;
import com.obneren.batch.RequestBatch;
import com.base.util.AppUtils3;

class NbaStandingCallback implements ParserCallback {
    final StandingPresenter presenter;
    final String url;
    final MatchNBAStandingInfo info;
    final MatchDataNbaParser nbaParser;
    final Request request;

    NbaStandingCallback(StandingPresenter presenter, String url, MatchNBAStandingInfo info, MatchDataNbaParser nbaParser, Request request) {
        this.presenter = presenter;
        this.url = url;
        this.info = info;
        this.nbaParser = nbaParser;
        this.request = request;
    }

    @Override
    public void onProgressUpdate(BaseParser baseParser) {
        // Nothing is queued or reported once the listener is destroyed.
        if (AppUtils3.isDestroyed(presenter.callback)) {
            return;
        }
        if (baseParser.getCode() == 0) {
            // Loads the division standing with the same parser together with the series request
            ParserRequest request2 = new ParserRequest<>(url, baseParser, new NbaDataCallback(this));
            RequestBatch batch = RequestBatch.create();
            batch.add(request2);
            batch.add(request);
            batch.setListener(new NbaRequestListener(this));
            batch.execute();
        } else
            presenter.callback.onFailure(baseParser.getCode());
    }

}
