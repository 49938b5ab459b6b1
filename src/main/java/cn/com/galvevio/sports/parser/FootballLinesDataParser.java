/*
 * Builds the data for a football lineup from one answer: match info, match events, each team's
 * players, each team's formation, and paired rows of substitutes. The steps depend on their order.
 * The match supplies team1_id and team2_id, which are the keys for players and formations. Events
 * are parsed before players, so each player can collect the events that carry its pid. Players are
 * parsed before formations, so formation slots can be resolved through the pid maps. A non-success
 * answer returns this with only code and msg set; a success without a "data" object, or an
 * unreadable answer, returns null.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.feed.shortcut.FootballLineupPairSubstitutePlayersModel;
import com.lorlator.match.lineup.FootballLineupTeamFormationModel;

import cn.com.galvevio.sports.api.ApiResponse;

import com.obneren.ResponseParser;
import com.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 足球阵容数据解析
 */
public class FootballLinesDataParser extends BaseBean implements ResponseParser<FootballLinesDataParser> {
    //错误码、错误信息

    public int code;
    /**
     * Set only for non-success answers; a successful parse leaves code and msg untouched.
     */
    public String msg;

    //比赛信息
    public FootballLineupMatchModel matchItem;

    //阵型信息
    public FootballLineupTeamFormationModel formationOfTeam1;
    /**
     * Each formation model is built from the first element of its team's formation array; any
     * later elements are ignored.
     */
    public FootballLineupTeamFormationModel formationOfTeam2;

    //主队和客队的阵型数组
    public List<List<FootballLineupPlayerModel>> starterLineupOfTeam1, starterLineupOfTeam2;

    /**
     * The player in the first formation slot (pidArray[0]), if that pid is among the team's
     * players.
     */
    public FootballLineupPlayerModel goalkeeperOfTeam1, goalkeeperOfTeam2;

    //代表主队，客队的所有球员
    private List<FootballLineupPlayerModel> allPlayersOfTeam1, allPlayersOfTeam2;

    /**
     * Maps pid to player and is used to turn formation slots into players. If two entries share a
     * pid, the later one wins in the map, while both stay in the list.
     */
    private Map<String, FootballLineupPlayerModel> mapOfAllPlayersOfTeam1, mapOfAllPlayersOfTeam2;

    //主客队的替补球员
    public List<FootballLineupPlayerModel> substitutePlayesOfTeam1, substitutePlayesOfTeam2;

    /**
     * Every parsed event, in answer order; an event whose pid matches no player stays here but is
     * attached to no one.
     */
    private List<FootballLineupEventModel> eventsArray;

    /**
     * One row per substitute position, built only when both teams have at least one substitute.
     */
    public List<FootballLineupPairSubstitutePlayersModel> pairSubstitutePlayersBeans;

    @Override
    public FootballLinesDataParser parse(byte[] bytes, String charSet) throws Exception {

        final ApiResponse response = ApiResponse.parseBytes(bytes, charSet);
        if (response != null && response.result != null) {
            // A non-success answer is returned as this, not null, so callers can still read code
            // and msg.
            if (!response.isSuccess()) {
                this.code = response.code;
                this.msg = response.msg;
                return this;
            }

            JSONObject data = response.result.optJSONObject("data");

            if(data == null){
                return null;
            }

            // 比赛信息
            if(data.has("match")){
                // Without "match", matchItem stays null and the player and formation blocks below
                // are skipped, since both need the team ids.
                JSONObject jsonMatch = data.optJSONObject("match");
                matchItem = new FootballLineupMatchModel();
                matchItem.parseJson(jsonMatch);
            }

            // 比赛事件信息，保存进数组
            if(data.has("event")){
                // eventsArray is created whenever the "event" key exists, so a value that is not
                // an array leaves it empty rather than null.
                eventsArray = new LinkedList<>();

                JSONArray jsonEventsArray = data.optJSONArray("event");
                if(null != jsonEventsArray){
                    for (int i = 0; i < jsonEventsArray.length(); i++) {
                        JSONObject jsonEvent = jsonEventsArray.optJSONObject(i);

                        final FootballLineupEventModel eventBean = new FootballLineupEventModel();
                        eventBean.parseJson(jsonEvent);

                        eventsArray.add(eventBean);
                    }
                }
            }

            // 主客队球员信息
            if(data.has("player") && matchItem != null){
                // Players are grouped under team ids, each value being an array of player objects.
                // A team id that is missing, or that maps to an empty array, leaves that team's
                // lists and map null.
                JSONObject jsonPlayer = data.optJSONObject("player");

                if(null != jsonPlayer){
                    //主队的所有球员信息
                    if(jsonPlayer.has(matchItem.team1_id)){
                        JSONArray jsonTeam1_players_array = jsonPlayer.optJSONArray(matchItem.team1_id);
                        if(jsonTeam1_players_array != null && jsonTeam1_players_array.length() > 0){
                            allPlayersOfTeam1 = new ArrayList<>(jsonTeam1_players_array.length());
                            mapOfAllPlayersOfTeam1 = new HashMap<>();

                            substitutePlayesOfTeam1 = new ArrayList<>();

                            for (int i = 0; i < jsonTeam1_players_array.length(); i++) {
                                JSONObject jsonPlayerBean = jsonTeam1_players_array.optJSONObject(i);

                                final FootballLineupPlayerModel playersBean = new FootballLineupPlayerModel();
                                playersBean.parseJson(jsonPlayerBean);

                                // Each player gets every event whose pid equals its own, in event
                                // order. All events are scanned for each player, so the work grows
                                // with players times events.
                                if(eventsArray != null && eventsArray.size() > 0){
                                    for(FootballLineupEventModel event : eventsArray){
                                        if(playersBean.pid.equals(event.pid)){
                                            playersBean.events.add(event);
                                        }
                                    }
                                }


                                //将此球员加入主队的所有球员列表
                                allPlayersOfTeam1.add(playersBean);
                                // A player whose starter flag is "0" is also added to the
                                // substitute list, in answer order.
                                mapOfAllPlayersOfTeam1.put(playersBean.pid, playersBean);

                                //在主队中找到这个替补球员时
                                if(playersBean.starter.equals("0")){
                                    //放入主队替补球员列表
                                    substitutePlayesOfTeam1.add(playersBean);
                                }
                            }
                        }
                    }
                    //客队的所有球员信息
                    if(jsonPlayer.has(matchItem.team2_id)){
                        JSONArray jsonTeam2_players_array = jsonPlayer.optJSONArray(matchItem.team2_id);
                        if(jsonTeam2_players_array != null && jsonTeam2_players_array.length() > 0){
                            allPlayersOfTeam2 = new ArrayList<>(jsonTeam2_players_array.length());
                            mapOfAllPlayersOfTeam2 = new HashMap<>();

                            substitutePlayesOfTeam2 = new ArrayList<>();

                            for (int i = 0; i < jsonTeam2_players_array.length(); i++) {
                                JSONObject jsonPlayerBean = jsonTeam2_players_array.optJSONObject(i);

                                final FootballLineupPlayerModel playersBean = new FootballLineupPlayerModel();
                                playersBean.parseJson(jsonPlayerBean);

                                // Same steps as for team1: attach the matching events, then index
                                // the player by pid and collect substitutes.
                                if(eventsArray != null){
                                    for(FootballLineupEventModel event : eventsArray){
                                        if(playersBean.pid.equals(event.pid)){
                                            playersBean.events.add(event);
                                        }
                                    }
                                }

                                //将此球员加入客队的所有球员列表
                                allPlayersOfTeam2.add(playersBean);
                                mapOfAllPlayersOfTeam2.put(playersBean.pid, playersBean);

                                //在客队中找到这个替补球员时
                                if(playersBean.starter.equals("0")){
                                    //放入客队替补球员列表
                                    substitutePlayesOfTeam2.add(playersBean);
                                }
                            }
                        }
                    }
                }
            }

            // 阵型、上阵球员信息
            if(data.has("formation") && matchItem != null){
                // Maps a formation number to sortArray: rows of 1-based slot indices into the
                // team's pidArray.
                LineupFormationManager metadata = LineupFormationManager.getInstance(SportsApp.getInstance());

                JSONObject jsonFormation = data.optJSONObject("formation");

                if(null != jsonFormation){
                    //主队的阵型信息
                    if(jsonFormation.has(matchItem.team1_id)) {
                        JSONArray jsonTeam1_formation_array = jsonFormation.optJSONArray(matchItem.team1_id);
                        if(jsonTeam1_formation_array != null && jsonTeam1_formation_array.length() > 0) {
                            formationOfTeam1 = new FootballLineupTeamFormationModel();
                            formationOfTeam1.parseJson(jsonTeam1_formation_array.optJSONObject(0));

                            FootballLineupFormationMetadataModel metadataBeans = metadata.getFormation(formationOfTeam1.no);
                            starterLineupOfTeam1 = new ArrayList<>();
                            // Each metadata row becomes one row of players. Example: a row [2, 3,
                            // 4, 5] takes pidArray[1] to pidArray[4]. Indices past the end of
                            // pidArray, and pids not among the team's players, are skipped, so a
                            // row can come out shorter or empty. If the metadata has no rows,
                            // starterLineupOfTeam1 stays an empty list.
                            if (metadataBeans.sortArray != null && metadataBeans.sortArray.size() > 0) {
                                for (List<Integer> lineup : metadataBeans.sortArray) {
                                    List<FootballLineupPlayerModel> beans = new ArrayList<>();
                                    for (Integer index : lineup) {
                                        if (index - 1 < formationOfTeam1.pidArray.length) {
                                            String pid = formationOfTeam1.pidArray[index - 1];
                                            if (mapOfAllPlayersOfTeam1 != null && mapOfAllPlayersOfTeam1.containsKey(pid)) {
                                                beans.add(mapOfAllPlayersOfTeam1.get(pid));
                                            }
                                        }
                                    }
                                    starterLineupOfTeam1.add(beans);
                                }
                            }

                            // The first formation slot is taken as the goalkeeper, whatever the
                            // metadata rows contain.
                            if (formationOfTeam1.pidArray.length > 0) {
                                String pid = formationOfTeam1.pidArray[0];
                                if (mapOfAllPlayersOfTeam1 != null && mapOfAllPlayersOfTeam1.containsKey(pid)) {
                                    goalkeeperOfTeam1 = mapOfAllPlayersOfTeam1.get(pid);
                                }
                            }
                        }
                    }

                    //客队的阵型信息
                    if(jsonFormation.has(matchItem.team2_id)) {
                        JSONArray jsonTeam2_formation_array = jsonFormation.optJSONArray(matchItem.team2_id);
                        if(null != jsonTeam2_formation_array && jsonTeam2_formation_array.length() > 0) {
                            formationOfTeam2 = new FootballLineupTeamFormationModel();
                            formationOfTeam2.parseJson(jsonTeam2_formation_array.optJSONObject(0));

                            FootballLineupFormationMetadataModel metadataBeans = metadata.getFormation(formationOfTeam2.no);
                            // For team2, the list is created only when the metadata has rows, so
                            // starterLineupOfTeam2 can stay null in the case where team1's list
                            // would be empty.
                            if (metadataBeans.sortArray != null && metadataBeans.sortArray.size() > 0) {
                                starterLineupOfTeam2 = new ArrayList<>(metadataBeans.sortArray.size());
                                for (List<Integer> lineup : metadataBeans.sortArray) {
                                    List<FootballLineupPlayerModel> beans = new ArrayList<>(lineup.size());
                                    for (Integer index : lineup) {
                                        if (index - 1 < formationOfTeam2.pidArray.length) {
                                            String pid = formationOfTeam2.pidArray[index - 1];
                                            if (mapOfAllPlayersOfTeam2 != null && mapOfAllPlayersOfTeam2.containsKey(pid)) {
                                                beans.add(mapOfAllPlayersOfTeam2.get(pid));
                                            }
                                        }
                                    }
                                    // Team2's lineup is mirrored: the players in each row are
                                    // reversed, and then the order of the rows is reversed.
                                    // Example: rows [[1], [2, 3]] in slot numbers become [[3, 2],
                                    // [1]].
                                    Collections.reverse(beans);
                                    starterLineupOfTeam2.add(beans);
                                }
                                Collections.reverse(starterLineupOfTeam2);
                            }
                            if (formationOfTeam2.pidArray.length > 0) {
                                String pid = formationOfTeam2.pidArray[0];
                                if (mapOfAllPlayersOfTeam2 != null && mapOfAllPlayersOfTeam2.containsKey(pid)) {
                                    goalkeeperOfTeam2 = mapOfAllPlayersOfTeam2.get(pid);
                                }
                            }
                        }
                    }
                }

            }

            // Pairs team1 and team2 substitutes by position; if either side has none,
            // pairSubstitutePlayersBeans stays null.
            if (substitutePlayesOfTeam1 != null && substitutePlayesOfTeam1.size() > 0 && substitutePlayesOfTeam2 != null && substitutePlayesOfTeam2.size() > 0) {
                pairSubstitutePlayersBeans = new ArrayList<>(substitutePlayesOfTeam1.size());
                int count1 = substitutePlayesOfTeam1.size();
                int count2 = substitutePlayesOfTeam2.size();

                // The loop runs to the larger count, so the shorter side leaves its slot null.
                // Example: 7 and 5 substitutes give 7 rows, and rows 5 and 6 have only a
                // leftPlayer.
                int minCount = Math.max(count1, count2);

                for (int index = 0; index < minCount; index++) {
                    final FootballLineupPairSubstitutePlayersModel beans = new FootballLineupPairSubstitutePlayersModel();
                    if (index < count1) {
                        beans.leftPlayer = substitutePlayesOfTeam1.get(index);
                    }
                    if (index < count2) {
                        beans.rightPlayer = substitutePlayesOfTeam2.get(index);
                    }
                    // Rows at index 0, 2, 4 and so on are marked as even.
                    beans.isEvenLine = index % 2 == 0;
                    pairSubstitutePlayersBeans.add(beans);
                }
            }

            return this;
        }

        // Reached when the bytes gave no response, or a response without a result.
        return null;
    }
}
