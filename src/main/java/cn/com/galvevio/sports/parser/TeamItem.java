/*
 * Holds one team and moves it between JSON replies, a database row and ContentValues. Each parse
 * method fills a different subset of fields from differently named JSON keys. Discipline comes
 * either from the JSON or from a tag passed in by the caller. getAttentionCursor and
 * getContentValues use the same eight column names, so an item written with one can be read back
 * with the other.
 */
package cn.com.galvevio.sports.parser;

import android.content.ContentValues;
import android.database.Cursor;

import com.base.bean.BaseBean;

import org.json.JSONObject;

public class TeamItem extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * 球队ID
     */
    private String id;

    /**
     * 球队名称
     */
    private String name;

    /**
     * No parse method fills name_py; only its setter does.
     */
    private String name_py;

    /**
     * 球队图标
     */
    private String logo;
    /**
     * 联赛类型
     */
    private String league_type;

    /**
     * 所属类别
     */
    private String discipline;

    /**
     * 数据来源
     */
    private String dataFrom;
    /**
     * 排名
     */
    private String rank;

    /**
     * Holds "score" when filled by getHostItem and "count" when filled by getTeamRankItem.
     */
    private String sign_count;

    /**
     * 默认-1，主队时为1
     */
    private int host = -1;

    /**
     * Read from and written to the "atten_time" column only; no JSON parse method sets it.
     */
    private long atten_time;

    public long getAtten_time() {
        return atten_time;
    }

    public void setAtten_time(long atten_time) {
        this.atten_time = atten_time;
    }

    /**
     * 从数据库中获取
     */
    public void getAttentionCursor(Cursor cursor) {
        // The cursor must already sit on a row. Each column index is looked up by name, and
        // getColumnIndex returns -1 for a column the cursor lacks.
        setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
        setId(cursor.getString(cursor.getColumnIndex("team_id")));
        setName(cursor.getString(cursor.getColumnIndex("team_name")));
        setLogo(cursor.getString(cursor.getColumnIndex("team_logo")));
        setAtten_time(cursor.getLong(cursor.getColumnIndex("atten_time")));
        // Discipline is stored under the column name "match_type", matching getContentValues.
        setDiscipline(cursor.getString(cursor.getColumnIndex("match_type")));
        setLeague_type(cursor.getString(cursor.getColumnIndex("league_type")));
        setHost(cursor.getInt(cursor.getColumnIndex("host")));
    }

    /**
     * 将球队信息转化成ContentValues
     */
    public ContentValues getContentValues() {
        ContentValues value = new ContentValues();
        // These keys mirror the columns read in getAttentionCursor, including discipline under
        // "match_type".
        value.put("flag", getFlag());
        value.put("team_id", getId());
        value.put("team_name", getName());
        value.put("team_logo", getLogo());
        value.put("atten_time", getAtten_time());
        value.put("match_type", getDiscipline());
        value.put("league_type", getLeague_type());
        value.put("host", getHost());
        return value;
    }

    /**
     * Copied to and from the database "flag" column only; no JSON parse method sets it.
     */
    private int flag;

    public String getDataFrom() {
        return dataFrom;
    }

    public String getDiscipline() {
        return discipline;
    }

    public int getFlag() {
        return flag;
    }

    public int getHost() {
        return host;
    }

    /**
     * Fills a host-team record. "level" goes into rank and "score" into sign_count, unlike
     * getTeamRankItem. Discipline comes from the tag, and host is left untouched.
     */
    public void getHostItem(JSONObject src, String tag) {
        if (src == null)
            return;
        setId(src.optString("teamid"));
        setName(src.optString("tname_cn"));
        setLogo(src.optString("logo"));
        setRank(src.optString("level"));
        setSign_count(src.optString("score"));
        setDiscipline(tag);
    }

    public String getId() {
        return id;
    }

    public String getLeague_type() {
        return league_type;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getName_py() {
        return name_py;
    }

    public String getRank() {
        return rank;
    }

    public String getSign_count() {
        return sign_count;
    }

    public void getTeamRankItem(JSONObject src, String tag) {
        if (src == null)
            return;
        setId(src.optString("teamid"));
        setLogo(src.optString("logo"));
        setName(src.optString("tname_cn"));
        setRank(src.optString("rank"));
        setSign_count(src.optString("count"));
        // optBoolean gives false when "home_team" is missing. host is only ever raised to 1 here
        // and never lowered, so a reused item keeps an earlier 1.
        boolean ishome = src.optBoolean("home_team");
        if (ishome) {
            setHost(1);
        }
        setDiscipline(tag);
    }

    public void parseDetail(JSONObject item) {
        if (item == null)
            return;
        id = item.optString("");
        name = item.optString("name");
        logo = item.optString("logo");
        league_type = item.optString("league_type");
        discipline = item.optString("discipline");
        rank = item.optString("rank");
        sign_count = item.optString("sign_count");
        // optInt defaults to 0, so a missing "host" key leaves 0 rather than the field's default
        // of -1.
        host = item.optInt("host");
    }

    /**
     * Fills only search fields. rank, sign_count and host keep whatever values they already had,
     * and dataFrom comes from "data_from".
     */
    public void parseSearch(JSONObject item) {
        if (item == null)
            return;
        id = item.optString("");
        name = item.optString("name_cn");
        league_type = item.optString("LeagueType");
        logo = item.optString("");
        discipline = item.optString("Discipline");
        dataFrom = item.optString("data_from");
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }


    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_py(String name_py) {
        this.name_py = name_py;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSign_count(String sign_count) {
        this.sign_count = sign_count;
    }

    @Override
    public String toString() {
        return "{'flag':" + flag + "" + id + "'," +
                "'name':" + name + "'," +
                "'logo':" + logo + "'," +
                "'league_type':" + league_type + "'," +
                "'discipline':" + discipline + "'," +
                "'dataFrom':" + dataFrom + "'," +
                "'rank':" + rank + "'," +
                "'sign_count':" + sign_count + "'," +
                "'host':" + host + "'," +
                "'atten_time':" + atten_time + "'" +
                "}";
    }

}
