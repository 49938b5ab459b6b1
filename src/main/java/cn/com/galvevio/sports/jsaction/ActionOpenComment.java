/*
 * Handler for the "open_comment" key; both hooks are empty, so dispatching it reads no data and
 * has no effect.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;

import org.json.JSONObject;

/**
 * Description: 打开评论评论
 */
public class ActionOpenComment extends BaseJSAction {
  @Override
  protected void executeAction(Context context) {

  }

  @Override
  protected void decodeJson(JSONObject jsonObject) {

  }
}
