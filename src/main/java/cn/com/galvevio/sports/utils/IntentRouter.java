/*
 * Every method forwards its arguments unchanged to JumpUtils, AppNavigator or the router, so the
 * behavior, including how a null context is handled, comes from those targets. Only
 * openAppMessage, openBadges and openGuess add steps of their own.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.galvevio.sports.fragment.MessageBoxFragment;
import cn.com.galvevio.sports.parser.MatchItem;

import com.selvolia.ARouter;

/**
 * Jumps of the personal page and the match data pages.
 */
public class IntentRouter {

    private static final String MY_GUESS_URL = "http://exam.sports.example/guess/index/my";

    public static Intent buildBrowserIntent(Context context, String url) {
        // Gives the in-app web activity intent, or null when the context is null.
        return JumpUtils.getWebIntent(context, url);
    }

    public static Intent getMatchDetailIntent(Context context, String matchId) {
        // This yields the match video page intent that JumpUtils.getMatchIntent builds.
        return JumpUtils.getMatchIntent(context, matchId);
    }

    public static void openMatchDetail(Context context, MatchItem item) {
        // Opens the text live room through the router and does nothing when either argument is
        // null.
        JumpUtils.openTextLive(context, item);
    }

    public static void openLiveDetail(Context context, Bundle args) {
        JumpUtils.openNewLive(context, args);
    }

    public static void openPlayerPage(Context context, String playerId) {
        AppNavigator.openBasketballPlayer(context, playerId);
    }

    public static void openUrl(Context context, String url) {
        JumpUtils.openUrl(context, url);
    }

    public static void openWebPage(Context context, String url, String title) {
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }

    public static void startExpPage(Context context, Bundle args) {
        JumpUtils.jumpToTeamLevel(context, args);
    }

    public static void openMyTeam(Context context) {
        JumpUtils.openTeamAttentionPage(context);
    }

    public static void openMessages(Context context) {
        AppNavigator.openMessages(context);
    }

    public static void openAppMessage(Context context) {
        Intent intent = AppNavigator.newTitledFragmentIntent(context, MessageBoxFragment.class, "消息盒子");
        // Nothing is started when no intent comes back.
        if (intent == null) return;
        context.startActivity(intent);
    }

    public static void openBadges(Context context) {
        // A null context is ignored rather than passed to the router.
        if (context == null) return;
        ARouter.jump(context, "sinasports://badge");
    }

    public static void openCollection(Context context) {
        AppNavigator.openCollect(context);
    }

    public static void openGuess(Context context) {
        // Opens the fixed guess page address with its own title.
        AppNavigator.openWebDetailWithTitle(context, MY_GUESS_URL, "我的竞猜");
    }

    public static void openMorePage(Context context) {
        AppNavigator.openSettings(context);
    }

    public static void openUserInfo(Context context) {
        AppNavigator.openPersonalInfo(context);
    }
}
