/*
 * Robolectric tests for AdDataEngine and AdConfiguration. One parses a full ad answer, then reads
 * the cached copy back through a new AdConfiguration, first with a fresh save date and then with a
 * backdated one; the other checks answers that hold no ad.
 */
package cn.com.galvevio.sax.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.galvevio.sax.mob.common.util.DateUtils;
import cn.com.galvevio.sax.mob.param.SaxParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

/** The splash ad answer as AdDataEngine reads it, and its cached copy that expires. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigurationTest {
    /**
     * The src and link values have spaces at both ends, so the assertions below also check that
     * the values are trimmed.
     */
    private static final String AD = "{\"ad\":[{\"id\":\"pdps1\",\"content\":[{\"type\":[\"image\"],"
            + "\"src\":[\" https://img.example/a.jpg \"],\"link\":[\" https://land.example/x \"],"
            + "\"pv\":[\"https://pv.example/1\"],\"monitor\":[\"https://click.example/1\",\"https://click.example/2\"],"
            + "\"adid\":\"A1\",\"evokesInfo\":null}]}]}";

    @Test
    public void adAnswerGivesMaterialAndLinksAndSurvivesTheCacheUntilItExpires() {
        AdDataEngine engine = new AdDataEngine(RuntimeEnvironment.getApplication(), new SaxParams());
        assertTrue(engine.isContainAd(AD));
        AdConfiguration ad = engine.getAdConfiguration(AD);
        assertEquals("https://img.example/a.jpg", ad.getImageUrl());
        assertEquals("https://land.example/x", ad.getLinkUrl());
        assertEquals("A1", ad.getAdid());
        assertNull(ad.getEvokesInfo());
        assertEquals(Arrays.asList("https://pv.example/1"), ad.getImpressionUrls());

        // The save date is now, so the copy that a new AdConfiguration reads back is still live.
        ad.saveToCache(DateUtils.convertDateToString(new Date()));
        AdConfiguration cached = new AdConfiguration(engine);
        assertEquals("https://img.example/a.jpg", cached.getImageUrl());
        assertEquals("https://land.example/x", cached.getLinkUrl());
        assertEquals(ad.getClickUrls(), cached.getClickUrls());

        // Backdated by 8 days in milliseconds; this save replaces the first one, and the null
        // reads below show that such a copy counts as expired.
        ad.saveToCache(DateUtils.convertDateToString(new Date(System.currentTimeMillis() - 8L * 24 * 3600 * 1000)));
        AdConfiguration expired = new AdConfiguration(engine);
        assertNull(expired.getImageUrl());
        assertNull(expired.getLinkUrl());
    }

    @Test
    public void answerWithoutContentHoldsNoAd() {
        AdDataEngine engine = new AdDataEngine(RuntimeEnvironment.getApplication(), new SaxParams());
        // An empty content list and text that is not JSON both count as no ad, and neither throws.
        assertFalse(engine.isContainAd("{\"ad\":[{\"id\":\"pdps1\",\"content\":[]}]}"));
        assertFalse(engine.isContainAd("not json"));
        // An empty ad array still yields an object, only without an image.
        assertNull(engine.getAdConfiguration("{\"ad\":[]}").getImageUrl());
    }
}
