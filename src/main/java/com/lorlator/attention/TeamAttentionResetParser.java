/*
 * Parser for bulk follow requests. It holds the teams that were sent and, only when the response
 * code is 0, inserts them into the local team attention table without first clearing existing
 * rows. Only the response code is read here.
 */
package com.lorlator.attention;

import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.http.BaseParser;

import java.util.List;

public class TeamAttentionResetParser extends BaseParser {

    private final List<TeamItem> teamAttentionList;

    public TeamAttentionResetParser(List<TeamItem> teamAttentionList) {
        this.teamAttentionList = teamAttentionList;
    }

    /**
     * 保存关注球队列表 到本地
     */
    private void saveToDB() {
        TeamAttentionsTable.getInstance().insertMore(teamAttentionList);
    }


    @Override
    public void parse(String jsonStr) {
        super.parse(jsonStr);
        if (this.getCode() == 0) {
            saveToDB();
        }
    }

}
