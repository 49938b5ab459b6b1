/*
 * Checks how NewsChannelManager.decodeJSON splits the channel config into a selected channel and
 * forced, default and more lists, and how it treats null and empty input. The manager is a shared
 * singleton, so each decodeJSON call changes state that the later assertions read.
 */
package cn.com.galvevio.sports.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news channel part of the remote config, as ConfigModel hands it to NewsChannelManager. */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelManagerTest {

    @Test
    public void forcedChannelsLeaveTheDefaultsWhichSortByOrder() throws Exception {
        NewsChannelManager m = NewsChannelManager.INSTANCE;
        // Top has isforce 1, so it goes to the forced list alone, and the default list keeps only
        // CBA (order 3) and NBA (order 2).
        m.decodeJSON(new JSONObject("{\"selected_channel\":\"nba\","
                + "\"default_channels\":[{\"name\":\"CBA\",\"order\":3,\"feed_id\":\"f3\"},"
                + "{\"name\":\"Top\",\"order\":1,\"isforce\":1},"
                + "{\"name\":\"NBA\",\"order\":2,\"PDPS_Feed\":[\"p1\",\"p2\"],\"bgimg\":{\"nav\":\"n.png\"}}],"
                + "\"more_channels\":[{\"name\":\"Golf\"}]}"));

        assertEquals("nba", m.selectedChannel);
        assertEquals(1, m.forceConfigChannelList.size());
        assertEquals("Top", m.forceConfigChannelList.get(0).name);
        assertEquals("NBA", m.defaultConfigChannelList.get(0).name);
        // NBA was sent with order 2 but reads back as 1, so the stored order is not the raw JSON
        // value once Top is taken out.
        assertEquals(1, m.defaultConfigChannelList.get(0).order);
        assertEquals("p2", m.defaultConfigChannelList.get(0).PDPS_Feed.get(1));
        assertEquals("n.png", m.defaultConfigChannelList.get(0).bgImg.nav);
        // A channel without bgimg keeps a null bgImg, so readers must check it before use.
        assertNull(m.defaultConfigChannelList.get(1).bgImg);
        assertEquals("f3", m.defaultConfigChannelList.get(1).feed_id);
        // A channel with no order key gets 0.
        assertEquals(0, m.moreConfigChannelList.get(0).order);

        // Null input is ignored: the two defaults from the previous call are still there.
        m.decodeJSON(null);
        assertEquals(2, m.defaultConfigChannelList.size());
        // An empty object clears the lists and sets the selected channel to an empty string, not
        // null.
        m.decodeJSON(new JSONObject("{}"));
        assertEquals(0, m.defaultConfigChannelList.size());
        assertEquals("", m.selectedChannel);
    }
}
