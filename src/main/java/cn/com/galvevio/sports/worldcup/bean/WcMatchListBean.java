/*
 * Picks at most three matches to show from a feed block. parserInfo turns each element of data
 * into a MatchItem and passes the list to filterWorldCupMatch. That method sorts by time and drops
 * finished, undated or team-less matches. It then orders the rest so that, within the same
 * kick-off slot, followed teams and then the host team come first. Finally it moves ongoing
 * matches to the front. The host and followed team ids come from shared preferences, and the
 * result is left in lastMatchItems. If nothing survives filtering, the latest match overall is
 * kept instead.
 */
package cn.com.galvevio.sports.worldcup.bean;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.worldcup.base.BaseWcFeedBean;

import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WcMatchListBean extends BaseWcFeedBean {

    /**
     * Result of parsing: up to MAX_COUNT matches, or the single latest match when filtering
     * removed every match.
     */
    public ArrayList<MatchItem> lastMatchItems = new ArrayList<>();
    private static final int MAX_COUNT = 3;

    @Override
    public void parserInfo(JSONObject obj) throws JSONException {
        // A missing data key gives an empty string, which the JSONArray constructor rejects with a
        // JSONException.
        JSONArray jsonArrayData = new JSONArray(obj.optString("data"));
        ArrayList<MatchItem> allData = new ArrayList<>();
        for (int i = 0; i < jsonArrayData.length(); i++) {
            JSONObject jsonObj = (JSONObject) jsonArrayData.get(i);
            MatchItem matchWorldCupItemBean = new MatchItem(jsonObj);
            allData.add(matchWorldCupItemBean);
        }
        filterWorldCupMatch(allData);
    }

    private void filterWorldCupMatch(ArrayList<MatchItem> allData) {
        if (allData.size() > 0) {
            // An empty default means no host team is stored; the later comparator checks for that
            // before comparing ids.
            String hostId = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_id", "");
            //按比赛时间从小到大排序
            Collections.sort(allData, new Comparator<MatchItem>() {
                @Override
                public int compare(MatchItem o1, MatchItem o2) {
                    // An item without actualDate compares equal to any other item, so this sort
                    // never has to compare a null date.
                    if (o1.actualDate == null || o2.actualDate == null) {
                        return 0;
                    }
                    return o1.actualDate.compareTo(o2.actualDate);
                }
            });
            //保存列表最大一场的item
            final MatchItem lastBean = allData.get(allData.size() - 1);
            //移除没有日期、未知id和已结束的比赛
            Iterator iterator = allData.iterator();
            while (iterator.hasNext()) {
                MatchItem itemBean = (MatchItem) iterator.next();
                // Removal goes through the iterator so the list can shrink inside the loop without
                // a ConcurrentModificationException.
                if (itemBean.getStatus() == MatchItem.Status.FINISH)
                    iterator.remove();
                else if (TextUtils.isEmpty(itemBean.getDate()) || TextUtils.isEmpty(itemBean.getTime()))
                    iterator.remove();
                else if (TextUtils.isEmpty(itemBean.getTeam1Id()) || TextUtils.isEmpty(itemBean.getTeam2Id()))
                    iterator.remove();
            }

            // No playable match remains, so the latest match from the first sort, even a finished
            // one, is shown alone.
            if (allData.size() <= 0) {
                lastMatchItems.add(lastBean);
            } else {
                final ArrayList<String> focusTeamArray = new ArrayList<>();
                // The stored value is a comma-separated list of team ids, so "3,17" gives ["3",
                // "17"]; an exception while reading leaves the list empty.
                try {
                    String focusTeam = SharedPrefUtil.getInstance().getString(SportsApp.getInstance(), "focus_team_ids", "");
                    if (!TextUtils.isEmpty(focusTeam)) {
                        String[] focusArray = focusTeam.split(",");
                        Collections.addAll(focusTeamArray, focusArray);
                    }
                } catch (Exception e) {

                }

                Collections.sort(allData, new Comparator<MatchItem>() {
                    @Override
                    public int compare(MatchItem o1, MatchItem o2) {

                        // Branch order sets the priority. If o1 involves a followed team, it sorts
                        // first only when both matches share the same date and time; otherwise the
                        // date comparison decides. The host-team checks are reached only when
                        // neither match involves a followed team. Every case that returns nothing
                        // here falls through to ordering by actualDate.
                        if (!focusTeamArray.isEmpty() && (focusTeamArray.contains(o1.getTeam1Id()) || focusTeamArray.contains(o1.getTeam2Id()))) {
                            if (o1.getDate().equals(o2.getDate()) && o1.getTime().equals(o2.getTime())) {
                                return -1;
                            }
                        } else if (!focusTeamArray.isEmpty() && (focusTeamArray.contains(o2.getTeam1Id()) || focusTeamArray.contains(o2.getTeam2Id()))) {
                            if (o1.getDate().equals(o2.getDate()) && o1.getTime().equals(o2.getTime())) {
                                return 1;
                            }
                        } else if (!"".equals(hostId) && (hostId.equals(o1.getTeam1Id()) || hostId.equals(o1.getTeam2Id()))) {
                            if (o1.getDate().equals(o2.getDate()) && o1.getTime().equals(o2.getTime())) {
                                return -1;
                            }
                        } else if (!"".equals(hostId) && (hostId.equals(o2.getTeam1Id()) || hostId.equals(o2.getTeam2Id()))) {
                            if (o1.getDate().equals(o2.getDate()) && o1.getTime().equals(o2.getTime())) {
                                return 1;
                            }
                        }

                        //按比赛时间从小到大排序
                        return o1.actualDate.compareTo(o2.actualDate);
                    }
                });

                // Collections.sort is stable, so matches that tie here (same status and same
                // actualDate) keep the followed-team and host-team order from the previous sort.
                Collections.sort(allData, new Comparator<MatchItem>() {
                    @Override
                    public int compare(MatchItem o1, MatchItem o2) {

                        // Ongoing matches sort before all others, then future before finished, and
                        // anything else by actualDate.
                        if (o1.getStatus() == MatchItem.Status.ONGOING && o2.getStatus() != MatchItem.Status.ONGOING) {
                            return -1;
                        } else if (o1.getStatus() != MatchItem.Status.ONGOING && o2.getStatus() == MatchItem.Status.ONGOING) {
                            return 1;
                        } else if (o1.getStatus() == MatchItem.Status.FUTURE && o2.getStatus() == MatchItem.Status.FINISH) {
                            return -1;
                        } else if (o2.getStatus() == MatchItem.Status.FUTURE && o1.getStatus() == MatchItem.Status.FINISH) {
                            return 1;
                        }
                        //按比赛时间从小到大排序
                        return o1.actualDate.compareTo(o2.actualDate);
                    }
                });

                // Three or fewer matches are kept whole; otherwise the first three after both
                // sorts are taken, so with five left the ongoing ones come first, then the
                // earliest by time.
                if (allData.size() <= MAX_COUNT) {
                    lastMatchItems = new ArrayList<>(allData.size());
                    lastMatchItems.addAll(allData);
                } else {
                    MatchItem firstMatch = allData.get(0);
                    MatchItem secondMatch = allData.get(1);
                    MatchItem thirdMatch = allData.get(2);
                    lastMatchItems.add(firstMatch);
                    lastMatchItems.add(secondMatch);
                    lastMatchItems.add(thirdMatch);
                }
            }
        }
    }
}
