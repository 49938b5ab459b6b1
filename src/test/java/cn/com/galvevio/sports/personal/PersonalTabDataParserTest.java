/*
 * Parses the personal page's tab list with PersonalTabDataParser. Each tab carries its id, its
 * screen and a request description: URL, page-turn key, sign and a query object. The parser
 * returns null as soon as the status, data, tab list or any tab's request is missing or invalid.
 */
package cn.com.galvevio.sports.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The personal page's tab list answer, as SuperGroupPersonalFragment parses it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabDataParserTest {

    /**
     * parse returns the parser, or null when any part of the answer is missing or invalid.
     */
    private static PersonalTabDataParser parse(String json) throws Exception {
        return new PersonalTabDataParser().parse(json.getBytes(StandardCharsets.UTF_8), "UTF-8");
    }

    @Test
    public void tabsCarryTheirScreenAndRequest() throws Exception {
        // The first tab has a full interface; the second has an empty interface object, and that
        // is still accepted.
        PersonalTabDataParser p = parse("{\"result\":{\"status\":{\"code\":0},\"data\":{\"tabs\":["
                + "{\"id\":\"weibo\",\"screen\":\"feed\",\"interface\":{\"url\":\"https://api.example/u\","
                + "\"pageTurn\":\"page\",\"sign\":\"s1\",\"query\":{\"uid\":\"42\"}}},"
                + "{\"id\":\"topic\",\"screen\":\"list\",\"interface\":{}}]}}}");
        assertEquals(2, p.tabs.size());
        assertEquals("feed", p.tabs.get(0).screen);
        assertEquals("https://api.example/u", p.tabs.get(0).tabInterface.url);
        assertEquals("page", p.tabs.get(0).tabInterface.pageTurn);
        // query stays a JSONObject, so its values are read with optString.
        assertEquals("42", p.tabs.get(0).tabInterface.query.optString("uid"));
        assertEquals("topic", p.tabs.get(1).id);
    }

    @Test
    public void failedStatusEmptyOrBadTabsOrNoResultGiveNothing() throws Exception {
        // A non-zero status gives null even when valid tabs follow.
        assertNull(parse("{\"result\":{\"status\":{\"code\":-1},\"data\":{\"tabs\":[{\"id\":\"a\"}]}}}"));
        // An empty tab array gives null, not a parser with no tabs.
        assertNull(parse("{\"result\":{\"status\":{\"code\":0},\"data\":{\"tabs\":[]}}}"));
        // A missing data object gives null.
        assertNull(parse("{\"result\":{\"status\":{\"code\":0}}}"));
        // A missing result object gives null.
        assertNull(parse("{\"status\":0}"));
        // one tab without its request fails the whole list
        assertNull(parse("{\"result\":{\"status\":{\"code\":0},\"data\":{\"tabs\":[{\"id\":\"a\"}]}}}"));
    }
}
