/*
 * Host callbacks that SaxJumpOperate forwards from its jump views. Each carries the SaxAdInfo
 * saved when the views were added, plus the button text, jump source or slide data where relevant.
 */
package cn.com.galvevio.sax.mob.ui;

import cn.com.galvevio.sax.mob.common.SaxAdInfo;

import java.util.Map;

public interface SaxJumpOperateListener {
    void buttonClickActionParams(String buttonText, SaxAdInfo saxAdInfo);

    void fullScreenClickActionParams(SaxAdInfo saxAdInfo);

    void onJump(SaxAdInfo saxAdInfo, String jumpFrom);

    void onJumpOperateViewShow(SaxAdInfo saxAdInfo);

    void shakeActionParams(SaxAdInfo saxAdInfo);

    void slideActionParams(Map<String, String> data, SaxAdInfo saxAdInfo);
}
