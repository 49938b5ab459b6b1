/*
 * Builds LivePropModel straight from a socket message string and checks which block each field
 * comes from: sender fields from the c block and gift fields from the g block. A malformed message
 * leaves the fields at their defaults.
 */
package com.lorlator.match.livenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cheer-prop message from the live room socket, as RefuelPresenter.onReceivedBonusMsg reads it. */
@RunWith(RobolectricTestRunner.class)
public class CheerPropMessageTest {

    @Test
    public void senderTeamAndGiftComeFromTheMessageBlocks() {
        LivePropModel prop = new LivePropModel("{\"s\":{\"nickname\":\"fan\"},\"r\":\"room1\","
                + "\"c\":{\"type\":\"prop\",\"uid\":\"u7\",\"tid\":\"1610612747\",\"screen_name\":\"fan\",\"pname\":\"old\"},"
                + "\"g\":{\"pname\":\"Rocket\",\"plogo\":\"https://img.example/r.png\",\"num\":\"3\",\"audio\":\"https://a.example/r.mp3\"}}");
        assertEquals("u7", prop.uid);
        assertEquals("1610612747", prop.teamId);
        assertEquals("fan", prop.screenName);
        // pname comes from the g block, so the c block's "old" name is ignored, and num is parsed
        // from the string "3" into the int 3.
        assertEquals("Rocket", prop.pname);
        assertEquals(3, prop.num);
        assertEquals("https://a.example/r.mp3", prop.audio);
    }

    @Test
    public void brokenMessageStillGivesAnEmptyProp() {
        // The constructor throws nothing for broken JSON; the fields keep their Java defaults,
        // null and 0.
        LivePropModel prop = new LivePropModel("{not json");
        assertNull(prop.uid);
        assertEquals(0, prop.num);
    }
}
