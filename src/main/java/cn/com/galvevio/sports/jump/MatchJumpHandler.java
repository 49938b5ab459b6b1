/*
 * Claims beans whose type is "match_page" or whose type code is "160", and builds the match video
 * Intent from the bean's match id.
 */
package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.utils.AppNavigator;

public class MatchJumpHandler extends JumpHandler {

    @Override
    boolean matchesBean(JumpBean bean) {
        return "match_page".equals(bean.getType()) || "160".equals(bean.getTypeCode());
    }

    @Override
    Intent createIntent(Context cxt, JumpBean bean) {
        return AppNavigator.newMatchVideoIntent(cxt, bean.getMatchId());
    }


}
