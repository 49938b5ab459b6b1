/*
 * Builds a three-column match statistics table. parseData reads the home and away stat objects
 * under the "data" member by their configured keys. fillRow turns each into one raw row of fifteen
 * values in getFieldNames order, and mergeStats pivots those two rows into one row per statistic.
 * When withHeader is set, a leading row carries "key,label" for each side and the view type
 * changes.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class MatchStatsTable extends BaseTable{
    private boolean withHeader;
    private String homeKey, awayKey;
    private String homeLabel, awayLabel;

    public MatchStatsTable(String homeKey, String awayKey, String homeLabel, String awayLabel, boolean withHeader) {
		super();
		this.homeKey = homeKey;
        this.awayKey = awayKey;
        this.homeLabel = homeLabel;
        this.awayLabel = awayLabel;
        this.withHeader = withHeader;
	}
    /**
     * Pivots only when exactly two raw rows exist, so a missing side leaves its one row as is and
     * dirty unchanged. Labels must match getFieldNames in order and count: home total_scoring_att
     * "12" and away "8" become {"12", "射门", "8"}.
     */
    private void mergeStats() {
        if (getRows() == null || getRows().size() != 2) {
            return;
        }
        String[] home = getRows().get(0), away = getRows().get(1);
        String[] labels = getStatLabels();
        getRows().clear();
        for (int i = 0, length = labels.length; i < length; i ++) {
            String[] row = new String[]{home[i], labels[i], away[i]};
            getRows().add(row);
        }

        setDirty(false);
    }

    @Override
    public void parseData(JSONObject data) {
        if (data == null || data.optJSONObject("data") == null) {
            return;
        }
        data = data.optJSONObject("data");
        String[] rowDef = getFieldNames();
        if (data.has(homeKey)) {
            fillRow(rowDef, data.optJSONObject(homeKey));
        }

        if (data.has(awayKey)) {
            fillRow(rowDef, data.optJSONObject(awayKey));
        }


        // Rows are appended, so a second parseData on the same instance leaves more than two rows
        // and the pivot is skipped.
        mergeStats();

        // Inserted after the pivot so it does not shift the home and away rows that mergeStats
        // reads by position.
        if (withHeader && getRows() != null) {
            getRows().add(0, new String[]{homeKey + "," + homeLabel, awayKey + "," + awayLabel});
        }
    }

	@Override
	public String[] getHeaders() {
		return null;
	}



	@Override
	public String getTitle() {
		return "比赛统计";
	}

	@Override
	public  int getViewType() {
		return withHeader ? 17 : 5;
	}

    private String[] getStatLabels() {
        return new String[]{
                "射门",
                "射正",
                "射中门框",
                "传球",
                "直塞",
                "越位",
                "抢断",
                "任意球",
                "犯规",
                "传球成功率",
                "传中成功率",
                "抢断成功率",
                "头球成功率",
                "控球率",
                "角球"
        };
    }

	@Override
	public String[] getFieldNames() {
		return new String[]{"total_scoring_att", "ontarget_scoring_att" ,"post_door", "total_pass", "total_through_ball", "total_offside", "total_tackle", "fk_foul_won", "fk_foul_lost", "pass_percentage", "cross_percentage", "tackle_percentage", "aerial_percentage", "possession_percentage", "won_corners"};
	}


}
