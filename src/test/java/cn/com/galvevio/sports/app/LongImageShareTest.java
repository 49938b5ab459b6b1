/*
 * Drives deep links through ARouter.jump from a bare host Activity, reads the Intent it started
 * from that host's shadow, and builds the target page from that Intent. Each test calls initApp on
 * the SportsApp before routing or dispatching anything. Robolectric does not run work posted to
 * the main looper by itself, so each test idles the looper after every step that posts work. The
 * four tests cover the long-image share page, the bracket share page left right after a tap, an
 * article's share message, and a comment's share message on the reply list.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.CommentShareFragment;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.share.ShareDialog2;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.wxapi.WeChatApp;

import com.base.util.FileUtil;
import com.qualevex.JSActionProvider;
import com.sina.news.article.browser.MyJSActionProvider;
import com.selvolia.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * sinasports://longImgShare opens the long-image share page, which keeps a copy of the picture
 * for the platforms and shows the share panel with the download entry; WeChat gets that picture, and the
 * share closes the panel and the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LongImageShareTest {
    /**
     * Applied around every test in this class.
     */
    @Rule
    public final PrivacyPrompt privacyPrompt = new PrivacyPrompt();

    @Test
    public void longImageLinkShowsTheSharePanel() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        // The picture is 300 by 1200 pixels, four times as tall as it is wide. It is written as a
        // PNG to the app's cache directory, and the link passes its path.
        File png = new File(app.getCacheDir(), "long.png");
        Bitmap picture = Bitmap.createBitmap(300, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent;
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            // Uri.encode keeps the whole absolute path as one query value by escaping reserved
            // characters. For example, "/data/x/long.png" is sent as "%2Fdata%2Fx%2Flong.png".
            assertTrue(ARouter.jump(from.get(), "sinasports://longImgShare?path=" + Uri.encode(png.getAbsolutePath()) + "&title=T"));
            // The host is closed when the try block ends, so its started Intent is read inside the
            // block.
            intent = shadowOf(from.get()).getNextStartedActivity();
        }
        assertEquals(ShareLongImgActivity.class.getName(), intent.getComponent().getClassName());

        try (ActivityController<ShareLongImgActivity> share = Robolectric.buildActivity(ShareLongImgActivity.class, intent).setup()) {
            ShareLongImgActivity page = share.get();
            // Runs the work the page posted during setup, which includes showing the panel.
            shadowOf(Looper.getMainLooper()).idle();

            Dialog panel = null;
            // Goes through every dialog shown so far and keeps the last ShareDialog2, so any other
            // dialog shown earlier does not matter.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof ShareDialog2) panel = shown;
            }
            assertTrue(panel.isShowing());
            assertEquals(View.VISIBLE, panel.findViewById(R.id.download_long_img_view).getVisibility());
            // The page's copy is expected in the longImg cache directory under a name starting
            // with longImg_cache. Exactly one non-empty copy must exist.
            File[] copies = new File(FileUtil.getCacheDir(app, "longImg")).listFiles((d, n) -> n.startsWith("longImg_cache"));
            assertEquals(1, copies.length);
            assertTrue(copies[0].length() > 0);

            // WeChat, past the leave-the-app question, gets the picture itself; sharing closes the panel and the page.
            WeChatApp weChat = WeChatApp.install();
            try {
                panel.findViewById(R.id.share_weichat_view).performClick();
                // The latest dialog is the leave-the-app question, and its right button confirms
                // it.
                ShadowDialog.getLatestDialog().findViewById(com.base.R.id.tv_right).performClick();
                // The picture is prepared on the app's pool and its send posted back to the main thread: run that thread
                // until WeChat has the request.
                for (int i = 0; i < 200 && weChat.sent.isEmpty(); i++) {
                    // Runs at most 200 rounds of 50 ms, about ten seconds in all. Each sleep gives
                    // the pool thread time to work, and each idle then runs what that thread
                    // posted.
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                SendMessageToWX.Req sent = (SendMessageToWX.Req) weChat.sent.poll();
                // The request carries the page's cached copy, not the PNG the test wrote.
                assertEquals(copies[0].getAbsolutePath(), ((WXImageObject) sent.message.mediaObject).imagePath);
            } finally {
                // Uninstalled in finally so that a failed assertion does not leave the app
                // installed for later tests.
                weChat.uninstall();
            }
            assertFalse(panel.isShowing());
            assertTrue(page.isFinishing());
        }
    }

    /** The bracket's share page: a reader who taps Weibo and leaves at once gets the picture made, and no share on a page gone. */
    @Test
    public void bracketShareTappedJustBeforeLeavingEndsQuietly() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        Intent intent;
        try (ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup()) {
            assertTrue(ARouter.jump(from.get(), "sinasports://playoff.share?season=2024"));
            intent = shadowOf(from.get()).getNextStartedActivity();
        }
        // The page class is taken from the routed Intent, so the test never names it.
        ActivityController<? extends Activity> share = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Taps the view found by its visible text inside the page's window.
        Touch.tap(Touch.withText(share.get().getWindow().getDecorView(), "\u5fae\u535a"));
        // The page is torn down straight after the tap, before the main looper runs anything. This
        // reproduces a reader who leaves at once.
        share.pause().stop().destroy();
        File dir = FileUtil.getCacheDirectory(app, "nba_playoffs");
        // Polls for up to 100 rounds of 50 ms (about five seconds) until the picture file appears.
        // The picture is made off the main thread even though the page is already gone.
        for (int i = 0; i < 100 && dir.list().length == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, dir.list().length);
        // Gives the background work time to post its result, then runs that result against the
        // destroyed page. The test passes as long as this raises nothing.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An article's share button (its page's "share" message) shows the share sheet's targets; close dismisses it. */
    @Test
    public void articleShareShowsTheShareSheet() {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // Adds the article actions to the shared provider, so that the "share" message dispatched
        // below has an action to match.
        JSActionProvider.INSTANCE.addAction(MyJSActionProvider.INSTANCE.actionMap);
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            Activity article = host.get();
            // "webview@1" is passed as the sender, and the JSON carries the share action with its
            // title and url.
            JSActionProvider.INSTANCE.doAction(article, "webview@1",
                    "{\"method\":\"requestCallback\",\"data\":{\"action\":\"share\",\"title\":\"T\",\"url\":\"http://n.example/1\"}}");
            shadowOf(Looper.getMainLooper()).idle();

            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
            for (int id : new int[] {R.id.share_sina_view, R.id.share_weichat_view, R.id.share_weichat_friend_view, R.id.share_qq_view}) {
                // isShown holds only if the view and every ancestor are visible and attached, so
                // each of the four targets must really appear.
                assertTrue(sheet.findViewById(id).isShown());
            }
            sheet.findViewById(R.id.dialog_button_close).performClick();
            assertFalse(sheet.isShowing());
        }
    }

    /**
     * A comment's share on an article's reply page (its page's "do_comment_share" message) opens the comment's share
     * poster, also when the comment's place on the page gives only the arrow's direction.
     */
    @Test
    public void commentShareWithOnlyADirectionOpensThePoster() {
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        JSActionProvider.INSTANCE.addAction(MyJSActionProvider.INSTANCE.actionMap);
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            // The extras an article's comments give when a reply is tapped (BaseWebFragment's comment_reply_click).
            Bundle extras = new Bundle();
            extras.putString("newsId", "n7");
            extras.putString("share_title", "Final");
            extras.putString("share_pic", "https://img.localhost/p.jpg");
            extras.putString("share_type", "share_type_park");
            // Starts the reply list page; its Intent is read back from the host's shadow just
            // below.
            AppNavigator.openReplyList(host.get(), extras);
            try (ActivityController<SubActivityTitle> replies =
                    Robolectric.buildActivity(SubActivityTitle.class, shadowOf(host.get()).getNextStartedActivity()).setup()) {
                // The sender is the reply list content view's string form. The coordinate has only
                // a direction and no position, which is the case this test covers.
                JSActionProvider.INSTANCE.doAction(replies.get(), replies.get().findViewById(R.id.reply_list_content).toString(),
                        "{\"method\":\"requestCallback\",\"callback\":\"cb3\",\"data\":{\"action\":\"reserved\",\"__dataType\":\"do_comment_share\","
                        + "\"comment_data\":{\"nick\":\"Fan\",\"content\":\"Great game\"},\"coordinate\":{\"direction\":\"up\"}}}");
                shadowOf(Looper.getMainLooper()).idle();
                Intent poster = shadowOf(replies.get()).getNextStartedActivity();
                assertNotNull("the comment's share opens nothing", poster);
                // The poster is a page that hosts a fragment, named through the
                // "fragment_classname" extra.
                assertEquals(CommentShareFragment.class.getName(), poster.getStringExtra("fragment_classname"));
            }
        }
    }
}
