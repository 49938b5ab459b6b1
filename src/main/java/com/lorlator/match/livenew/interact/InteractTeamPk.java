/*
 * Holds three team comparison items parsed from the keys i, m and s. On the first read through
 * getS it rescales the first two entries of s's t1 and t2 lists by 100.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

import org.json.JSONObject;

public class InteractTeamPk extends InteractParseSub {
    @JsonReaderField
    public InteractTeamPkItem i;
    @JsonReaderField
    public InteractTeamPkItem m;
    @JsonReaderField
    public InteractTeamPkItem s;

    /**
     * Rewrites entries 0 and 1 in place, for example "0.42" becomes df.format(42.0). Entries that
     * fail to parse or format stay as they were, and a null list comes back unchanged.
     */
    private List<String> getTransformT(List<String> list) {
        if (list == null) {
            return list;
        }

        for (int i = 0; i < list.size(); i++) {
            if (i == 0 || i == 1) {
                try {
                    double v = Double.parseDouble(list.get(i)) * 100;
                    list.set(i, df.format(v));
                } catch (Exception e) {
                    continue;
                }
            }
        }

        return list;
    }

    public InteractTeamPkItem getS() {
        // hasTransformS makes the rescale run once, so repeated calls never multiply again.
        if (s == null || hasTransformS) {
            return this.s;
        }

        hasTransformS = true;

        s.t1 = getTransformT(s.t1);
        s.t2 = getTransformT(s.t2);

        return this.s;
    }

    @Override
    public InteractTeamPk parse(JSONObject obj) {
        if (obj == null) return this;

        i = new InteractTeamPkItem().parse(obj.optJSONObject("i"));
        m = new InteractTeamPkItem().parse(obj.optJSONObject("m"));
        s = new InteractTeamPkItem().parse(obj.optJSONObject("s"));
        return this;
    }
}
