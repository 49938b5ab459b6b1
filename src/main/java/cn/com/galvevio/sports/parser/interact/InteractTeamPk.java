/*
 * Holds three InteractTeamPkItem sections read from keys "i", "m" and "s". Only the first two
 * entries of each team list in "s" are rescaled, and only the first time getS() is called. parse()
 * just builds the items, and the hasTransformS flag makes sure the rescaling in getS() runs only
 * once.
 */
package cn.com.galvevio.sports.parser.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

import org.json.JSONObject;

public class InteractTeamPk extends InteractParseSub {

    @JsonReaderField
    public InteractTeamPkItem  i;

    @JsonReaderField
    public InteractTeamPkItem  m;

    @JsonReaderField
    public InteractTeamPkItem s;

    /**
     * 将前两项数据转换为百分比
     *
     * @param values 主客队数据
     */
    private List<String> getTransformT(List<String> values) {
        // Edits the list in place and returns that same list; a null list is returned as null.
        if (values == null) return values;
        for (int i = 0; i < values.size(); i++) {
            if (i == 0 || i == 1) {
                String statsData = values.get(i);
                try {
                    // For example, "0.45" becomes 45.0 before it goes to df.format; a non-numeric
                    // entry throws, and the empty catch leaves that entry unchanged.
                    double data = Double.parseDouble(statsData) * 100;
                    values.set(i, df.format(data));
                } catch (Exception e) {

                }
            }
        }
        return values;
    }

    public InteractTeamPkItem getS() {
        // Setting the flag first keeps later calls from multiplying the already scaled values by
        // 100 again.
        if (s != null && !hasTransformS) {
            hasTransformS = true;
            s.t1 = getTransformT(s.t1);
            s.t2 = getTransformT(s.t2);
            return s;
        } else {
            return s;
        }
    }

    @Override
    public InteractTeamPk parse(JSONObject json) {
        if (json == null) {
            return this;
        }

        i = new InteractTeamPkItem().parse(json.optJSONObject("i"));
        m = new InteractTeamPkItem().parse(json.optJSONObject("m"));
        s = new InteractTeamPkItem().parse(json.optJSONObject("s"));

        return this;
    }
}
