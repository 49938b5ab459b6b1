package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.app.MainActivity;

/**
 * A "tab" bean switches the main page to the tab its link names.
 */
public class TabInfo extends JumpHandler {

    @Override
    boolean matchesBean(JumpBean bean) {
        return "tab".equals(bean.getType());
    }

    @Override
    Intent createIntent(Context cxt, JumpBean bean) {
        Intent intent = new Intent(cxt, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tab", bean.getUrl());
        return intent;
    }
}
