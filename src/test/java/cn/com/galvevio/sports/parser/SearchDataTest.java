/*
 * Feeds single search result objects to SearchData.parseProject, checking how each type maps to a
 * category id and how pictures are taken from re_img.
 */
package cn.com.galvevio.sports.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** One item of the search answer, as SearchParser hands each entry to SearchData. */
@RunWith(RobolectricTestRunner.class)
public class SearchDataTest {

    /**
     * parseProject fills the fields of one SearchData from one entry of the search answer.
     */
    private static SearchData item(String json) throws Exception {
        SearchData d = new SearchData();
        d.parseProject(new JSONObject(json));
        return d;
    }

    @Test
    public void albumResultTakesItsFirstThreePicturesAndVideoItsSource() throws Exception {
        // re_img is an array of arrays. For an album, the first string of each of the first three
        // inner arrays is kept when it is not empty: p1, the skipped empty string, then p3. p4
        // lies beyond the first three and is never read.
        SearchData album = item("{\"type\":\"5\",\"title\":\"Finals\",\"url\":\"https://n.example/a\",\"intro\":\"i\","
                + "\"re_img\":[[\"p1\"],[\"\",\"x\"],[\"p3\"],[\"p4\"]]}");
        // Type 5 gives category "2".
        assertEquals("2", album.getCategoryid());
        assertEquals("Finals", album.title);
        assertEquals(Arrays.asList("p1", "p3"), album.getImages());

        SearchData video = item("{\"type\":\"2\",\"media\":\"TV\",\"datetime\":\"2024-06-01\",\"re_img\":[[\"p1\"]]}");
        // Type 2 gives category "3", and media and datetime are read for it.
        assertEquals("3", video.getCategoryid());
        assertEquals("TV", video.media);
        // A video result gets no image list at all, not an empty one, even when re_img is present.
        assertNull(video.getImages());
    }

    @Test
    public void newsTypesShareOneCategoryAndUnknownTypesFallBack() throws Exception {
        // Types 3 and 6 both give category "1".
        assertEquals("1", item("{\"type\":\"3\"}").getCategoryid());
        assertEquals("1", item("{\"type\":\"6\"}").getCategoryid());
        // An unlisted type, or no type at all, falls back to "107".
        assertEquals("107", item("{\"type\":\"9\"}").getCategoryid());
        assertEquals("107", item("{}").getCategoryid());
    }
}
