/*
 * Seeds the ad SDK's stored state so the splash finds a ready ad at start. The ad JSON is cached
 * with today's date, and a PNG is written under the MD5 of the picture url and recorded in the
 * image cache. SaxADActivity is then started, its banner's parent is clicked, and the landing
 * intent is checked. The splash is taken through stop and restart as a return from another
 * activity would do, and only on that return must it start MainActivity and finish.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.util.DateUtils;
import cn.com.galvevio.sax.mob.common.util.MD5;
import cn.com.galvevio.sports.R;

import java.io.OutputStream;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The splash shows the ad that an earlier start kept (its answer of the day and its picture); a tap opens
 * its landing page, and back from there the splash hands on to the main screen, as its skip does.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdClickTest {
    /**
     * Its MD5 names both the picture file and its cache record, so the two must be derived from
     * this same string.
     */
    private static final String PICTURE = "https://img.example/a.jpg";
    private static final String AD = "{\"ad\":[{\"id\":\"pdps1\",\"content\":[{\"type\":[\"image\"],"
            + "\"src\":[\"" + PICTURE + "\"],\"link\":[\"https://land.example/x\"],\"pv\":[],\"monitor\":[],"
            + "\"adid\":\"A1\",\"evokesInfo\":null}]}]}";

    @Test
    public void backFromTheLandingPageTheSplashHandsOnToTheMainScreen() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        SPHelper.saveCacheData(app, AD);
        // Stamped with today's date in yyyyMMdd form, so the stored answer counts as today's.
        SPHelper.setString(app, "ad_json_cache_date", DateUtils.convertDateToString(new Date(), "yyyyMMdd"));
        try (OutputStream out = app.openFileOutput(MD5.getMD5(PICTURE), 0)) {
            // A blank 72 by 128 bitmap compressed to PNG gives the splash a readable picture file.
            Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Records the file written above, under the same MD5 name, as a cached image.
        SPHelper.cacheImage(app, MD5.getMD5(PICTURE), DateUtils.convertDateToString(new Date()));

        try (ActivityController<SaxADActivity> splash = Robolectric.buildActivity(SaxADActivity.class).setup()) {
            ViewGroup holder = splash.get().findViewById(R.id.splash_holder);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The ad's banner ("to the details") opens the landing page.
            ((View) holder.findViewById(cn.com.galvevio.sax.mob.R.id.sax_ad_banner_layout_out).getParent()).performClick();
            Intent landing = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals("https://land.example/x", landing.getStringExtra("SAXMOB_URL"));
            // Opening the landing page alone must not end the splash.
            assertFalse(splash.get().isFinishing());

            splash.pause().stop();
            // Ten seconds of looper time pass while the splash is stopped, and the assertion after
            // shows it did not move on by itself while away.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertFalse(splash.get().isFinishing());
            // Coming back is what triggers the hand-on: the next started activity must be
            // MainActivity, and the splash must be finishing.
            splash.restart().resume();
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.get().isFinishing());
        }
    }
}
