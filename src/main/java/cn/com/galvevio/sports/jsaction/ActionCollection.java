/*
 * Handler for the "collection" key; both hooks are empty, so dispatching it has no effect.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;

import org.json.JSONObject;

public class ActionCollection extends BaseJSAction {
  @Override
  protected void executeAction(Context context) {

  }

  @Override
  protected void decodeJson(JSONObject jsonObject) {

  }
}
