/*
 * Parses a JS action payload carrying a match stage, two team ids and a season into fields.
 */
package com.sina.news.article.imp;

import android.content.Context;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.jsaction.BaseJSAction;

import org.json.JSONObject;

public class ActionClickWcListCard extends BaseJSAction {

    private String season;
    private String team_id;
    private String sl_team_id;
    private String match_stage;

    @Override
    protected void decodeJson(JSONObject object) {

        // The base class decodes its shared fields first; a null object then leaves these four
        // fields unset.
        super.decodeJson(object);

        if (null == object) {
            return;
        }

        // optString yields an empty string for a missing key rather than null.
        match_stage = object.optString("match_stage");
        team_id = object.optString("team_id");
        sl_team_id = object.optString("sl_team_id");
        season = object.optString("season");
    }

    @Override
    protected void executeAction(Context context, Object object,
                                 OnJSActionCallbackListener callBack) {

    }
}
