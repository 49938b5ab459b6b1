/*
 * Feeds hand-written comment-post answers through CommentSubmitInfoData.parse and checks which
 * outcome the parser reports: accepted with the new comment's id and author, refused by the
 * content filter, refused for an unbound phone, or failed outright.
 */
package com.lorlator.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The answer to posting a comment, as CommentListDialog reads it. */
@RunWith(RobolectricTestRunner.class)
public class CommentSubmitTest {

    /**
     * Encodes the JSON as UTF-8 and names the same charset, so parse decodes exactly what was
     * encoded. The parser's return value is passed on unchanged, which lets a test see a null
     * result.
     */
    private static CommentSubmitInfoData post(String json) throws Exception {
        return new CommentSubmitInfoData().parse(json.getBytes(StandardCharsets.UTF_8), "UTF-8");
    }

    @Test
    public void acceptedCommentCarriesItsIdAndAuthor() throws Exception {
        CommentSubmitInfoData d = post("{\"result\":{\"status\":{\"code\":0},\"data\":{\"id\":\"c9\",\"content\":\"Great goal\","
                + "\"filter_code\":\"4001\",\"user\":{\"id\":\"u1\",\"nick\":\"fan\"}}}}");
        assertTrue(d.isCommentSuccess());
        assertEquals("c9", d.getId());
        assertEquals("fan", d.getNick());
        // The answer has no filter_msg, yet a fixed message is expected, so for filter code 4001
        // the parser supplies its own text.
        assertEquals("\u8bc4\u8bba\u6210\u529f", d.getFilter_msg());
    }

    @Test
    public void filteredUnboundAndFailedPostsAreRefused() throws Exception {
        // Here filter_code sits directly under result with no data block, and the post is still
        // read as refused.
        CommentSubmitInfoData filtered = post("{\"result\":{\"status\":{\"code\":0},\"filter_code\":\"1106\"}}");
        assertFalse(filtered.isCommentSuccess());
        assertEquals("\u8bc4\u8bba\u5931\u8d25\uff0c\u5185\u5bb9\u4e2d\u5305\u542b\u654f\u611f\u8bcd", filtered.getFilter_msg());

        CommentSubmitInfoData unbound = post("{\"result\":{\"status\":{\"code\":0},\"data\":{\"filter_code\":\"1005\",\"filter_msg\":\"bind phone\"}}}");
        assertTrue(unbound.isUnBoundMobile());
        assertEquals("bind phone", unbound.getFilter_msg());

        // A non-zero status code makes parse return null rather than an object with a failure
        // flag.
        assertNull(post("{\"result\":{\"status\":{\"code\":-1,\"msg\":\"not logged in\"}}}"));
    }
}
