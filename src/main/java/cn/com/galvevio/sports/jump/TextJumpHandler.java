/*
 * Claims beans of type "text" or "kandian" and opens the article comment screen for the bean's
 * url.
 */
package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.utils.AppNavigator;

public class TextJumpHandler extends JumpHandler {

    @Override
    boolean matchesBean(JumpBean bean) {
        if("text".equals(bean.getType())){
            return true;
        }
        if("kandian".equals(bean.getType())){
            return true;
        }
        return false;
    }

    @Override
    Intent createIntent(Context cxt, JumpBean bean) {
        return AppNavigator.newArticleCommentIntent(cxt, bean.getUrl(), 0);
    }
}
