/*
 * Adds and removes the overlay controls of a splash ad, namely the jump area, ad mark, optional
 * mute control and skip button, and forwards countdown control to the skip button. Each
 * addOperateView call creates new operate objects and overwrites the fields, so removeOperateView
 * must run between adds or earlier views lose their references. The skip button is wired to the
 * jump operate so a finished countdown can trigger the jump callback.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.param.SaxOperateParams;
import cn.com.galvevio.sax.mob.ui.SaxAdMarkOperate;
import cn.com.galvevio.sax.mob.ui.SaxJumpOperate;
import cn.com.galvevio.sax.mob.ui.SaxMuteOperate;
import cn.com.galvevio.sax.mob.ui.SaxSkipOperate;

public class SaxAddOperateViewHelper {

    private SaxJumpOperate jumpOperate;
    private SaxAdMarkOperate adMarkOperate;

    private SaxMuteOperate muteOperate;
    private SaxSkipOperate skipOperate;

    /**
     * 每次调用 addOperateView 请调用 removeOperateView
     */
    public void addOperateView(@NonNull Context context, @NonNull SaxOperateParams params) {
        jumpOperate = new SaxJumpOperate();
        jumpOperate.addJumpOperateView(context, params);

        adMarkOperate = new SaxAdMarkOperate();
        adMarkOperate.addAdMarkView(context, params);

        // muteOperate is created only when the params request a mute control; otherwise it keeps
        // any earlier value.
        if (params.isShowMute()) {
            muteOperate = new SaxMuteOperate();
            muteOperate.addMuteView(context, params.getParentView(), params.getMuteChangeListener());
        }

        skipOperate = new SaxSkipOperate();
        skipOperate.addSkipButton(context, params);
        // The jump operate receives the skip countdown's finish so it can jump to the detail page.
        skipOperate.setSkipCountDownFinishJumpDetailCallback(jumpOperate);
    }


    /**
     * 移除所有已添加的操作 view
     */
    public void removeOperateView(@NonNull ViewGroup frameLayout, @NonNull View touchView) {
        // Null checks let removal run before any add, or after an add that created no mute
        // control.
        if (jumpOperate != null) {
            jumpOperate.removeJumpOperateView(frameLayout, touchView);
        }
        if (skipOperate != null) {
            skipOperate.removeSkipButton(frameLayout);
        }
        if (muteOperate != null) {
            muteOperate.removeMuteView(frameLayout);
        }
        if (adMarkOperate != null) {
            adMarkOperate.removeMarkView(frameLayout);
        }
    }

    /**
     * Does nothing until addOperateView has created the skip button; cancelCountdown behaves the
     * same way.
     */
    public void startCountdown(SaxSkipOperate.SaxSkipCountdownListener listener) {
        if (skipOperate != null) {
            skipOperate.startCountdown(listener);
        }
    }

    public void cancelCountdown() {
        if (skipOperate != null) {
            skipOperate.cancelCountdown();
        }
    }

}
