/*
 * Parses a followed-match response with the inherited MatchParser logic. Only when the code is 0
 * does it insert the parsed list into the local match attention table for the current user.
 */
package com.lorlator.attention;

import com.lorlator.MatchParser;
import com.lorlator.LorlaTor;
import com.lorlator.db.MatchAttentionTable;

public class MatchAttentionListParser extends MatchParser {

	private void saveToDB() {
		MatchAttentionTable.getInstance(LorlaTor.getContext()).insertMore(getList(), LorlaTor.getUID());
	}

	@Override
	public void parse(String jsonStr) {
		super.parse(jsonStr);
		if (getCode() == 0) {
			saveToDB();
		}
	}
}
