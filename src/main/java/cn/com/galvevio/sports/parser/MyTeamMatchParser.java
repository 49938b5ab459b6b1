package cn.com.galvevio.sports.parser;

import java.util.List;

import org.json.JSONObject;

/**
 * 获得关注球队的比赛事件
 */
public class MyTeamMatchParser extends BaseParser {
    private List<MyTeamInfo> attentionList;


    public MyTeamMatchParser() {

    }

    /**
     * parseData walks this list, so a successful response needs this constructor to have been
     * used.
     */
    public MyTeamMatchParser(List<MyTeamInfo> attentionList) {
        this.attentionList = attentionList;
    }

    @Override
    public void parse(String date) {
        super.parse(date);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    public void parseData(JSONObject jsonObject) {
        if (jsonObject != null) {
            for (int i = 0; i < attentionList.size(); i++) {
                String teamId = attentionList.get(i).getTeamItem().getId();
                // Teams absent from the response get an empty MatchItem, so every entry holds a
                // non-null item after a successful parse.
                if (jsonObject.has(teamId)) {
                    attentionList.get(i).setMatchItem(new MatchItem(jsonObject.optJSONObject(teamId)));
                } else {
                    attentionList.get(i).setMatchItem(new MatchItem());
                }
            }
        }
    }

    public List<MyTeamInfo> getTeamList() {
        return attentionList;
    }
}
