/*
 * Matches beans whose type is exactly "channel" and builds an intent for MainActivity that carries
 * the news tab and, as the channel, the bean's link.
 */
package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.app.MainActivity;

/**
 * A "channel" bean opens the news tab of the main page on the channel its link names.
 */
public class ChannelJumpHandler extends JumpHandler {

    @Override
    boolean matchesBean(JumpBean bean) {
        return "channel".equals(bean.getType());
    }

    @Override
    Intent createIntent(Context cxt, JumpBean bean) {
        Intent intent = new Intent(cxt, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, removes the activities above it
        // and delivers the extras through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tab", "news");
        intent.putExtra("channel", bean.getUrl());
        return intent;
    }
}
