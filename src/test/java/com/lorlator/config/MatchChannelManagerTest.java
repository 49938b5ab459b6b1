/*
 * Drives the shared MatchChannelManager with a channel config JSON and checks how decodeJSON sorts
 * channels into forced, default and more lists, gives each channel its scheme, and fills the
 * all-events game data with query values put into URL placeholders. The same instance keeps its
 * state between decodes, so the test also shows what a null or an empty config leaves behind.
 */
package com.lorlator.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorlator.matchdata.bean.MatchAllEventConfigBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The match tab's channel config and "all events" page, as the remote config hands them over. */
@RunWith(RobolectricTestRunner.class)
public class MatchChannelManagerTest {

    /** The manager is the process's one: the all-events data of this test does not stay for the next screens. */
    @After
    public void tearDown() {
        // Replacing the bean resets gamedata, which a null or empty decode leaves in place, as the
        // last assertions show.
        MatchChannelManager.INSTANCE.matchAllEventConfigBean = new MatchAllEventConfigBean();
    }

    @Test
    public void channelsSplitIntoForcedDefaultAndMoreWithoutDuplicateLeagues() throws Exception {
        MatchChannelManager m = MatchChannelManager.INSTANCE;
        m.decodeJSON(new JSONObject("{"
                + "\"default\":[{\"id\":\"hot\",\"leagueID\":\"\",\"isforce\":\"1\"},"
                + "{\"id\":\"nba\",\"leagueID\":\"213\"},{\"id\":\"nba2\",\"leagueID\":\"213\"}],"
                + "\"more\":[{\"id\":\"csl\",\"leagueID\":\"8\"},{\"id\":\"hot2\",\"leagueID\":\"\",\"isforce\":\"1\"}],"
                + "\"gamedata\":[{\"id\":\"fb\",\"desc\":\"Football\",\"sub\":[{\"id\":\"s1\",\"item\":[{\"id\":\"i1\","
                + "\"url\":\"https://h5.example/d?lid={lid}&s={season}\",\"query\":{\"lid\":\"8\",\"season\":\"2024\"}}]}]},"
                + "{\"id\":\"empty\"}]}"));

        // Both isforce entries go to the forced list, one from default and one from more. nba2 is
        // dropped because leagueID 213 is already taken by nba, which leaves one default channel.
        assertEquals(2, m.forceConfigChannelList.size());
        assertEquals(1, m.defaultConfigChannelList.size());
        assertEquals("nba", m.defaultConfigChannelList.get(0).id);
        assertEquals("csl", m.moreConfigChannelList.get(0).id);
        assertEquals("hot2", m.getChannel("hot2").id);
        assertNull(m.getChannel("nba2"));
        // A channel with an empty leagueID gets a list scheme, and a channel with a league gets a
        // detail scheme built from its id.
        assertEquals("sinasports://match.list.hot", m.getChannel("hot").scheme);
        assertEquals("sinasports://game.detail?id=nba&hidetopbar=true&page=no_scroll&lazy_load=true", m.getChannel("nba").scheme);

        MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean item = m.matchAllEventConfigBean.gamedata.get(0).sub.get(0).item.get(0);
        // The gamedata entry that has no sub list is not kept, so only Football remains.
        assertEquals(1, m.matchAllEventConfigBean.gamedata.size());
        // {lid} and {season} are replaced by the query values 8 and 2024, while originUrl keeps
        // the template.
        assertEquals("https://h5.example/d?lid=8&s=2024", item.url);
        assertEquals("https://h5.example/d?lid={lid}&s={season}", item.originUrl);

        // A null config changes nothing. An empty object clears the more list, while gamedata
        // keeps its earlier entry.
        m.decodeJSON(null);
        assertEquals(1, m.moreConfigChannelList.size());
        m.decodeJSON(new JSONObject("{}"));
        assertEquals(0, m.moreConfigChannelList.size());
        assertEquals(1, m.matchAllEventConfigBean.gamedata.size());
    }
}
