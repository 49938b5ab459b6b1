/*
 * Full player box score for one side of a game, chosen by isHost. Every player in the side's "on"
 * array becomes a row, then optional team-total and shooting-percentage rows follow. A one-cell
 * row holding both team names goes first. A tap on a player row opens that player with the two
 * team codes.
 */
package cn.com.galvevio.sports.model.table;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.BundleFactory;

import com.base.util.AppUtils2;

import org.json.JSONObject;

public class PlayerBoxScoreBasicTable extends BaseTable {

    private boolean isHost;

    private String nameA, nameB, codeA, codeB;

    public PlayerBoxScoreBasicTable(boolean isHost, String nameA, String nameB, String codeA, String codeB) {
        this.isHost = isHost;
        this.nameA = nameA;
        this.nameB = nameB;
        this.codeA = codeA;
        this.codeB = codeB;
    }

    @Override
    public void parseData(JSONObject o) {
        if (o == null || o.optJSONObject("data") == null) {
            return;
        }
        JSONObject data = o.optJSONObject("data");
        JSONObject info;
        // A missing "host" or "guest" object leaves info null and the next call throws.
        if (isHost) {
            info = data.optJSONObject("host");
        } else {
            info = data.optJSONObject("guest");
        }
        parseRows(info.optJSONArray("on"));
        JSONObject statis = info.optJSONObject("total");
        if (statis != null) {
            fillRow(getFieldNames(), statis);
            // The last row is the one fillRow just appended; its first cell becomes the team-total
            // label.
            getRows().get(getRows().size() - 1)[0] = "全队统计";
            int fieldMade = statis.optInt("field_made");
            int fieldAtt = statis.optInt("field_att");
            int threeMade = statis.optInt("three_made");
            int threeAtt = statis.optInt("three_att");
            int freeMade = statis.optInt("free_made");
            int freeAtt = statis.optInt("free_att");

            // Made and attempted counts come from optInt, so a missing key counts as 0.
            String fieldPercent = AppUtils2.formatPercent(fieldMade, fieldAtt);
            String threePercent = AppUtils2.formatPercent(threeMade, threeAtt);
            String freePercent = AppUtils2.formatPercent(freeMade, freeAtt);
            // Fifteen cells, matching formatRow's width, with the three percentages at indexes 7
            // to 9 under the field, three and free columns.
            getRows().add(new String[]{"", "", "", "", "", "", "", fieldPercent, threePercent, freePercent, "", "", "", "", ""});
            getRows().get(getRows().size() - 1)[0] = "命中率";
        }
        // Inserted at index 0 after all other rows, so player rows start at index 1.
        getRows().add(0, new String[]{nameA + "," + nameB});

    }

    @Override
    protected String[] formatRow(String[] row) {
        // Sixteen field names make a 15-cell result, because the logo and name cells are merged
        // into one.
        String[] r = new String[getFieldNames().length - 1];
        int j = 0;
        for (int i = 0; i < row.length; i++) {
            if (i == 0) {
                // The pre-increment skips index 1 after it is merged, so a row "L", "N", "30"
                // becomes "L,N", "30".
                r[j++] = row[i] + "," + row[++i];
            } else {
                r[j++] = row[i];
            }
        }
        return r;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        String[] row = getRows().get(index);
        // The last cell is player_id; rows without one, such as the percentage row, do nothing
        // when tapped.
        String code = row[row.length - 1];
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The tapped player's id goes first, then codeB, then codeA.
        Bundle bundle = BundleFactory.createJsonBundle(code, codeB, codeA);
        AppNavigator.openPlayer(v.getContext(), bundle);
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"player_logo", "player_name_cn", "minutes", "points", "off+def", "ass", "ste", "blo", "field", "three", "free", "off", "def", "turn", "fouls", "player_id"};
    }

    @Override
    public String[] getHeaders() {
        return new String[]{"球员", "时间", "得分", "篮板", "助攻", "抢断", "盖帽", "投篮", "三分", "罚球", "前板", "后板", "失误", "犯规"};
    }

    @Override
    public String getTitle() {
        return "球员统计";
    }

    @Override
    public int getViewType() {
        return 24;
    }
}
