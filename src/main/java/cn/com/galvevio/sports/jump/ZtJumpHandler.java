/*
 * Claims special-topic beans, meaning type "zt" or type code "170" or "171". It opens
 * SpecialTopicFragment with a fixed title and attaches the bean's url and image as extras.
 */
package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.fragment.SpecialTopicFragment;
import cn.com.galvevio.sports.utils.AppNavigator;

public class ZtJumpHandler extends JumpHandler {

    @Override
    boolean matchesBean(JumpBean bean) {
        return "zt".equals(bean.getType()) || "171".equals(bean.getTypeCode()) || "170".equals(bean.getTypeCode());
    }

    @Override
    Intent createIntent(Context cxt, JumpBean bean) {
        Intent intent = AppNavigator.newTitledLeftIntent(cxt, SpecialTopicFragment.class, "新闻");
        // Guards against a null Intent from AppNavigator. In that case no extras are set and null
        // is returned.
        if (intent != null) {
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("image", bean.getImage());
        }
        return intent;
    }
}
