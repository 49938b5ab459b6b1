/*
 * Drives the super-topic pages under Robolectric against a local ContentServer that returns fixed
 * JSON per request path. Most tests follow one sequence: register the answers, initialise the app,
 * point the project config's debug hosts for three API host names at the server, open a page from
 * a link, and poll the main looper until the expected card view exists. They then check its
 * visibility, text or position in the window. Finally they destroy every opened controller, empty
 * the debug hosts and stop the server, so later tests inherit none of it. A few tests parse a
 * CardList directly or use the page cache, and one clears singletons by reflection to act as a
 * fresh process start. The find, left and top helpers search views by type and read window
 * coordinates.
 */
package cn.com.galvevio.sports.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;

import com.android.volley.RequestQueue;
import com.lorlator.util.StaticVariable;
import com.sina.wbsupergroup.card.CardListActivity;
import com.sina.wbsupergroup.card.model.CardDynamicTag;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.model.SubCardTopicItem;
import com.sina.wbsupergroup.card.supertopic.SuperTopicActivity;
import com.sina.wbsupergroup.card.view.CardFilterView;
import com.sina.wbsupergroup.card.view.CardMblogView;
import com.sina.wbsupergroup.card.view.CardSingleButtonView;
import com.sina.wbsupergroup.card.view.CardTopicFollowView;
import com.sina.wbsupergroup.card.view.MainCardView;
import com.sina.wbsupergroup.card.view.NewSmallPageOriView;
import com.sina.wbsupergroup.card.view.SmallPageVideoPlayerView;
import com.sina.wbsupergroup.display.detail.DetailWeiboActivity;
import com.sina.wbsupergroup.display.detail.comment.SubCommentActivity;
import com.sina.wbsupergroup.display.detail.comment.view.CommentButtonsView;
import com.sina.wbsupergroup.display.detail.comment.view.FloorCommentItemView;
import com.sina.wbsupergroup.display.detail.comment.view.SubCommentItemView;
import com.sina.wbsupergroup.feed.view.MBlogListItemView;
import com.sina.wbsupergroup.feed.view.MblogItemHeader;
import com.sina.wbsupergroup.feed.view.RecommendMblogTitleVIew;
import com.sina.wbsupergroup.main.InitActivity;
import com.sina.wbsupergroup.main.SchemeDispatchActivity;
import com.sina.wbsupergroup.view.FlowLayout;
import com.sina.wbsupergroup.page.cache.PageCacheCenter;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.Host;
import com.sina.weibo.wcff.config.impl.ProjectConfig;
import com.sina.weibo.wcff.core.AppCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import server.ContentServer;

/**
 * A super-topic link goes through the scheme dispatcher and the init page to the super-topic page, which asks
 * the framework's API host for the topic (the project config's debug host points it at the content-server
 * stand-in; the request is signed by the STEncoder stand-in) and shows the cards of the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperTopicPageTest {

    /**
     * The post's page_info has type 11, a big picture 720 wide and 1280 high (taller than wide)
     * and no object id; the video view must still appear inside the post card.
     */
    @Test
    public void postWithAnUprightVideoWithoutAnObjectIdShowsItsVideo() throws Exception {
        // A cardlist link to CardListActivity asks the basic cardlist path, so that is the only
        // answer this test registers.
        ContentServer server = new ContentServer().answer("/cardlist/basic", "{\"info\":{\"containerid\":\"100808aa\","
                + "\"title_top\":\"Topic A\"},\"cards\":[{\"card_type\":1007,\"itemid\":\"m2\",\"mblog\":{\"id\":\"4002\","
                + "\"text\":\"Upright clip\",\"created_at\":\"Mon Aug 03 10:00:00 +0800 2026\",\"user\":{\"id\":\"11\","
                + "\"screen_name\":\"Fan One\"},\"page_info\":{\"type\":11,\"page_title\":\"Clip\","
                + "\"pic_info\":{\"pic_big\":{\"width\":720,\"height\":1280}}}}}]}");
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        // The config is fetched before the try so that finally can always empty its debug hosts,
        // even if building the page throws.
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        ActivityController<CardListActivity> page = null;
        try {
            // Each of the three host names maps to plain http on the server's port, so whichever
            // host the framework picks for a request reaches the server.
            Map<String, Host> hosts = new HashMap<>();
            for (String name : new String[] {"api.supertopic.example", "api.example", "backend.example"}) {
                hosts.put(name, new Host("http", "localhost:" + server.getPort()));
            }
            config.setCommonHttpDebugHost(hosts);
            // setClass sends the link straight to CardListActivity and skips the scheme
            // dispatcher.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("SINASPORTchaohua://cardlist?containerid=100808aa"))
                    .setClass(RuntimeEnvironment.getApplication(), CardListActivity.class);
            page = Robolectric.buildActivity(CardListActivity.class, intent).setup();
            View root = page.get().getWindow().getDecorView();
            CardMblogView post = null;
            // Up to 40 rounds of a real 250 ms sleep plus idle(), about 10 s in all; the sleep
            // lets the background request complete and idle() runs the posted UI work that adds
            // the cards.
            for (int i = 0; i < 40 && (post = find(root, CardMblogView.class)) == null; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no post card shown", post);
            // The post of an upright video whose page has no object id still shows the video under its text.
            SmallPageVideoPlayerView video = find(post, SmallPageVideoPlayerView.class);
            assertNotNull("no video shown", video);
            // isShown() is true only if the view and all of its ancestors are visible, so this
            // also proves the card itself is on screen.
            assertTrue(post.isShown() && video.isShown());
        } finally {
            if (page != null) {
                // The controller is taken back down in lifecycle order: pause, then stop, then
                // destroy.
                page.pause().stop().destroy();
            }
            // An empty map, not null, clears the debug hosts so later tests use the normal hosts.
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    /**
     * The post is marked "recommend" and has an sp_name but no picture for its source; the source
     * row must still show that name.
     */
    @Test
    public void recommendedPostWithoutASourcePictureShowsTheSourceName() throws Exception {
        ContentServer server = new ContentServer().answer("/cardlist/basic", "{\"info\":{\"containerid\":\"100808aa\","
                + "\"title_top\":\"Topic A\"},\"cards\":[{\"card_type\":1007,\"itemid\":\"m1\",\"mblog\":{\"id\":\"4001\","
                + "\"text\":\"First post text\",\"blog_type\":\"recommend\",\"sp_name\":\"Picks of the week\","
                + "\"created_at\":\"Mon Aug 03 10:00:00 +0800 2026\",\"user\":{\"id\":\"11\",\"screen_name\":\"Fan One\"}}}]}");
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        ActivityController<CardListActivity> page = null;
        try {
            Map<String, Host> hosts = new HashMap<>();
            for (String name : new String[] {"api.supertopic.example", "api.example", "backend.example"}) {
                hosts.put(name, new Host("http", "localhost:" + server.getPort()));
            }
            config.setCommonHttpDebugHost(hosts);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("SINASPORTchaohua://cardlist?containerid=100808aa"))
                    .setClass(RuntimeEnvironment.getApplication(), CardListActivity.class);
            page = Robolectric.buildActivity(CardListActivity.class, intent).setup();
            View root = page.get().getWindow().getDecorView();
            CardMblogView post = null;
            for (int i = 0; i < 40 && (post = find(root, CardMblogView.class)) == null; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no post card shown", post);
            // A recommended post heads with its source's row: the name shows even when no picture is given.
            RecommendMblogTitleVIew head = find(post, RecommendMblogTitleVIew.class);
            assertTrue(head.isShown());
            // find returns the first TextView in depth-first order, so the source name must be the
            // first text in the header row.
            assertEquals("Picks of the week", find(head, TextView.class).getText().toString());
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    /**
     * The comment-list answer holds the root comment 7001 and one reply, 7002, under it.
     */
    @Test
    public void replyLinkWithoutItsBulletinFlagOpensTheReplies() throws Exception {
        ContentServer server = new ContentServer().answer("/comment/list", "{\"max_id\":\"0\",\"total_number\":1,"
                + "\"rootComment\":{\"id\":\"7001\",\"rootid\":\"7001\",\"text\":\"First comment text\","
                + "\"created_at\":\"Mon Aug 03 11:00:00 +0800 2026\",\"user\":{\"id\":\"12\",\"screen_name\":\"Fan Two\"}},"
                + "\"comments\":[{\"id\":\"7002\",\"rootid\":\"7001\",\"text\":\"First reply text\","
                + "\"created_at\":\"Mon Aug 03 12:00:00 +0800 2026\",\"user\":{\"id\":\"13\",\"screen_name\":\"Fan Three\"}}]}");
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        ActivityController<SubCommentActivity> page = null;
        try {
            Map<String, Host> hosts = new HashMap<>();
            for (String name : new String[] {"api.supertopic.example", "api.example", "backend.example"}) {
                hosts.put(name, new Host("http", "localhost:" + server.getPort()));
            }
            // The link carries only comment_id=7001 and no bulletin flag; the page must still ask
            // for the replies and show them.
            config.setCommonHttpDebugHost(hosts);
            // A replies link as the "more replies" text of a comment may carry it: the comment id, no bulletin flag.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("chaohua://detailbulletincomment?comment_id=7001"))
                    .setClass(RuntimeEnvironment.getApplication(), SubCommentActivity.class);
            page = Robolectric.buildActivity(SubCommentActivity.class, intent).setup();
            // Takes the next request the server received, or null if none came within its wait; a
            // null would make the contains checks throw.
            String url = server.nextAsked(10);
            assertTrue(url, url.contains("/comment/list?") && url.contains("id=7001"));
            View root = page.get().getWindow().getDecorView();
            ListView list = root.findViewById(R.id.list_comment);
            SubCommentItemView reply = null;
            for (int i = 0; i < 40 && (reply = find(root, SubCommentItemView.class)) == null; i++) {
                Thread.sleep(250);
                // Each round, the list is moved to its first row after the headers, so a reply row
                // gets laid out even when the headers fill the visible area.
                list.setSelection(list.getHeaderViewsCount());
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no reply row shown", reply);
            TextView words = reply.findViewById(R.id.tvItemCmtContent);
            assertTrue(words.isShown() && words.getText().toString().contains("First reply text"));
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    /**
     * The post links a group (page_info type 5) of two cards, of types 10 and 14; only the type 14
     * card has a view in the app.
     */
    @Test
    public void postLinkingAGroupOfCardsShowsTheCardsTheAppHasAViewFor() throws Exception {
        ContentServer server = new ContentServer().answer("/cardlist/basic", "{\"info\":{\"containerid\":\"100808aa\","
                + "\"title_top\":\"Topic A\"},\"cards\":[{\"card_type\":1007,\"itemid\":\"m1\",\"mblog\":{\"id\":\"4001\","
                + "\"text\":\"Post with links\",\"created_at\":\"Mon Aug 03 10:00:00 +0800 2026\",\"user\":{\"id\":\"11\","
                + "\"screen_name\":\"Fan One\"},\"page_info\":{\"type\":5,\"cards\":[{\"type\":10,\"page_title\":\"A product\"},"
                + "{\"type\":14,\"page_title\":\"A linked page\"}]}}}]}");
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        ActivityController<CardListActivity> page = null;
        try {
            Map<String, Host> hosts = new HashMap<>();
            for (String name : new String[] {"api.supertopic.example", "api.example", "backend.example"}) {
                hosts.put(name, new Host("http", "localhost:" + server.getPort()));
            }
            config.setCommonHttpDebugHost(hosts);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("SINASPORTchaohua://cardlist?containerid=100808aa"))
                    .setClass(RuntimeEnvironment.getApplication(), CardListActivity.class);
            page = Robolectric.buildActivity(CardListActivity.class, intent).setup();
            View root = page.get().getWindow().getDecorView();
            CardMblogView post = null;
            for (int i = 0; i < 40 && (post = find(root, CardMblogView.class)) == null; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no post card shown", post);
            // The product card has no view in the app, so the group shows the linked page alone.
            MainCardView group = find(post, MainCardView.class);
            assertTrue(group.isShown());
            NewSmallPageOriView linked = find(group, NewSmallPageOriView.class);
            // A positive height proves the linked card was laid out with a real size, which
            // visibility alone would not show.
            assertTrue(linked.isShown() && linked.getHeight() > 0);
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    @Test
    public void linkOpensThePageWithTheCardsTheServerAnswers() throws Exception {
        // Two paths are answered: the main cardlist for the topic page, and the comment list for
        // the detail page opened later. The cards are a title card (1001), a topic card (1003) and
        // a post (1007) whose scheme opens its detail.
        ContentServer server = new ContentServer().answer("/cardlist/main", "{\"info\":{\"containerid\":\"100808aa\","
                + "\"title_top\":\"Topic A\",\"channel_list\":[{\"id\":\"1\",\"name\":\"Posts\",\"containerid\":\"100808aa\","
                + "\"default_add\":1}]},\"cards\":[{\"card_type\":1001,\"itemid\":\"t1\",\"desc\":\"Rules of the topic\"},"
                + "{\"card_type\":1003,\"itemid\":\"f1\",\"title\":\"Topic B\",\"desc\":\"12 fans\",\"scheme\":\"chaohua://main?containerid=100808bb\"},"
                + "{\"card_type\":1007,\"itemid\":\"m1\",\"scheme\":\"chaohua://detail?mblogid=4001\",\"mblog\":{\"id\":\"4001\",\"text\":\"First post text\","
                + "\"created_at\":\"Mon Aug 03 10:00:00 +0800 2026\",\"user\":{\"id\":\"11\",\"screen_name\":\"Fan One\"}}}]}")
                .answer("/comment/list", "{\"max_id\":\"0\",\"total_number\":1,\"root_comments\":[{\"id\":\"7001\","
                + "\"text\":\"First comment text\",\"created_at\":\"Mon Aug 03 11:00:00 +0800 2026\","
                + "\"user\":{\"id\":\"12\",\"screen_name\":\"Fan Two\"}}]}");
        // Controllers in the order they open: 0 dispatcher, 1 init page, 2 super-topic page, 3
        // post detail. The get(n) calls below depend on this order, and finally destroys them all.
        List<ActivityController<?>> opened = new ArrayList<>();
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        try {
            Map<String, Host> hosts = new HashMap<>();
            for (String name : new String[] {"api.supertopic.example", "api.example", "backend.example"}) {
                hosts.put(name, new Host("http", "localhost:" + server.getPort()));
            }
            config.setCommonHttpDebugHost(hosts);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("SINASPORTchaohua://main?containerid=100808aa"));
            opened.add(Robolectric.buildActivity(SchemeDispatchActivity.class, intent).setup());
            // Robolectric records a started activity but does not launch it, so each next page is
            // taken from the recorded intent and built by hand.
            intent = shadowOf(opened.get(0).get()).getNextStartedActivity();
            assertEquals(InitActivity.class.getName(), intent.getComponent().getClassName());
            opened.add(Robolectric.buildActivity(InitActivity.class, intent).setup());
            intent = shadowOf(opened.get(1).get()).getNextStartedActivity();
            assertEquals(SuperTopicActivity.class.getName(), intent.getComponent().getClassName());
            opened.add(Robolectric.buildActivity(SuperTopicActivity.class, intent).setup());

            // The page's first request must be the main cardlist for container 100808aa.
            String url = server.nextAsked(10);
            assertNotNull("the page asked nothing", url);
            assertTrue(url, url.contains("/cardlist/main?") && url.contains("containerid=100808aa"));
            View root = opened.get(2).get().getWindow().getDecorView();
            CardMblogView post = null;
            for (int i = 0; i < 40 && (post = find(root, CardMblogView.class)) == null; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no post card shown", post);
            assertTrue(post.isShown());
            assertTrue(find(post, MBlogListItemView.class).getContent().getLayout().getText().toString()
                    .contains("First post text"));
            TextView title = root.findViewById(R.id.card_title);
            assertTrue(title.isShown());
            assertEquals("Rules of the topic", title.getText().toString());
            // The topic card shows its picture at its size with its name and description to the right.
            CardTopicFollowView topic = find(root, CardTopicFollowView.class);
            View picture = topic.findViewById(R.id.avartar_view);
            View topicName = topic.findViewById(R.id.icon_text);
            // The picture must be laid out and narrower than a quarter of the card, for example
            // under 270 px on a card 1080 px wide.
            assertTrue(picture.isShown() && picture.getWidth() > 0 && picture.getWidth() < topic.getWidth() / 4);
            // The name must start at or after the picture's right edge: a picture at x=20 that is
            // 100 wide puts the name at x ≥ 120.
            assertTrue(topicName.isShown() && topicName.getHeight() > 0 && left(topicName) > left(picture) + picture.getWidth() - 1);
            // The post shows its author's row over its text, and its comment and praise buttons below the text.
            MBlogListItemView row = find(post, MBlogListItemView.class);
            View head = row.findViewById(R.id.mblogHeadtitle);
            View text = row.getContent();
            View buttons = row.findViewById(R.id.ly_bottom_btns);
            assertTrue(head.isShown() && head.getHeight() > 0 && text.isShown() && buttons.isShown());
            // Window tops give the vertical order across different parents: header above text, and
            // the text's bottom no lower than the top of the button row.
            assertTrue(top(head) < top(text) && top(text) + text.getHeight() <= top(buttons));
            for (int id : new int[] {R.id.leftButton, R.id.rightButton}) {
                View button = buttons.findViewById(id);
                // Both buttons share the row's top, so they sit on the same line as the row.
                assertTrue(button.isShown() && button.getWidth() > 0 && top(button) == top(buttons));
            }
            // The title bar sits over the page's top only, its back control shows and closes the page.
            View bar = root.findViewById(R.id.layout_title_bar);
            // The title bar's height must be positive and under a quarter of the window's, so it
            // covers only the top.
            assertTrue(bar.getHeight() > 0 && bar.getHeight() < root.getHeight() / 4);
            View back = bar.findViewById(R.id.img_back);
            assertTrue(back.isShown() && back.getWidth() > 0 && back.getWidth() < bar.getWidth() / 2);
            // A tap on the post opens its detail page, whose comment row shows the comment's author and text.
            Touch.tap(post);
            // Tapping the post records a start of DetailWeiboActivity on the super-topic page, and
            // the test builds that page from the recorded intent.
            intent = shadowOf(opened.get(2).get()).getNextStartedActivity();
            assertEquals(DetailWeiboActivity.class.getName(), intent.getComponent().getClassName());
            opened.add(Robolectric.buildActivity(DetailWeiboActivity.class, intent).setup());
            View detail = opened.get(3).get().getWindow().getDecorView();
            ListView list = detail.findViewById(R.id.tweet_list);
            FloorCommentItemView comment = null;
            for (int i = 0; i < 40 && (comment = find(detail, FloorCommentItemView.class)) == null; i++) {
                Thread.sleep(250);
                // Each round, the list is moved to position 1 so that a comment row below the
                // list's first row gets laid out.
                list.setSelection(1);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no comment row shown", comment);
            View name = comment.findViewById(R.id.tvItemCmtNickname);
            TextView words = comment.findViewById(R.id.tvItemCmtContent);
            View portrait = comment.findViewById(R.id.cmtitem_portrait);
            assertTrue(words.getText().toString().contains("First comment text"));
            assertTrue(portrait.isShown() && portrait.getWidth() > 0 && portrait.getWidth() < comment.getWidth() / 4);
            assertTrue(name.isShown() && words.isShown() && top(name) < top(words));
            // Name and text both start to the right of the portrait's left edge, with the name
            // above the text.
            assertTrue(left(name) > left(portrait) && left(words) > left(portrait));
            // Under the comment, its bottom row holds the repost, comment and like controls side by side.
            CommentButtonsView buttonRow = find(detail, CommentButtonsView.class);
            View share = buttonRow.findViewById(R.id.iv_share_icon);
            View like = buttonRow.findViewById(R.id.iv_like_icon);
            assertTrue(share.isShown() && share.getWidth() > 0 && share.getWidth() < buttonRow.getWidth() / 4);
            // Share and like are on one line with share to the left, and the row starts no higher
            // than the comment's text.
            assertTrue(top(share) == top(like) && left(share) < left(like) && top(buttonRow) >= top(words));
            // back belongs to the super-topic page's title bar, so the tap must finish page 2, not
            // the detail page.
            Touch.tap(back);
            assertTrue(opened.get(2).get().isFinishing());
        } finally {
            for (ActivityController<?> page : opened) {
                page.pause().stop().destroy();
            }
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    @Test
    public void readerLoggedInAtTheStartBecomesTheTopicsUserOnceTheirWeiboUserArrives() throws Exception {
        // One answer gives a token and uid 1001 for the reader's login, the other gives the user's
        // screen name.
        ContentServer server = new ContentServer()
                .answer("/api/weibo/authorize2", "{\"result\":{\"status\":{\"code\":0},\"data\":{\"oauth_token\":\"2.00abc\","
                        + "\"uid\":\"1001\"}}}")
                .answer("/2/users/show.json", "{\"screen_name\":\"Fan One\"}");
        // A Volley queue sending its requests to the server; finally clears StaticVariable's queue
        // and stops this one.
        RequestQueue queue = WeChatLogInTest.queueThrough(server);
        SportsUserInfo user = SportsUserInfo.getInstance();
        // A sub and a cookie make the reader count as logged in when the app starts.
        user.setUserSub("sub-1");
        user.setCookies(new HashMap<>(Collections.singletonMap(".galvevio.com.cn", "SUB=sub-1")));
        ActivityController<CardListActivity> page = null;
        try {
            // The start asks for the reader's Weibo user, which the module's login broadcast makes its active user.
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            AccountManager account = AppCore.getInstance().getAppManager(AccountManager.class);
            // Polls, about 10 s at most, until the module's AccountManager reports an active user,
            // which happens only after the login broadcast has been handled.
            for (int i = 0; i < 40 && account.getAccountType() != AccountManager.TYPE_ACTIVE_USER; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("1001", account.getActiveUser().getUid());
            // The next start, in a new process, finds the kept Weibo user at once, before the module's core is set
            // up; the core still takes the reader as its user and a super-topic page opens.
            for (Class<?> single : new Class<?>[] {AppCore.class, LocalBroadcastManager.class}) {
                Field instance = single.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
            page = Robolectric.buildActivity(CardListActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("SINASPORTchaohua://cardlist?containerid=100808aa"))).setup();
            // The page must stay open, which shows that the new core accepted a user.
            assertFalse(page.get().isFinishing());
            // The manager is fetched again because the earlier reference belongs to the cleared
            // core.
            account = AppCore.getInstance().getAppManager(AccountManager.class);
            assertEquals("1001", account.getActiveUser().getUid());
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            // Logout runs first and idle() then runs the work it posts, while the queue is still
            // set; the queue is removed only after that.
            AccountUtils.logout();
            shadowOf(Looper.getMainLooper()).idle();
            StaticVariable.setRequestQueue(null);
            queue.stop();
            server.stop();
        }
    }

    @Test
    public void postHeaderShowsWhereThePostWasSentFrom() throws Exception {
        // The post's mblog carries a source, "Club App", which must be drawn in its header.
        ContentServer server = new ContentServer().answer("/cardlist/main", "{\"info\":{\"containerid\":\"100808cc\","
                + "\"title_top\":\"Topic A\",\"channel_list\":[{\"id\":\"1\",\"name\":\"Posts\",\"containerid\":\"100808cc\","
                + "\"default_add\":1}]},\"cards\":[{\"card_type\":1007,\"itemid\":\"m1\",\"scheme\":\"chaohua://detail?mblogid=4001\","
                + "\"mblog\":{\"id\":\"4001\",\"text\":\"First post text\",\"source\":\"Club App\","
                + "\"created_at\":\"Mon Aug 03 10:00:00 +0800 2026\",\"user\":{\"id\":\"11\",\"screen_name\":\"Fan One\"}}}]}");
        List<ActivityController<?>> opened = new ArrayList<>();
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        try {
            Map<String, Host> hosts = new HashMap<>();
            for (String name : new String[] {"api.supertopic.example", "api.example", "backend.example"}) {
                hosts.put(name, new Host("http", "localhost:" + server.getPort()));
            }
            config.setCommonHttpDebugHost(hosts);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("SINASPORTchaohua://main?containerid=100808cc"));
            opened.add(Robolectric.buildActivity(SchemeDispatchActivity.class, intent).setup());
            intent = shadowOf(opened.get(0).get()).getNextStartedActivity();
            // Until the app has been started once, the link passes the init page on its way.
            if (InitActivity.class.getName().equals(intent.getComponent().getClassName())) {
                opened.add(Robolectric.buildActivity(InitActivity.class, intent).setup());
                intent = shadowOf(opened.get(1).get()).getNextStartedActivity();
            }
            assertEquals(SuperTopicActivity.class.getName(), intent.getComponent().getClassName());
            opened.add(Robolectric.buildActivity(SuperTopicActivity.class, intent).setup());
            assertNotNull("the page asked nothing", server.nextAsked(10));
            // The last controller is the super-topic page whether or not the init page was opened.
            View root = opened.get(opened.size() - 1).get().getWindow().getDecorView();
            CardMblogView post = null;
            for (int i = 0; i < 40 && (post = find(root, CardMblogView.class)) == null; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no post card shown", post);
            // The author's row shows, after the post's time, the source the post was sent from.
            MblogItemHeader head = find(post, MblogItemHeader.class);
            assertTrue(head.isShown() && head.getWidth() > 0 && head.getHeight() > 0);
            // The header is drawn into a bitmap-backed canvas because it may paint the source as
            // text instead of using a TextView; ShadowCanvas records every text draw.
            Canvas screen = new Canvas(Bitmap.createBitmap(head.getWidth(), head.getHeight(), Bitmap.Config.ARGB_8888));
            head.draw(screen);
            ShadowCanvas drawn = shadowOf(screen);
            boolean sourceShown = false;
            for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                // Every recorded text draw is checked, and one match anywhere is enough.
                sourceShown |= "Club App".equals(String.valueOf(drawn.getDrawnTextEvent(i).text));
            }
            assertTrue("the source is not shown", sourceShown);
        } finally {
            for (ActivityController<?> page : opened) {
                page.pause().stop().destroy();
            }
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    @Test
    public void cardListShowsOneListAfterARotation() throws Exception {
        // One title card is enough; only the number of lists after recreating the page matters.
        ContentServer server = new ContentServer().answer("/cardlist/basic", "{\"info\":{\"containerid\":\"100808aa\","
                + "\"title_top\":\"Topic A\"},\"cards\":[{\"card_type\":1001,\"itemid\":\"t1\",\"desc\":\"Rules of the topic\"}]}");
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        ActivityController<CardListActivity> page = null;
        try {
            Map<String, Host> hosts = new HashMap<>();
            for (String name : new String[] {"api.supertopic.example", "api.example", "backend.example"}) {
                hosts.put(name, new Host("http", "localhost:" + server.getPort()));
            }
            config.setCommonHttpDebugHost(hosts);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("SINASPORTchaohua://cardlist?containerid=100808aa"))
                    .setClass(RuntimeEnvironment.getApplication(), CardListActivity.class);
            page = Robolectric.buildActivity(CardListActivity.class, intent).setup();
            // A rotation recreates the page, which gets back the list it had and shows it alone.
            page.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup lists = page.get().findViewById(R.id.cardlist_fragment_container);
            // Exactly one child: a second would mean the restored list and a newly added one both
            // sit in the container.
            assertEquals(1, lists.getChildCount());
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    @Test
    public void cardListShowsAFilterCardWithTwoFilters() throws Exception {
        // A filter card (1005) with two filters, "All" selected and "Essence".
        ContentServer server = new ContentServer().answer("/cardlist/basic", "{\"info\":{\"containerid\":\"100808aa\","
                + "\"title_top\":\"Topic A\"},\"cards\":[{\"card_type\":1005,\"itemid\":\"s1\",\"filters\":["
                + "{\"name\":\"All\",\"containerid\":\"100808aa\",\"selected\":1},"
                + "{\"name\":\"Essence\",\"containerid\":\"100808aa_-_essence\"}]}]}");
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        ActivityController<CardListActivity> page = null;
        try {
            Map<String, Host> hosts = new HashMap<>();
            for (String name : new String[] {"api.supertopic.example", "api.example", "backend.example"}) {
                hosts.put(name, new Host("http", "localhost:" + server.getPort()));
            }
            config.setCommonHttpDebugHost(hosts);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("SINASPORTchaohua://cardlist?containerid=100808aa"))
                    .setClass(RuntimeEnvironment.getApplication(), CardListActivity.class);
            page = Robolectric.buildActivity(CardListActivity.class, intent).setup();
            View root = page.get().getWindow().getDecorView();
            CardFilterView filters = null;
            for (int i = 0; i < 40 && (filters = find(root, CardFilterView.class)) == null; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A topic with two filters shows them on the first two of the card's four buttons.
            assertNotNull("no filter card shown", filters);
            // The first TextView in depth-first order is the card's first button, which must carry
            // the first filter's name.
            TextView first = find(filters, TextView.class);
            assertTrue(first.isShown());
            assertEquals("All", first.getText().toString());
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    @Test
    public void cardListShowsALinkCardThatGivesNoTitleColour() throws Exception {
        // A card of type 1011 with only a desc, and no button or title colour.
        ContentServer server = new ContentServer().answer("/cardlist/basic", "{\"info\":{\"containerid\":\"100808aa\","
                + "\"title_top\":\"Topic A\"},\"cards\":[{\"card_type\":1011,\"itemid\":\"b1\",\"desc\":\"All posts\"}]}");
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        ActivityController<CardListActivity> page = null;
        try {
            Map<String, Host> hosts = new HashMap<>();
            for (String name : new String[] {"api.supertopic.example", "api.example", "backend.example"}) {
                hosts.put(name, new Host("http", "localhost:" + server.getPort()));
            }
            config.setCommonHttpDebugHost(hosts);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("SINASPORTchaohua://cardlist?containerid=100808aa"))
                    .setClass(RuntimeEnvironment.getApplication(), CardListActivity.class);
            page = Robolectric.buildActivity(CardListActivity.class, intent).setup();
            View root = page.get().getWindow().getDecorView();
            CardSingleButtonView link = null;
            for (int i = 0; i < 40 && (link = find(root, CardSingleButtonView.class)) == null; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A card with no button and no title colour shows its text in the title-and-arrow row.
            assertNotNull("no link card shown", link);
            TextView title = link.findViewById(R.id.title);
            assertTrue(title.isShown());
            assertEquals("All posts", title.getText().toString());
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    @Test
    public void cardListShowsATagCardWithItsTagsInside() throws Exception {
        // A tag card (66) with one tag; the check is that the tag, with its margins, fits inside
        // the flow layout.
        ContentServer server = new ContentServer().answer("/cardlist/basic", "{\"info\":{\"containerid\":\"100808aa\","
                + "\"title_top\":\"Topic A\"},\"cards\":[{\"card_type\":66,\"itemid\":\"h1\",\"title\":\"Hot words\",\"tags\":[\"derby\"]}]}");
        ((SportsApp) RuntimeEnvironment.getApplication()).initApp();
        ProjectConfig config = (ProjectConfig) AppCore.getInstance().getAppManager(ConfigManager.class)
                .getConfig(ConfigManager.CONFIG_PROJECT);
        ActivityController<CardListActivity> page = null;
        try {
            Map<String, Host> hosts = new HashMap<>();
            for (String name : new String[] {"api.supertopic.example", "api.example", "backend.example"}) {
                hosts.put(name, new Host("http", "localhost:" + server.getPort()));
            }
            config.setCommonHttpDebugHost(hosts);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("SINASPORTchaohua://cardlist?containerid=100808aa"))
                    .setClass(RuntimeEnvironment.getApplication(), CardListActivity.class);
            page = Robolectric.buildActivity(CardListActivity.class, intent).setup();
            View root = page.get().getWindow().getDecorView();
            FlowLayout tags = null;
            // The loop also waits for children, because the flow layout can exist before its tags
            // are added to it.
            for (int i = 0; i < 40 && ((tags = find(root, FlowLayout.class)) == null || tags.getChildCount() == 0); i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no tag card shown", tags);
            // The tag, with the margins the card gives it, lies inside the flow of tags.
            View tag = tags.getChildAt(0);
            // The message shows both numbers, for example "130 > 120", when the tag's bottom falls
            // below the layout's height.
            assertTrue(tag.getBottom() + " > " + tags.getHeight(), tag.getBottom() <= tags.getHeight());
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            config.setCommonHttpDebugHost(new HashMap<String, Host>());
            server.stop();
        }
    }

    @Test
    public void tagCardOfACardListAnswerKeepsItsTags() throws Exception {
        // Parsed straight from JSON, with no page or network, to check that a tag card keeps its
        // tags array.
        CardList answer = new CardList(new JSONObject("{\"info\":{\"containerid\":\"100808aa\"},\"cards\":["
                + "{\"card_type\":66,\"itemid\":\"h1\",\"title\":\"Hot words\",\"tags\":[\"derby\",\"final\"]}]}"));
        assertEquals(1, answer.getCardList().size());
        // Both tags must survive in their order in the answer.
        assertEquals(Arrays.asList("derby", "final"), ((CardDynamicTag) answer.getCardList().get(0)).getTags());
    }

    @Test
    public void clearingTheCacheDropsAStoredTopicPage() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        CardList answer = new CardList(new JSONObject("{\"info\":{\"containerid\":\"100808cc\"},\"cards\":["
                + "{\"card_type\":66,\"itemid\":\"h1\",\"title\":\"Hot words\",\"tags\":[\"derby\"]}]}"));
        // The answer is stored under its container id and must be readable before the clear.
        PageCacheCenter.saveCardList(app, "100808cc", answer);
        assertNotNull(PageCacheCenter.getCardList(app, "100808cc"));
        // The super-topic module's clear-cache broadcast empties the page cache that the topic pages keep.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.sina.wbsupergroup.action.CLEAR_CACHE"));
        // kept starts non-null so that, if the cache is never emptied within about 10 s of rounds,
        // the last value read fails the null check.
        CardList kept = answer;
        for (int i = 0; i < 40 && (kept = PageCacheCenter.getCardList(app, "100808cc")) != null; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("the topic page is still cached", kept);
    }

    @Test
    public void aStoredTopicPageKeepsItsTopicsActionLog() throws Exception {
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        app.initApp();
        // A topic item card (1027) with an act_log holding code 801; the log must survive storing
        // and reading back from the page cache.
        CardList answer = new CardList(new JSONObject("{\"info\":{\"containerid\":\"100808dd\"},\"cards\":["
                + "{\"card_type\":1027,\"itemid\":\"t1\",\"name\":\"Derby\",\"act_log\":{\"code\":\"801\"}}]}"));
        PageCacheCenter.saveCardList(app, "100808dd", answer);
        // The read-back card is cast to SubCardTopicItem, so a different card type would throw
        // here.
        SubCardTopicItem kept = (SubCardTopicItem) PageCacheCenter.getCardList(app, "100808dd").getCardList().get(0);
        assertEquals("801", kept.topicItem.getAct_log().optString("code"));
    }

    /**
     * getLocationInWindow gives coordinates against the window, so views under different parents
     * can be compared; left takes x.
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /**
     * Same as left, but returns y, the view's top in the window.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Depth-first pre-order search: the view itself is returned if it has the type, otherwise the
     * first match among its children in child order. A non-group view has no children to search,
     * and null comes back when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
