/*
 * Builds a two-row tennis score table whose header and rows are sized to the number of set scores
 * found in data, with a name column first and the match total last.
 */
package cn.com.galvevio.sports.model.table;

import java.util.ArrayList;

import org.json.JSONObject;

public class TennisMatchStats extends Table{
	private String[] mHeader;
	
	@Override
	public int getType() {
		return 8;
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
				// Without data the previous header and rows are kept.
				return;
			}
			JSONObject data = jsonObj.optJSONObject("data");

			// count the sets present: name column + total column + one per set
			boolean hasMore = true;
			// Probes a_s_1, b_s_1, a_s_2 and so on until both scores are empty; three sets found
			// gives count 5.
			int index = 1;
			int count = 2;
			while(hasMore){
				String a_s = data.optString("a_s_" + index);
				String b_s = data.optString("b_s_" + index);
				if("".equals(a_s) && "".equals(b_s)){
					hasMore =false;
				}
				else{
					index++;
					count++;
				}
			}
			// At least two set columns are kept even when no set score is present.
			count = Math.max(4, count);
			mHeader = new String[count];
			mHeader[0] = "球员";
			mHeader[count-1] = "全场";
			for(int i = 1; i < count -1;i++){
				mHeader[i] = "第" + i + "盘";
			}
			String[] row_A = new String[count];
			String[] row_B = new String[count];
			row_A[0] = data.optString("a_name1");
			row_B[0] = data.optString("b_name1");
			row_A[count-1] = data.optString("a_score");
			row_B[count-1] = data.optString("b_score");
			for(int i = 1;i < count -1; i++){
				row_A[i] = data.optString("a_s_" + i);
				row_B[i] = data.optString("b_s_" + i);
				// A score of "0" is shown as blank.
				if("0".equals(row_A[i])){
					row_A[i] = "";
				}
				if("0".equals(row_B[i])){
					row_B[i] = "";
				}
			}
			// The list is replaced on each call, so rows do not accumulate.
			list = new ArrayList<String[]>();
			list.add(row_A);
			list.add(row_B);
			setEmpty(false);
		}
	}
}
