/*
 * Parses hand-written club post list answers with JsonReaderParser and checks the fields
 * FeedPostListBean exposes, for both a normal page and an error answer without data.
 */
package com.sina.sports.community.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obneren.parser.JsonReaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The club's post list answer, read into FeedPostListBean by the JsonReader parser the request uses. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    /**
     * The answer goes in as UTF-8 bytes together with the charset name, as a response body would.
     */
    private static FeedPostListBean parse(String json) throws Exception {
        return new JsonReaderParser<>(FeedPostListBean.class).parse(json.getBytes(StandardCharsets.UTF_8), "UTF-8");
    }

    @Test
    public void postsWithAuthorRepliesAndCountsAreRead() throws Exception {
        // The unknown object holding an array comes before data, so reading data proves that
        // skipping an unexpected nested key leaves the rest intact. praise stays the string 30
        // while child_count is a number.
        FeedPostListBean page = parse("{\"err\":\"0\",\"msg\":\"ok\",\"unknown\":{\"x\":[1,2]},\"data\":[{\"id\":\"p1\","
                + "\"title\":\"Derby day\",\"child_count\":12,\"is_praised\":true,\"praise\":\"30\","
                + "\"user_info\":" + "{\"nickname\":\"fan\"}" + ",\"top_child_list_byhot\":[{\"id\":\"r1\",\"text\":\"Yes\"}]},"
                + "{\"id\":\"p2\",\"deleted\":1}]}");
        assertEquals(0, page.getResponseCode());
        assertEquals(2, page.data.size());
        FeedPostItemBean post = page.data.get(0);
        assertEquals("Derby day", post.title);
        assertEquals(12, post.child_count);
        assertTrue(post.is_praised);
        assertEquals("30", post.praise);
        assertEquals("fan", post.user_info.nickname);
        assertEquals("Yes", post.top_child_list_byhot.get(0).text);
        // The second post, with only id and deleted, still parses into the list.
        assertEquals(1, page.data.get(1).deleted);
    }

    @Test
    public void anErrorAnswerCarriesItsCodeAndMessage() throws Exception {
        FeedPostListBean page = parse("{\"err\":\"5\",\"msg\":\"club closed\"}");
        // A non-zero err gives response code 1, not the err value, and the message joins err and
        // msg with ::, here 5::club closed.
        assertEquals(1, page.getResponseCode());
        assertEquals("5::club closed", page.getResponseMsg());
    }
}
