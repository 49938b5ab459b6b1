/*
 * Parses get_video answers with VideoDataByID and copies the result into a DisplayNews item,
 * checking its category, URL, numeric id and formatted length. It also checks that a failed status
 * or a missing data object gives no parser, and that data without videos leaves the videos list
 * null.
 */
package cn.com.galvevio.sports.model.singlevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.galvevio.sports.parser.DisplayNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The get_video answer as VideoDetailActivity reads it and turns it into the playing item. */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoTest {

    /**
     * parse returns the parser, or null when the answer is not usable.
     */
    private static VideoDataByID parse(String json) throws Exception {
        return new VideoDataByID().parse(json.getBytes(StandardCharsets.UTF_8), "UTF-8");
    }

    @Test
    public void videoAnswerBecomesThePlayableItemWithItsLength() throws Exception {
        // The videos array holds one object and the string "x"; only the object is kept, so its
        // size is 1.
        VideoDataByID video = parse("{\"result\":{\"status\":{\"code\":0},\"data\":{\"video_id\":\"251234\","
                + "\"title\":\"Top 10 dunks\",\"video_url\":\"https://video.example/v/251234.mp4\",\"length\":\"6333000\","
                + "\"image\":\"https://img.example/v.jpg\",\"videos\":[{\"definition\":\"hd\",\"width\":\"1280\"},\"x\"]}}}");
        assertEquals(1, video.videos.size());
        assertEquals("hd", video.videos.get(0).definition);

        DisplayNews item = new DisplayNews();
        // parseVideo sets category "3", takes the URL from video_url and turns video_id into a
        // long.
        item.parseVideo(video);
        assertEquals("3", item.getCategoryid());
        assertEquals("https://video.example/v/251234.mp4", item.getUrl());
        assertEquals(251234L, item.getVid());
        // The length of 6333000 ms is 6333 s, which is 1 h 45 min 33 s, so the text is "01:45:33".
        assertEquals("01:45:33", item.getTime_length());
        // 45000 ms is under an hour, so the text has no hour field: "00:45".
        assertEquals("00:45", DisplayNews.getDisplayTimeLength(45000));
    }

    @Test
    public void failedOrEmptyAnswerGivesNoVideo() throws Exception {
        // A non-zero code gives null, and so does code 0 with no data.
        assertNull(parse("{\"result\":{\"status\":{\"code\":-2}}}"));
        assertNull(parse("{\"result\":{\"status\":{\"code\":0}}}"));
        // When data has no videos, a parser is still returned but its videos list is null, not
        // empty.
        assertNull(parse("{\"result\":{\"status\":{\"code\":0},\"data\":{\"video_id\":\"1\"}}}").videos);
    }
}
