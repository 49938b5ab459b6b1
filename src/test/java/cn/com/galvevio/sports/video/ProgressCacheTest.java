/*
 * Saves playback positions in the ProgressCache singleton and reads them back by play URL or by
 * VMS id. It checks the rules for lookup, overwriting and unknown videos.
 */
package cn.com.galvevio.sports.video;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video opened again resumes where it stopped, found by its play URL (any query) or its VMS id. */
@RunWith(RobolectricTestRunner.class)
public class ProgressCacheTest {

    @Test
    public void resumePositionByUrlThenVmsId() {
        // The cache is a process-wide singleton, so entries saved here stay for the rest of the
        // run.
        ProgressCache cache = ProgressCache.getInstance();
        cache.saveProgress("http://v.localhost/a.mp4?t=1", "vms-a", 42000);
        // The lookup ignores the query string: t=2 finds what was saved under t=1.
        assertEquals(42000, cache.loadProgress("http://v.localhost/a.mp4?t=2", null));
        assertEquals(42000, cache.loadProgress(null, "vms-a"));
        // When the URL is unknown, the VMS id alone still finds the position.
        assertEquals(42000, cache.loadProgress("http://v.localhost/other.mp4", "vms-a"));

        cache.saveProgress("http://v.localhost/a.mp4", null, 5000);
        // A URL match wins over the id: 5000 saved under the bare URL is returned even though
        // vms-a was saved with 42000.
        assertEquals(5000, cache.loadProgress("http://v.localhost/a.mp4", "vms-a"));
        cache.saveProgress("http://v.localhost/a.mp4", "vms-a", -1);
        // A negative position is not stored, so the 5000 stays.
        assertEquals(5000, cache.loadProgress("http://v.localhost/a.mp4", null));
        // A video unknown by both URL and id resumes from 0.
        assertEquals(0, cache.loadProgress("http://v.localhost/new.mp4", "vms-new"));
    }
}
