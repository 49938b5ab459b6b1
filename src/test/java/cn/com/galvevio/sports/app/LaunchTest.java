package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * J01: the start. The signature check refuses this build, so onCreate stops there; the test begins
 * behind it, with the rest of the start (initApp), as the app runs it once the check has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The start command of the README: the launcher, the splash ad (no ad answers here, so it hands on when its wait
     * ends) and the main screen it opens; prints the texts the main screen shows and writes target/main-screen.png.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startReachesTheMainScreen() throws Exception {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(SaxADActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        SaxADActivity splash = Robolectric.buildActivity(SaxADActivity.class, next).setup().get();
        // The ad request fails on its own thread (no ad server here); the splash hands on after that.
        for (int i = 0; i < 60 && (next = shadowOf(splash).getNextStartedActivity()) == null; i++) {
            Thread.sleep(250);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        printTexts(root, texts);
        System.out.println("Main screen texts:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen picture: " + png.getAbsolutePath());
        assertTrue(main.findViewById(R.id.rb_news).isShown());
        assertTrue(main.findViewById(R.id.rb_match).isShown());
        assertTrue(main.getSupportFragmentManager().getFragments().size() > 0);
        // The tab buttons carry no text: each tab's icon tells it apart (the selected news tab's as well).
        List<Bitmap> icons = new ArrayList<>();
        for (int id : new int[]{R.id.animation_rb_news, R.id.animation_rb_match, R.id.animation_rb_video_list,
                R.id.animation_rb_super_group, R.id.animation_rb_personal}) {
            Bitmap icon = ((BitmapDrawable) ((ImageView) main.findViewById(id)).getDrawable()).getBitmap();
            for (Bitmap other : icons) {
                assertFalse(icon.sameAs(other));
            }
            icons.add(icon);
        }
    }

    private static void printTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
