/*
 * Callbacks for a jump view: shake, button click, slide and full-screen parameters, jumping to a
 * URL, and being shown.
 */
package cn.com.galvevio.sax.mob.ui;

import java.util.Map;

public interface JumpOperateViewListener {

    void shakeActionParams();

    void buttonClickActionParams(String actionDisturbParams);

    void slideActionParams(Map<String, String> params);

    void fullScreenClickActionParams();

    void onJump(String destUrl);

    void onJumpOperateViewShow();
}
