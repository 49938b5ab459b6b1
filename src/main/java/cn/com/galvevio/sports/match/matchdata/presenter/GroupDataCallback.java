package cn.com.galvevio.sports.match.matchdata.presenter;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;

class GroupDataCallback implements ParserCallback {
    final GroupStandingCallback owner;

    GroupDataCallback(GroupStandingCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressUpdate(BaseParser baseParser) {
        // Success is reported on code 0, together with the group URL. The years and ranks come
        // from the shared groupParser.
        if (baseParser.getCode() == 0) {
            owner.info.setPlayerYears(owner.groupParser.getYearList());
            owner.info.setScoreRanks(owner.groupParser.getList());
            owner.presenter.callback.onSuccess(owner.info, owner.groupUrl);
        } else
            owner.presenter.callback.onFailure(baseParser.getCode());
    }
}
