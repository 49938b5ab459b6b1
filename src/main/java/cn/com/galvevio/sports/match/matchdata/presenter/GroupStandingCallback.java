/*
 * Runs the second stage of a group standing load that has both a series and a group URL. After the
 * series parse succeeds, it re-queues the same parser against the group URL in type 2.
 * GroupDataCallback holds this object and reads groupParser, info and groupUrl from it to report
 * the combined result.
 */
package cn.com.galvevio.sports.match.matchdata.presenter;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.matchdata.bean.MatchNBAStandingInfo;
import cn.com.galvevio.sports.match.match_data.request.MatchDataGroupParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;

import com.base.util.AppUtils3;

class GroupStandingCallback implements ParserCallback {
    final StandingPresenter presenter;
    final MatchDataGroupParser groupParser;
    final MatchNBAStandingInfo info;
    final String groupUrl;

    GroupStandingCallback(StandingPresenter presenter, MatchDataGroupParser groupParser, MatchNBAStandingInfo info, String groupUrl) {
        this.presenter = presenter;
        this.groupParser = groupParser;
        this.info = info;
        this.groupUrl = groupUrl;
    }

    @Override
    public void onProgressUpdate(BaseParser baseParser) {
        // Stops silently when the listener is reported destroyed, so neither the chained request
        // nor a failure is issued.
        if (AppUtils3.isDestroyed(presenter.callback)) {
            return;
        }
        if (baseParser.getCode() == 0) {
            groupParser.setType(2);
            GroupDataCallback dataCallback = new GroupDataCallback(this);
            ParserRequest request = new ParserRequest<>(groupUrl, baseParser, dataCallback);
            RequestUtils.addParserRequest(request);
        } else
            presenter.callback.onFailure(baseParser.getCode());
    }
}
