/*
 * Parses the user's host team and followed teams with ChaohuaUserHomeAndAttentionTeamParser, then
 * passes a followed team through ChaohuaTeamAttentionListAdapter. The adapter first picks a row
 * tag for the item and then turns the item into an AttentionHolderBean under that tag. Failed
 * answers give no parser, and missing parts of data stay null.
 */
package cn.com.galvevio.sports.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.galvevio.sports.personal.teamattention.main.AttentionHolderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The user's host team and followed teams answer, turned into rows by the attention list adapter. */
@RunWith(RobolectricTestRunner.class)
public class FollowedTeamsTest {

    /**
     * parse returns the parser, or null on a failed status.
     */
    private static ChaohuaUserHomeAndAttentionTeamParser parse(String json) throws Exception {
        return new ChaohuaUserHomeAndAttentionTeamParser().parse(json.getBytes(StandardCharsets.UTF_8), "UTF-8");
    }

    @Test
    public void hostTeamAndFollowedTeamsBecomeRowsKeyedBySlId() throws Exception {
        // home becomes homeTeam and the team array becomes attentionTeamList; name_cn and
        // LeagueType are read into nameCn and leagueType.
        ChaohuaUserHomeAndAttentionTeamParser p = parse("{\"result\":{\"status\":{\"code\":0},\"data\":{"
                + "\"home\":{\"id\":\"1\",\"sl_id\":\"s1\",\"name_cn\":\"Home FC\",\"LeagueType\":\"football\"},"
                + "\"team\":[{\"id\":\"2\",\"sl_id\":\"s2\",\"name_cn\":\"Lakers\",\"logo_big\":\"https://img.example/l.png\","
                + "\"discipline\":\"basketball\",\"LeagueType\":\"nba\"}]}}}");
        assertEquals("Home FC", p.homeTeam.nameCn);
        assertEquals("football", p.homeTeam.leagueType);
        assertEquals(1, p.attentionTeamList.size());

        // The adapter needs only a Context, so the application context from Robolectric is enough
        // here.
        ChaohuaTeamAttentionListAdapter adapter = new ChaohuaTeamAttentionListAdapter(RuntimeEnvironment.getApplication());
        ChaohuaUserHomeAndAttentionTeamParser.TeamInfo team = p.attentionTeamList.get(0);
        // A followed team gets the row tag "ChaoHua_0", and the same tag must be given back to
        // transform to get its bean.
        assertEquals("ChaoHua_0", adapter.getItemViewHolderTag(team));
        AttentionHolderBean row = (AttentionHolderBean) adapter.transform("ChaoHua_0", team);
        // The row id comes from sl_id ("s2"), not from id ("2"), so rows are keyed by sl_id.
        assertEquals("s2", row.getId());
        assertEquals("Lakers", row.getName());
        // The logo comes from logo_big, and the league type comes from LeagueType, not from
        // discipline.
        assertEquals("https://img.example/l.png", row.getLogo());
        assertEquals("nba", row.getLeagueType());
    }

    @Test
    public void failedAnswerGivesNothingAndMissingPartsStayEmpty() throws Exception {
        // A non-zero code gives null even though the answer carries a message.
        assertNull(parse("{\"result\":{\"status\":{\"code\":-1,\"msg\":\"login\"}}}"));
        // An empty data object still gives a parser, but with null homeTeam and a null list, not
        // an empty one.
        ChaohuaUserHomeAndAttentionTeamParser p = parse("{\"result\":{\"status\":{\"code\":0},\"data\":{}}}");
        assertNull(p.homeTeam);
        assertNull(p.attentionTeamList);
    }
}
