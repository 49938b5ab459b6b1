/*
 * Turns a player's best-game JSON into up to three SeasonItem entries, one each for points,
 * rebounds and assists. parserJson reads only the first object of each of the three arrays and
 * converts it to a LastBean with Gson. It then hands that bean to addData, which builds a
 * SeasonItem holding one match whose score is the stat named by the item string. The items list
 * and the season field are filled as side effects, and nothing happens unless all three arrays are
 * present.
 */
package cn.com.galvevio.sports.teamplayer.player.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.parser.PlayerOfSeasonParser.SeasonItem;
import cn.com.galvevio.sports.teamplayer.player.parser.bean.LastBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BestParser extends BaseParser {

    /**
     * Entries are added in the order points, rebounds, assists, but an empty array adds no entry,
     * so a position does not always map to the same stat.
     */
    public List<PlayerOfSeasonParser.SeasonItem> items = new ArrayList<>();
    /**
     * Set from each converted entry that has a non-empty Season, and later ones overwrite earlier
     * ones, so assists wins over rebounds, which wins over points. Stays 0 if no entry has a
     * Season.
     */
    public int season;

    public void parserJson(JSONObject obj) throws JSONException {
        JSONArray pointArray = obj.optJSONArray("Points");
        JSONArray rebounds = obj.optJSONArray("Rebounds");
        JSONArray assist = obj.optJSONArray("Assists");
        // If any of the three arrays is missing, nothing is added and season is untouched, even
        // when the other two are present.
        if (pointArray == null || rebounds == null || assist == null)
            return;
        JSONObject jsonObject;
        SeasonItem bean;
        LastBean lastBean;
        LastBean.PlayerBean player;
        if (pointArray.length() > 0) {
            jsonObject = pointArray.getJSONObject(0);
            lastBean = new Gson().fromJson(jsonObject.toString(), LastBean.class);
            player = lastBean.Player;
            bean = addData(player, lastBean, "points");
            items.add(bean);
            if (!(TextUtils.isEmpty(lastBean.Season))) {
                // A non-numeric Season throws NumberFormatException, which parserJson does not
                // catch.
                season = Integer.parseInt(lastBean.Season);
            }
        }
        if (rebounds.length() > 0) {
            jsonObject = rebounds.getJSONObject(0);
            lastBean = new Gson().fromJson(jsonObject.toString(), LastBean.class);
            player = lastBean.Player;
            bean = addData(player, lastBean, "rebounds");
            items.add(bean);
            if (!(TextUtils.isEmpty(lastBean.Season))) {
                season = Integer.parseInt(lastBean.Season);
            }
        }
        if (assist.length() > 0) {
            jsonObject = assist.getJSONObject(0);
            lastBean = new Gson().fromJson(jsonObject.toString(), LastBean.class);
            player = lastBean.Player;
            bean = addData(player, lastBean, "assists");
            items.add(bean);
            if (!(TextUtils.isEmpty(lastBean.Season))) {
                season = Integer.parseInt(lastBean.Season);
            }
        }

    }

    /**
     * With a null Player the result is a bare SeasonItem with itemName and matches left unset.
     * Otherwise its single MatchInfo puts the visiting team's name and score in the home fields
     * and the home team's in the away fields, with empty values shown as "-".
     */
    private SeasonItem addData(LastBean.PlayerBean player, LastBean lastBean, String item) {
        SeasonItem bean;
        if (player != null) {
            List<SeasonItem.MatchInfo> matches = new ArrayList<>();
            bean = new SeasonItem();
            bean.itemName = item;
            SeasonItem.MatchInfo matchItem = new SeasonItem.MatchInfo();
            matchItem.mid = lastBean.LivecastID;
            matchItem.homeName = setDefault(lastBean.VisitingTeamSSYPet);
            matchItem.homeScore = setDefault(lastBean.VisitingTeamScore);
            matchItem.awayScore = setDefault(lastBean.HomeTeamScore);
            matchItem.awayName = setDefault(lastBean.HomeTeamSSYPet);
            // Only the three literals passed by parserJson pick a stat; any other string leaves
            // score unset.
            switch (item) {
                case "points":
                    matchItem.score = setDefault(player.Points);
                    break;
                case "rebounds":
                    matchItem.score = setDefault(player.Rebounds);
                    break;
                case "assists":
                    matchItem.score = setDefault(player.Assists);
                    break;
            }
            matches.add(matchItem);
            bean.matches = matches;
        } else {
            bean = new SeasonItem();
        }
        return bean;
    }

    /**
     * Null or empty input becomes "-", so "" gives "-" while "12" stays "12".
     */
    private String setDefault(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "-";
        }
        return str;
    }
}
