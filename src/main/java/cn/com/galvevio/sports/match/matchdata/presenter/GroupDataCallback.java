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
        // Success is reported whatever the code, together with the group URL. The years and ranks
        // come from the shared groupParser.
        owner.info.setPlayerYears(owner.groupParser.getYearList());
        owner.info.setScoreRanks(owner.groupParser.getList());
        owner.presenter.callback.onSuccess(owner.info, owner.groupUrl);
    }
}
