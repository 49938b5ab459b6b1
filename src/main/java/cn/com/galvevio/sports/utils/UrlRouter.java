/*
 * Gathers the app's page jumps behind one class. Each method only hands its arguments to JumpUtil,
 * ActionUtils, AppNavigator or JumpUtils, and adds no checks or state of its own. Titled web pages
 * all go to AppNavigator.openWebDetailWithTitle, while the two-argument openUrl goes through
 * JumpUtils instead.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Jumps of the park tab, the video page and the match data pages.
 */
public class UrlRouter {

    /** The main page on the given tab index. */
    public static Intent buildLaunchIntent(Context context, int tab) {
        // Only builds the intent; starting it is left to the caller.
        return JumpUtil.getIntentMain(context, tab);
    }

    public static Intent createIntent(Context context, Class<?> fragment) {
        return ActionUtils.createIntent(context, fragment);
    }

    public static Intent createTitledIntent(Context context, Class<?> fragment, String title) {
        return ActionUtils.createTitledIntent(context, fragment, title);
    }

    /**
     * open, the three-argument openUrl and openWebPage are interchangeable: all three open the
     * titled web page in the same way.
     */
    public static void open(Context context, String url, String title) {
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }

    /**
     * Takes a different route from the titled overloads, going through JumpUtils rather than
     * AppNavigator.
     */
    public static void openUrl(Context context, String url) {
        JumpUtils.openUrl(context, url);
    }

    public static void openUrl(Context context, String url, String title) {
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }

    public static void openWebPage(Context context, String url, String title) {
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }

    public static void openMessages(Context context) {
        ActionUtils.openMessage(context);
    }

    public static void openMyPosts(Context context) {
        ActionUtils.openMyPublish(context);
    }

    public static void openTopic(Context context, String name) {
        ActionUtils.openTopic(context, name);
    }

    /**
     * Goes through JumpUtils, while openBasketballTeam goes through AppNavigator.
     */
    public static void openTeam(Context context, String teamId, String league) {
        JumpUtils.openTeam(context, teamId, league);
    }

    public static void openBasketballTeam(Context context, String teamId, String league) {
        AppNavigator.openBasketballTeam(context, teamId, league);
    }

    public static void openPlayer(Context context, String playerId, String league) {
        JumpUtils.openPlayer(context, playerId, league);
    }

    /**
     * The only player jump that takes no league argument.
     */
    public static void openNbaPlayer(Context context, String playerId) {
        JumpUtils.openNbaPlayer(context, playerId);
    }

    public static void openCbaPlayer(Context context, String playerId, String league) {
        JumpUtils.openCbaPlayer(context, playerId, league);
    }
}
