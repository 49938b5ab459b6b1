/*
 * Parses a team push subscription answer with PushNoticeParser. On success it reads the team name,
 * team id and tips; on a failed status it keeps only the code and message; and when the answer has
 * no result object, parse returns nothing at all.
 */
package cn.com.galvevio.sports.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PushNoticeParserTest {

    /**
     * parse returns the parser, or null when the answer has no result object.
     */
    private static PushNoticeParser parse(String json) throws Exception {
        return new PushNoticeParser().parse(json.getBytes(StandardCharsets.UTF_8), "UTF-8");
    }

    @Test
    public void subscribeAnswerGivesTeamAndTips() throws Exception {
        // The team id stays a string, and tips is read as a nested object with head, tail and btn.
        PushNoticeParser p = parse("{\"result\":{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"team\":\"Lakers\","
                + "\"teamId\":\"1610612747\",\"tips\":{\"head\":\"Followed\",\"tail\":\"push on\",\"btn\":\"OK\"}}}}");
        assertEquals(0, p.getResponseCode());
        assertEquals("Lakers", p.getTeamName());
        assertEquals("1610612747", p.getTeamId());
        assertEquals("push on", p.getTips().tail);
    }

    @Test
    public void failedStatusKeepsCodeAndMessageWithoutTeam() throws Exception {
        // On a non-zero code the status code and message are still kept, but data is not read, so
        // the team fields stay null.
        PushNoticeParser p = parse("{\"result\":{\"status\":{\"code\":-3,\"msg\":\"not logged in\"}}}");
        assertEquals(-3, p.getResponseCode());
        assertEquals("not logged in", p.getResponseMessage());
        assertNull(p.getTeamName());
    }

    @Test
    public void answerWithoutResultGivesNothing() throws Exception {
        // Without a result key, parse returns null instead of a parser with a default code.
        assertNull(parse("{\"status\":0}"));
    }
}
