/*
 * Parses live-room feed answers through InteractLiveFeedData and checks the item list, the last-id
 * cursor used for paging, and how a pinned item is added. Only array elements that are JSON
 * objects become items. Each item's raw type is mapped to a display type, and the vote block is
 * read only where it is present.
 */
package com.lorlator.match.livenew.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The live room's message feed as InteractLiveFragment requests and pages it. */
@RunWith(RobolectricTestRunner.class)
public class InteractLiveFeedTest {

    private static InteractLiveFeedData parse(String json) throws Exception {
        return new InteractLiveFeedData().parse(json.getBytes(StandardCharsets.UTF_8), "UTF-8");
    }

    @Test
    public void messagesCarryTypeHostAndVoteAndTheLastIdPagesOn() throws Exception {
        InteractLiveFeedData feed = parse("{\"result\":{\"status\":{\"code\":0},\"data\":["
                + "{\"id\":\"m1\",\"type\":\"text\",\"text\":\"Kick-off\",\"liver\":{\"id\":\"9\",\"nickname\":\"Host\"}},"
                + "{\"id\":\"m2\",\"type\":\"vote\",\"vote\":{\"newsid\":\"v7\",\"options\":[{},{}]}},"
                + "\"not an object\"]}}");
        // The third array element is a string, not an object, so it is skipped and two messages
        // remain.
        assertEquals(2, feed.getVolidData().size());
        InteractLiveItem first = feed.data.get(0);
        // The raw type "text" is stored as "interact_text".
        assertEquals("interact_text", first.type);
        assertEquals("Host", first.liver.nickname);
        assertNull(first.vote);
        assertEquals("v7", feed.data.get(1).vote.newsid);
        assertEquals(2, feed.data.get(1).vote.options.size());
        assertEquals("m2", feed.getLastMsgID());

        // Items compare equal by id alone: a fresh item holding only id m2 equals the parsed vote
        // item. getAddFirstData still returns three entries, the pinned one plus the two parsed,
        // so the repeated id is not removed.
        InteractLiveItem pinned = new InteractLiveItem();
        pinned.id = "m2";
        assertEquals(pinned, feed.data.get(1));
        assertEquals(3, feed.getAddFirstData(pinned).size());
    }

    @Test
    public void failedOrEmptyFeedGivesNoMessages() throws Exception {
        // A non-zero status gives null even when data is present. An empty list gives an empty
        // string as the last id, not null.
        assertNull(parse("{\"result\":{\"status\":{\"code\":1},\"data\":[{\"id\":\"m1\"}]}}"));
        InteractLiveFeedData empty = parse("{\"result\":{\"status\":{\"code\":0},\"data\":[]}}");
        assertTrue(empty.getVolidData().isEmpty());
        assertEquals("", empty.getLastMsgID());
    }
}
