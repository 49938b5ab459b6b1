/*
 * Adds ChatListFragment with its arguments to a bare FragmentActivity and recreates the activity
 * through Robolectric. It then reads private fields of the restored fragment by reflection to
 * check that the thread id and match id survived.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorlator.match.chat.ChatListFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The match chat room keeps its comment thread when its page is restored (as a pager restores its tabs): it saves
 * the thread under the key it reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomStateTest {

    /**
     * The field is looked up on ChatListFragment itself, so the fragment passed must be of that
     * class or get throws.
     */
    private static Object field(Fragment f, String name) throws Exception {
        Field x = ChatListFragment.class.getDeclaredField(name);
        x.setAccessible(true);
        return x.get(f);
    }

    @Test
    public void chatRoomKeepsItsThreadWhenRestored() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        try (ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            ChatListFragment chat = new ChatListFragment();
            Bundle args = new Bundle();
            // The argument key is "cnmtid" while the field is "cmntid". The first assertion shows
            // the argument is copied into the field.
            args.putString("cnmtid", "ty:123:0");
            args.putString("matchid", "m9");
            chat.setArguments(args);
            // commitNow makes the fragment created at once, so its field can be read on the next
            // line.
            c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat, "chat").commitNow();
            assertEquals("ty:123:0", field(chat, "cmntid"));

            // recreate tears down and rebuilds the activity from its saved state. The fragment
            // under tag "chat" is a restored instance, so the ids must come back from what it
            // saved.
            c.recreate();
            Fragment again = c.get().getSupportFragmentManager().findFragmentByTag("chat");
            assertEquals("ty:123:0", field(again, "cmntid"));
            assertEquals("m9", field(again, "matchid"));
        }
    }
}
