/*
 * Points SNPackageUtils at the test application and saves one event. It re-runs init as a restart
 * would and reads the event back from the single cache file. It then saves large events until a
 * second file exists and checks that file's name and contents after another init.
 */
package com.sina.simasdk.cache;

import static org.junit.Assert.assertEquals;

import com.sina.simasdk.event.SNBaseEvent;
import com.sina.simasdk.utils.SNPackageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Random;

/** Analytics events wait in the on-disk FIFO cache (files/sima/sima_cache.N) until they are uploaded. */
@RunWith(RobolectricTestRunner.class)
public class EventDiskCacheTest {

    @Test
    public void eventsSurviveARestartAndRollOverIntoTheNextFile() {
        SNPackageUtils.getInstance().setContext(RuntimeEnvironment.getApplication());
        FIFODiskCache cache = FIFODiskCache.getInstance();
        cache.init();
        cache.save(new SNBaseEvent("_click", "custom").put("channel", "nba").put("pos", 3));

        cache.init();
        List<File> files = cache.getFiles();
        assertEquals(1, files.size());
        List<SNBaseEvent> events = cache.getEvents(files.get(0));
        assertEquals(1, events.size());
        assertEquals("nba", events.get(0).getFields().get("channel"));
        // pos must come back as Integer 3; assertEquals compares boxed objects here, so a Long or
        // Double would fail.
        assertEquals(3, events.get(0).getFields().get("pos"));

        // A fixed seed makes the 4000 characters, each between '!' and 'z', the same on every run.
        Random random = new Random(1);
        char[] noise = new char[4000];
        while (cache.getFiles().size() < 2) {
            for (int i = 0; i < noise.length; i++) noise[i] = (char) ('!' + random.nextInt(90));
            cache.save(new SNBaseEvent("_load", "system").put("data", new String(noise)));
        }
        assertEquals("sima_cache.1", cache.getFiles().get(1).getName());
        cache.init();
        assertEquals("sima_cache.0", cache.getFiles().get(0).getName());
        // The loop stops on the first save that opens sima_cache.1, so after init that file holds
        // exactly that one event.
        assertEquals(1, cache.getEvents(cache.getFiles().get(1)).size());
    }
}
