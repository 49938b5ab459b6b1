package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.app.SubActivity;

import com.selvolia.ARouter;

import java.net.URLEncoder;

/**
 * Jumps of the park (community) pages: posts, topics, users, publishing.
 */
public class ActionUtils {

    /**
     * openPostDetail sends the post id to this page under the "id" extra.
     */
    private static final String POST_DETAIL = "cn.com.galvevio.sports.park.detail.ParkPostDetailFragment";
    private static final String MY_PUBLISH = "cn.com.galvevio.sports.park.feed.mypublish.ParkPublicFragment";
    private static final String PARK_SEND = "cn.com.galvevio.sports.park.FragmentParkSend";

    /**
     * A plain fragment page with no title.
     */
    public static Intent createIntent(Context context, Class<?> fragment) {
        return AppNavigator.newFragmentIntent(context, fragment);
    }

    /**
     * Same as createTitledIntent and getFragmentIntent: all three build a titled fragment intent
     * through AppNavigator.
     */
    public static Intent createIntent(Context context, Class<?> fragment, String title) {
        return AppNavigator.newTitledFragmentIntent(context, fragment, title);
    }

    public static Intent createTitledIntent(Context context, Class<?> fragment, String title) {
        return AppNavigator.newTitledFragmentIntent(context, fragment, title);
    }

    public static Intent getFragmentIntent(Context context, Class<?> fragment, String title) {
        return AppNavigator.newTitledFragmentIntent(context, fragment, title);
    }

    /** Starts SubActivity with the fragment named, so pages are reached by name. */
    private static void openFragment(Context context, String fragmentName, String key, String value) {
        // A null context starts nothing, so callers need not check it first.
        if (context == null) return;
        Intent intent = new Intent(context, SubActivity.class);
        intent.putExtra("fragment_classname", fragmentName);
        // With a null key no extra is added; openMyPublish and openParkSend rely on that.
        if (key != null) {
            intent.putExtra(key, value);
        }
        context.startActivity(intent);
    }

    public static void openPostDetail(Context context, String zid) {
        // A null or empty post id opens nothing.
        if (TextUtils.isEmpty(zid)) return;
        openFragment(context, POST_DETAIL, "id", zid);
    }

    public static void jumpToPostDetail(Context context, String zid) {
        openPostDetail(context, zid);
    }

    /** The post page, where its comments are read and written. */
    public static void openPostComment(Context context, String zid) {
        openPostDetail(context, zid);
    }

    public static void openTopic(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) return;
        // The name is URL-encoded, so a topic such as "A&B" becomes "A%26B" and does not split the
        // query. The one-argument encode uses the platform's default charset.
        ARouter.jump(context, "sinasports://park/topic?name=" + URLEncoder.encode(name));
    }

    public static void jumpToTopic(Context context, String name) {
        openTopic(context, name);
    }

    /** A star's (pop) topic page. */
    public static void openStarPage(Context context, String pop) {
        openTopic(context, pop);
    }

    public static void openUserHomepage(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) return;
        // Unlike the topic name, the uid goes into the link without encoding.
        ARouter.jump(context, "sinasports://supergroup/personal?uid=" + uid);
    }

    public static void jumpToUserPage(Context context, String uid) {
        openUserHomepage(context, uid);
    }

    public static void openMessage(Context context) {
        // Unlike the methods above, there is no null check here; the context reaches AppNavigator
        // as given.
        AppNavigator.openMessages(context);
    }

    public static void openMyPublish(Context context) {
        openFragment(context, MY_PUBLISH, null, null);
    }

    public static void openParkSend(Context context) {
        openFragment(context, PARK_SEND, null, null);
    }

    /**
     * openUrl goes through JumpUtils, while openWebPage opens AppNavigator's web detail page
     * directly.
     */
    public static void openUrl(Context context, String url) {
        JumpUtils.openUrl(context, url);
    }

    public static void openWebPage(Context context, String url) {
        AppNavigator.openWebDetail(context, url);
    }

    public static void openAppSettings(Context context) {
        AppNavigator.openAppSettings(context);
    }

    /**
     * Opens the same app settings page as openAppSettings.
     */
    public static void openPermissionSettings(Context context) {
        AppNavigator.openAppSettings(context);
    }

    /** Takes a picture into the given uri; the result comes back to the fragment. */
    public static void startCamera(Fragment fragment, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write into the output uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }
}
