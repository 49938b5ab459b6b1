/*
 * Walks the app's start from the launcher to the main screen. initApp is called first because the
 * launcher itself stops early. Each step's activity is built from the intent the previous one
 * recorded: the launcher's intent opens the splash, and the splash's intent opens MainActivity
 * once its ad wait ends. On the main screen the test follows both links of the privacy dialog
 * through openedPage and agrees. It then prints the visible texts through printTexts, draws the
 * window to a PNG and checks that the tab icons differ.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.dialog.PermissionTipDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start. The signature check refuses this build, so onCreate stops there; the test begins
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
        // Holds each handed-on intent in turn: launcher to splash, then splash to main screen.
        Intent next;
        // The launcher finishes in onCreate, so it is neither started nor resumed.
        try (ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).create()) {
            next = shadowOf(loading.get()).getNextStartedActivity();
            // The launcher must hand on to the splash and finish itself.
            assertEquals(SaxADActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(loading.get().isFinishing());
        }
        try (ActivityController<SaxADActivity> splash = Robolectric.buildActivity(SaxADActivity.class, next).setup()) {
            // The ad request fails on its own thread (no ad server here); the splash hands on after that.
            for (int i = 0; i < 60 && (next = shadowOf(splash.get()).getNextStartedActivity()) == null; i++) {
                Thread.sleep(250);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        // If the wait ran out, next is null here and the test fails on it.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        try (ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup()) {
            MainActivity main = mainScreen.get();
            // Idling lets posted work run, including showing the privacy dialog checked next.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // A first start asks over the main screen for consent to the privacy terms; the reader opens both
            // links of its text, each a page bundled with the app that names its terms, and agrees.
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertTrue(privacy instanceof PermissionTipDialog && privacy.isShowing());
            TextView consent = privacy.findViewById(R.id.content_tip);
            Spanned text = (Spanned) consent.getText();
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            // The consent text must carry exactly two clickable links.
            assertEquals(2, links.length);
            for (ClickableSpan link : links) {
                // Drops the first and last character of the link's span, so the text between its
                // delimiters is what must appear as the page title.
                String terms = text.subSequence(text.getSpanStart(link) + 1, text.getSpanEnd(link) - 1).toString();
                link.onClick(consent);
                // Clicking the span starts an activity from the main screen; openedPage follows it
                // to the URL the web page loads.
                String url = openedPage(shadowOf(main).getNextStartedActivity());
                assertTrue(url, url.startsWith("file:///android_asset/"));
                // The asset path is the URL with the asset prefix removed, read from the app's
                // bundled assets.
                String page = new String(main.getAssets().open(url.substring("file:///android_asset/".length())).readAllBytes(),
                        StandardCharsets.UTF_8);
                assertTrue(page, page.contains("<title>" + terms + "</title>"));
            }
            // Agreeing must close the dialog.
            privacy.findViewById(R.id.tip_know).performClick();
            assertFalse(privacy.isShowing());

            View root = main.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            printTexts(root, texts);
            System.out.println("Main screen texts:" + texts);
            // Math.max keeps each side at least 1 pixel, since createBitmap rejects a zero size
            // when the window has not been measured.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; the target directory must already
            // exist or FileOutputStream throws.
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
            // Five tab icons, each compared against every earlier one, 10 comparisons in all; the
            // cast requires each icon to be a BitmapDrawable.
            for (int id : new int[]{R.id.animation_rb_news, R.id.animation_rb_match, R.id.animation_rb_video_list,
                    R.id.animation_rb_super_group, R.id.animation_rb_personal}) {
                Bitmap icon = ((BitmapDrawable) ((ImageView) main.findViewById(id)).getDrawable()).getBitmap();
                for (Bitmap other : icons) {
                    // sameAs compares size, config and pixels, so two icons with equal pictures
                    // fail.
                    assertFalse(icon.sameAs(other));
                }
                icons.add(icon);
            }
        }
    }

    /** Follows a web link through its route to the web page; gives the address that the page loads. */
    private static String openedPage(Intent link) {
        // The routing activity is only created: it hands on the web intent during onCreate, and
        // SubActivityWeb is then built from that intent and set up.
        Intent web;
        try (ActivityController<RegexWebActivity> route = Robolectric.buildActivity(RegexWebActivity.class, link).create()) {
            web = shadowOf(route.get()).getNextStartedActivity();
        }
        try (ActivityController<SubActivityWeb> page = Robolectric.buildActivity(SubActivityWeb.class, web).setup()) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The shadow WebView reports the last URL the page asked it to load.
            return shadowOf((WebView) page.get().findViewById(R.id.wb_content)).getLastLoadedUrl();
        }
    }

    /**
     * Depth-first walk in child order. isShown is false when the view or any ancestor is hidden,
     * so a hidden view's whole subtree is skipped.
     */
    private static void printTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is appended as a space and the text in brackets, so texts X and
            // Y give " [X] [Y]".
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
