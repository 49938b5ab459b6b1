/*
 * Checks NewMatchListParser against hot match list answers: matches, paging cursors, status
 * mapping and error codes for failed, broken or malformed data. It also checks the rows
 * HotMatchListPresenter builds from those matches, one date row before each new day.
 */
package cn.com.galvevio.sports.match.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.galvevio.sports.match.list.hot.HotMatchListPresenter;
import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;
import cn.com.galvevio.sports.parser.MatchItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hot match list answer (matches, paging cursors, failures) and the date rows the list shows. */
@RunWith(RobolectricTestRunner.class)
public class MatchListAnswerTest {

    /**
     * Wraps the data part in a result envelope with status code 0, so each test varies only the
     * data.
     */
    private static NewMatchListParser parse(String data) {
        NewMatchListParser parser = new NewMatchListParser();
        parser.parse("{\"result\":{\"status\":{\"code\":0},\"data\":" + data + "}}");
        return parser;
    }

    @Test
    public void answerGivesMatchesCursorsAndDateRows() {
        // The array holds three match objects and a bare 7; the 7 is skipped, so three matches are
        // parsed.
        NewMatchListParser parser = parse("{\"prev_cursor\":\"p1\",\"next_cursor\":\"n1\",\"matchs\":["
                + "{\"mid\":\"m1\",\"date\":\"2026-06-11\",\"status\":3,\"team1_points_leader\":{\"player\":\"X\",\"points\":\"30\"}},"
                + "{\"mid\":\"m2\",\"date\":\"2026-06-11\",\"status\":2},7,"
                + "{\"mid\":\"m3\",\"date\":\"2026-06-12\",\"status\":1}]}");
        assertEquals(0, parser.getCode());
        assertEquals("p1", parser.getPrevCursor());
        assertEquals("n1", parser.getNextCursor());
        List<MatchItem> list = parser.getList();
        assertEquals(3, list.size());
        assertEquals("m1", list.get(0).getLivecast_id());
        // Status 3 maps to FINISH and status 2 to ONGOING.
        assertEquals(MatchItem.Status.FINISH, list.get(0).getStatus());
        assertEquals(MatchItem.Status.ONGOING, list.get(1).getStatus());
        assertEquals("30", list.get(0).getTeam1Leader().getPoints());
        // team2_points_leader is missing, so getTeam2Leader is null rather than an empty leader.
        assertNull(list.get(0).getTeam2Leader());

        // The presenter is built with a null view; buildHolderBeans reads only the previous row
        // and the matches.
        HotMatchListPresenter presenter = new HotMatchListPresenter(null);
        // With no previous row, m1 and m2 (same date) give a date row and two match rows, and m3
        // on the next day gives another date row and its match: types 0, 1, 1, 0, 1.
        List<MatchItemHolderBean> rows = presenter.buildHolderBeans(null, list);
        int[] types = new int[rows.size()];
        for (int i = 0; i < types.length; i++) types[i] = rows.get(i).mViewHolderType;
        assertEquals("[0, 1, 1, 0, 1]", java.util.Arrays.toString(types));
        // The date row's text ends with the month and day of its matches' date.
        assertTrue(rows.get(0).getDate().endsWith("06\u670811\u65e5"));
        // Match rows are tagged with the list they came from.
        assertEquals("hot", rows.get(1).getFrom());
        // the next page goes on under the date already shown: no second date row
        assertEquals(1, presenter.buildHolderBeans(rows.get(3), list.subList(2, 3)).size());
    }

    @Test
    public void failedOrEmptyAnswers() {
        NewMatchListParser failed = new NewMatchListParser();
        // A non-zero status makes getCode return -1 whatever the data holds.
        failed.parse("{\"result\":{\"status\":{\"code\":5},\"data\":{\"matchs\":[]}}}");
        assertEquals(-1, failed.getCode());
        NewMatchListParser broken = new NewMatchListParser();
        // Text that is not JSON also gives -1.
        broken.parse("<html>");
        assertEquals(-1, broken.getCode());
        // A data object with no matchs array, or with matchs as an object, gives -3.
        assertEquals(-3, parse("{\"next_cursor\":\"n\"}").getCode());
        assertEquals(-3, parse("{\"matchs\":{}}").getCode());
        // An empty matchs array is a valid answer: code 0 and an empty list, not null.
        NewMatchListParser empty = parse("{\"matchs\":[]}");
        assertEquals(0, empty.getCode());
        assertTrue(empty.getList().isEmpty());
    }
}
