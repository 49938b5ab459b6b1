/*
 * paser only forwards its JSON object to the inherited parse.
 */
package com.lorlator;

import org.json.JSONObject;

/**
 * One element of a match's "extra" array (a participant line shown under the match): the app's
 * parser.Extra, read through MatchItem's paser call.
 */
public class Extra extends cn.com.galvevio.sports.parser.Extra {

    public void paser(JSONObject json) {
        parse(json);
    }
}
