/*
 * Records the division standing parse into the shared info and stores its code in
 * selectedPosition. It reports nothing itself; NbaRequestListener turns a non-zero code into
 * onFailure after the batch completes.
 */
package cn.com.galvevio.sports.match.matchdata.presenter;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;

class NbaDataCallback implements ParserCallback {
    final NbaStandingCallback owner;

    NbaDataCallback(NbaStandingCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressUpdate(BaseParser baseParser) {
        owner.info.setSelectedPosition(baseParser.getCode());
        owner.info.setPlayerYears(owner.nbaParser.getYearList());
        owner.info.setScoreRanks(owner.nbaParser.getList());
    }
}
