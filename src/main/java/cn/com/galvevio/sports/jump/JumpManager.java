/*
 * Turns a JumpBean into an Intent by asking a fixed, ordered list of handlers. The first handler
 * whose matchesBean accepts the bean builds the Intent. The list is built once in the private
 * constructor of a lazily created singleton.
 */
package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

public class JumpManager {

    public static JumpManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder{
        private static final JumpManager INSTANCE = new JumpManager();
    }

    private List<? extends JumpHandler> handlers;

    /**
     * Order decides the winner when several handlers match. WebJumpHandler accepts any bean with a
     * non-empty url, so it has to stay last.
     */
    private void initHandlers() {
        handlers = Arrays.asList(
                new TextJumpHandler(), new SlideJumpHandler(), new PageJumpHandler(),new VideoJumpHandler(),
                new MatchJumpHandler(),  new ChannelJumpHandler(), new TabInfo(),
                new ZtJumpHandler(), new WebJumpHandler()
        );
    }

    private JumpManager(){
        initHandlers();
    }

    public Intent resolveIntent(Context cxt, JumpBean bean){
        for(JumpHandler handler : handlers){
            if(handler.matchesBean(bean)){
                return handler.createIntent(cxt, bean);
            }
        }
        // Returns null when no handler matches. It also returns null when the matching handler's
        // createIntent itself returns null.
        return null;
    }
}
