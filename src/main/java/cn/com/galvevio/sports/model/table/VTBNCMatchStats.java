/*
 * Builds a two-row score table from data, with team names first, one column per period from
 * team1_scores and team2_scores, and the Score1 and Score2 totals last. The number of period
 * columns comes from q, cut down to fit the shorter score array.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VTBNCMatchStats extends Table{
	private String[] mHeader;
	
	@Override
	public int getType() {
		return 10;
	}

	@Override
	public String getTitle() {
		return "比赛统计";
	}

	@Override
	public String[] getHeader() {
		return mHeader;
	}

	@Override
	public String[] getColumnKey(){
		return null;
	}

	@Override
	public void setJSONObject(JSONObject jsonObj) {
		if(jsonObj != null){
			if(jsonObj.optJSONObject("data")==null){
				return;
			}
			JSONObject data = jsonObj.optJSONObject("data");
			// Reads 0 when q is absent, which leaves no period columns.
			int q = data.optInt("q");
			JSONArray array;
			String[] team1_scores = null;
			String[] team2_scores = null;
			array = data.optJSONArray("team1_scores");
			// An empty array is treated like a missing one.
			if(array != null && array.length() > 0){
				team1_scores = new String[array.length()];
				for(int i = 0;i < array.length();i++){
					team1_scores[i] = array.optString(i);
				}
			}
			array = data.optJSONArray("team2_scores");
			if(array != null && array.length() > 0){
				team2_scores = new String[array.length()];
				for(int i = 0;i < array.length();i++){
					team2_scores[i] = array.optString(i);
				}
			}
			list = new ArrayList<String[]>();
			if(team1_scores!=null && team2_scores != null){
				int count;
				// Uses q unless an array is shorter; q 4 with lengths 4 and 3 gives count 5, three
				// period columns, while q 2 with lengths 4 and 4 gives count 4.
				if(q > team1_scores.length || q > team2_scores.length){
					count = Math.min(team1_scores.length, team2_scores.length) + 2;
				}
				else{
					count = q + 2;
				}
				mHeader = new String[count];
				mHeader[0] = "";
				mHeader[count-1] = "全场";
				for(int i = 1; i < count -1;i++){
					mHeader[i] = "" + i;
				}
				String[] row_A = new String[count];
				String[] row_B = new String[count];
				row_A[0] = data.optString("Team1");
				row_B[0] = data.optString("Team2");
				row_A[count-1] = data.optString("Score1");
				row_B[count-1] = data.optString("Score2");
				for(int i = 1;i < count -1; i++){
					row_A[i] = team1_scores[i-1];
					row_B[i] = team2_scores[i-1];
					// A period is blanked only when both teams show "0", so a one-sided zero stays
					// visible.
					if("0".equals(row_A[i]) && "0".equals(row_B[i])){
						row_A[i] = "";
						row_B[i] = "";
					}
				}			
				list.add(row_A);
				list.add(row_B);
			}
			else{
				// When either score array is missing, only the name and total columns are built.
				mHeader = new String[2];
				mHeader[0] = "";
				mHeader[1] = "全场";
				String[] row_A = new String[2];
				String[] row_B = new String[2];
				row_A[0] = data.optString("Team1");
				row_B[0] = data.optString("Team2");
				row_A[1] = data.optString("Score1");
				row_B[1] = data.optString("Score2");
				list.add(row_A);
				list.add(row_B);
			}
			// Marked non-empty whenever data exists, even if names and scores are empty.
			setEmpty(false);
		}
	}
}
