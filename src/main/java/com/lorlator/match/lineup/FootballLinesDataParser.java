/*
 * Turns the lineup response into display-ready models: match info, per-team player lists indexed
 * by pid, each player's events, starter grids built from formation metadata, goalkeepers and
 * side-by-side substitute rows. parse depends on its step order. The match is read first because
 * players and formations are keyed by its team ids. Events come before players so they can be
 * attached by pid, and players before formations because formation slots are resolved through the
 * pid maps. A null result means status or data could not be read; an unsuccessful status returns
 * this with only code and msg set.
 */
package com.lorlator.match.lineup;

import cn.com.galvevio.sports.parser.FootballLineupEventModel;
import cn.com.galvevio.sports.parser.FootballLineupFormationMetadataModel;
import cn.com.galvevio.sports.parser.LineupFormationManager;
import com.obneren.AResponseParser;
import com.base.bean.BaseBean;
import com.lorlator.LorlaTor;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FootballLinesDataParser extends BaseBean implements AResponseParser<FootballLinesDataParser> {
    //接口返回码
    public int code;
    //接口返回错误信息
    public String msg;
    // 分别指单个比赛
    public FootballLineupMatchModel matchItem;
    // 球队1的阵形
    public FootballLineupTeamFormationModel formationOfTeam1;
    // 球队2的阵形
    public FootballLineupTeamFormationModel formationOfTeam2;
    /**
     * Keyed by pid; filled while reading players, then used to resolve formation slots and
     * goalkeepers.
     */
    private Map<String, FootballLineupPlayerModel> mapOfAllPlayersOfTeam1;
    private Map<String, FootballLineupPlayerModel> mapOfAllPlayersOfTeam2;
    private List<FootballLineupPlayerModel> allPlayersOfTeam1;
    private List<FootballLineupPlayerModel> allPlayersOfTeam2;
    // 两队的门将
    public FootballLineupPlayerModel goalkeeperOfTeam1;
    public FootballLineupPlayerModel goalkeeperOfTeam2;
    /* 分别指单个比赛 先根据排位序号 分出前锋、中锋、后卫等 再根据排位序号分出每一列里面的队员
    *
    * List<FootballLineupPlayerModel> 前锋Jerseys
    * List<FootballLineupPlayerModel> 中锋Jerseys
    * List<FootballLineupPlayerModel> 后卫Jerseys
    * */
    public List<List<FootballLineupPlayerModel>> starterLineupOfTeam1;
    public List<List<FootballLineupPlayerModel>> starterLineupOfTeam2;
    // 替补队员,未做排列处理
    public List<FootballLineupPlayerModel> substitutePlayesOfTeam1;
    public List<FootballLineupPlayerModel> substitutePlayesOfTeam2;
    public List<FootballLineupPairSubstitutePlayersModel> pairSubstitutePlayersBeans;
    /**
     * Starts empty so per-player event matching does nothing when the response has no event array.
     */
    private List<FootballLineupEventModel> eventsArray = new LinkedList<>();

    @Override
    public FootballLinesDataParser parse(byte[] bytes, String charset) throws Exception {
        Status status = Status.parse(bytes, charset);

        // A null status or result ends in null, as missing data does below; only an unsuccessful
        // status returns this early.
        if (status != null && status.result != null) {
            if (!status.isSuccess()) {
                this.code = status.code;
                this.msg = status.msg;
                return this;
            }

            JSONObject data = status.result.optJSONObject("data");
            if (data == null) {
                return null;
            }

            if (data.has("match")) {
                JSONObject mInfo = data.optJSONObject("match");
                matchItem = new FootballLineupMatchModel();
                matchItem.parseJson(mInfo);
            }
            // All events go into one flat list; the player loops below attach each one to every
            // player whose pid equals the event's pid.
            if (data.has("event")) {
                eventsArray = new LinkedList<>();
                JSONArray array = data.optJSONArray("event");
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject root2 = array.optJSONObject(j);
                        FootballLineupEventModel pordItemBean = new FootballLineupEventModel();

                        pordItemBean.parseJson(root2);
                        eventsArray.add(pordItemBean);
                    }
                }
            }
            // Players need matchItem for the team ids, so without a match object no players,
            // substitutes or formations are read.
            if (data.has("player") && this.matchItem != null) {
                JSONArray array;
                JSONObject playerJsonObject = data.optJSONObject("player");
                if (playerJsonObject != null) {
                    if (playerJsonObject.has(matchItem.team1_id)) {
                        array = playerJsonObject.optJSONArray(matchItem.team1_id);
                        if (array != null && array.length() > 0) {
                            // These three collections are created only when the team has a
                            // non-empty player array; otherwise they stay null, which the later
                            // checks test for.
                            allPlayersOfTeam1 = new ArrayList<>(array.length());
                            mapOfAllPlayersOfTeam1 = new HashMap<>();
                            substitutePlayesOfTeam1 = new ArrayList<>();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject playerItemJO = array.optJSONObject(j);
                                FootballLineupPlayerModel playerItem = new FootballLineupPlayerModel();
                                playerItem.parseJson(playerItemJO);

                                if (eventsArray.size() > 0) {
                                    for (FootballLineupEventModel eventItem : eventsArray) {
                                        if (playerItem.pid.equals(eventItem.pid)) {
                                            playerItem.events.add(eventItem);
                                        }
                                    }
                                }
                                allPlayersOfTeam1.add(playerItem);
                                // 按pid索引球员
                                mapOfAllPlayersOfTeam1.put(playerItem.pid, playerItem);
                                // A starter value of exactly "0" marks a substitute; the player
                                // also stays in the full list and the map. Substitutes keep
                                // response order.
                                if (playerItem.starter.equals("0")) {
                                    substitutePlayesOfTeam1.add(playerItem);
                                }
                            }
                        }
                    }

                    if (playerJsonObject.has(matchItem.team2_id)) {
                        array = playerJsonObject.optJSONArray(matchItem.team2_id);
                        if (array != null && array.length() > 0) {
                            allPlayersOfTeam2 = new ArrayList<>(array.length());
                            mapOfAllPlayersOfTeam2 = new HashMap<>();
                            substitutePlayesOfTeam2 = new ArrayList<>();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject playerItemJO = array.optJSONObject(j);
                                FootballLineupPlayerModel playerItem = new FootballLineupPlayerModel();
                                playerItem.parseJson(playerItemJO);

                                // Unlike team 1 there is no size check here; looping over an empty
                                // list gives the same result.
                                for (FootballLineupEventModel eventItem : eventsArray) {
                                    if (playerItem.pid.equals(eventItem.pid)) {
                                        playerItem.events.add(eventItem);
                                    }
                                }
                                allPlayersOfTeam2.add(playerItem);
                                // 按pid索引球员
                                mapOfAllPlayersOfTeam2.put(playerItem.pid, playerItem);
                                if (playerItem.starter.equals("0")) {
                                    substitutePlayesOfTeam2.add(playerItem);
                                }
                            }
                        }

                    }
                }
            }

            if (data.has("formation") && this.matchItem != null) {
                // Metadata is found by the formation's no value; its sortArray holds one list per
                // row of 1-based slot numbers into the team's pidArray.
                LineupFormationManager footballLineupFormationMetadatas = LineupFormationManager.getInstance(LorlaTor.getContext());

                // 两队的阵容信息
                JSONObject formationJO = data.optJSONObject("formation");
                if (formationJO != null) {
                    // 处理球队1信息
                    if (formationJO.has(matchItem.team1_id)) {
                        JSONArray array1 = formationJO.optJSONArray(matchItem.team1_id);
                        if (array1 != null && array1.length() > 0) {
                            // 球队1的阵形
                            formationOfTeam1 = new FootballLineupTeamFormationModel();
                            // Only the first formation entry for a team is used.
                            formationOfTeam1.parseJson(array1.optJSONObject(0));
                            // 处理Formation
                            FootballLineupFormationMetadataModel fmb = footballLineupFormationMetadatas.getFormation(formationOfTeam1.no);
                            // Team 1 always gets a list here, empty when no metadata matches; team
                            // 2 below gets one only when metadata is found.
                            starterLineupOfTeam1 = new ArrayList<>();
                            if (fmb != null && fmb.sortArray != null && fmb.sortArray.size() > 0) {
                                for (List<Integer> lineup : fmb.sortArray) {
                                    List<FootballLineupPlayerModel> item = new ArrayList<>();
                                    for (Integer sequence : lineup) {
                                        // Slot numbers past the end of pidArray are skipped, as
                                        // are pids missing from the player map, so a row can come
                                        // out shorter than its slot list. Example: slot 3 reads
                                        // pidArray[2]; with a 2-entry pidArray it is dropped.
                                        if ((sequence - 1) < formationOfTeam1.pidArray.length) {
                                            String pid = formationOfTeam1.pidArray[sequence - 1];
                                            if (mapOfAllPlayersOfTeam1 != null && mapOfAllPlayersOfTeam1.containsKey(pid)) {
                                                item.add(mapOfAllPlayersOfTeam1.get(pid));
                                            }
                                        }

                                    }
                                    starterLineupOfTeam1.add(item);
                                }
                            }
                            // 找到球队1的门将
                            if (formationOfTeam1.pidArray.length > 0) {
                                // The first pidArray entry is taken as the goalkeeper.
                                String pid = formationOfTeam1.pidArray[0];
                                if (mapOfAllPlayersOfTeam1.containsKey(pid)) {
                                    goalkeeperOfTeam1 = mapOfAllPlayersOfTeam1.get(pid);
                                }
                            }
                        }
                    }
                    // 处理球队2信息
                    if (formationJO.has(matchItem.team2_id)) {
                        JSONArray array1 = formationJO.optJSONArray(matchItem.team2_id);
                        if (array1 != null && array1.length() > 0) {
                            formationOfTeam2 = new FootballLineupTeamFormationModel();
                            formationOfTeam2.parseJson(array1.optJSONObject(0));
                            // 处理Formation
                            FootballLineupFormationMetadataModel fmb = footballLineupFormationMetadatas.getFormation(formationOfTeam2.no);
                            if (fmb != null && fmb.sortArray != null && fmb.sortArray.size() > 0) {
                                // Team 2's grid is mirrored: each row is reversed, then the row
                                // order is reversed. Example: rows [[A,B],[C]] become [[C],[B,A]].
                                starterLineupOfTeam2 = new ArrayList<>(fmb.sortArray.size());
                                for (List<Integer> lineup : fmb.sortArray) {
                                    List<FootballLineupPlayerModel> item = new ArrayList<>(lineup.size());
                                    for (Integer sequence : lineup) {
                                        if ((sequence - 1) < formationOfTeam2.pidArray.length) {
                                            String pid = formationOfTeam2.pidArray[sequence - 1];
                                            if (mapOfAllPlayersOfTeam2 != null && mapOfAllPlayersOfTeam2.containsKey(pid)) {
                                                item.add(mapOfAllPlayersOfTeam2.get(pid));
                                            }

                                        }
                                    }
                                    // 反序每一列
                                    Collections.reverse(item);
                                    starterLineupOfTeam2.add(item);
                                }
                                // 反序每一行
                                Collections.reverse(starterLineupOfTeam2);
                            }
                            // 找到球队2的门将
                            if (formationOfTeam2.pidArray.length > 0) {
                                String pid = formationOfTeam2.pidArray[0];
                                if (mapOfAllPlayersOfTeam2.containsKey(pid)) {
                                    goalkeeperOfTeam2 = mapOfAllPlayersOfTeam2.get(pid);
                                }
                            }
                        }
                    }
                }
            }


            // Substitutes are paired only when both teams have at least one. The row count is the
            // longer list's length, and the shorter side leaves its slot null. Example: 5 and 3
            // substitutes give 5 rows, rows 3 and 4 with no rightPlayer, and isEvenLine true at
            // indexes 0, 2 and 4.
            if (substitutePlayesOfTeam1 != null && substitutePlayesOfTeam1.size() > 0 && substitutePlayesOfTeam2 != null && substitutePlayesOfTeam2.size() > 0) {
                // Only a capacity hint; the list grows to maxLen entries.
                pairSubstitutePlayersBeans = new ArrayList<>(substitutePlayesOfTeam1.size());

                int len1 = substitutePlayesOfTeam1.size();
                int len2 = substitutePlayesOfTeam2.size();
                int maxLen = Math.max(len1, len2);
                for (int i = 0; i < maxLen; i++) {
                    FootballLineupPairSubstitutePlayersModel pairSubstitutePlayersBean = new FootballLineupPairSubstitutePlayersModel();
                    if (i < len1) {
                        pairSubstitutePlayersBean.leftPlayer = substitutePlayesOfTeam1.get(i);
                    }
                    if (i < len2) {
                        pairSubstitutePlayersBean.rightPlayer = substitutePlayesOfTeam2.get(i);
                    }
                    pairSubstitutePlayersBean.isEvenLine = (i % 2) == 0;
                    pairSubstitutePlayersBeans.add(pairSubstitutePlayersBean);
                }
            }

            // Reached even when match, players or formations were absent, so callers must check
            // those fields for null.
            return this;
        } else {
            return null;
        }
    }
}
