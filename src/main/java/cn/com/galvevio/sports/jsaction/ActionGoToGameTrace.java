/*
 * Handler for the "game_trace" key: decodeJson stores league_type_id, then executeAction passes it
 * to JumpUtil.toGameTrace.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.JumpUtil;

import org.json.JSONObject;

public class ActionGoToGameTrace extends BaseJSAction {
  private String mID;

  @Override
  protected void executeAction(Context context) {
    JumpUtil.toGameTrace(context, mID);
  }

  @Override
  protected void decodeJson(JSONObject jsonObject) {
    // A missing key yields an empty string, which is passed on unchanged.
    mID = jsonObject.optString("league_type_id");
  }
}
