/*
 * Gathers the app's navigation calls, most of them forwarded straight to AppNavigator. The catalog
 * and ad-browser entries build intents from AppNavigator's factories and add extras to them. The
 * match-player entry goes through ARouter with a scheme url.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.galvevio.sports.base.BaseWebFragment;
import com.lorlator.match.ProjectTabFragment;

import com.selvolia.ARouter;

/**
 * Jumps of the feed entries, the splash page and the match data pages.
 */
public class PageNavigator {

    /** The catalog (project) page; the args come from CatalogArgs, plus "selected_tab_index". */
    public static void openCatalog(Context context, Bundle args) {
        Intent intent = AppNavigator.newFragmentIntent(context, ProjectTabFragment.class);
        // A null intent from the factory ends the jump without any error.
        if (intent == null) return;
        // The bundle's entries, including selected_tab_index, become intent extras for the
        // fragment page.
        if (args != null) intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void openMainPage(Context context) {
        AppNavigator.openMain(context);
    }

    /** The web page an ad opens; the ad adds its url. */
    public static Intent createBrowserIntent(Context context) {
        Intent intent = AppNavigator.newWebIntent(context, BaseWebFragment.class, "");
        if (intent != null) {
            // The flag marks the page as opened for an ad; a null intent is returned as it is, so
            // callers must check for it.
            intent.putExtra("EXTRA_IS_FOR_AD", true);
        }
        return intent;
    }

    public static void openPlayerPage(Context context, String playerId) {
        AppNavigator.openBasketballPlayer(context, playerId);
    }

    /** The player's data in one match. */
    public static void openMatchPlayerPage(Context context, String playerId, String matchId) {
        if (context == null) return;
        // Example: player 12 and match 34 give the route ending in "?id=12&key_parentId=34". A
        // null context returns before the jump.
        ARouter.jump(context, "sinasports://player.detail/old/data?id=" + playerId + "&key_parentId=" + matchId);
    }

    public static void openWebPage(Context context, String url, String title) {
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }

    /**
     * Makes the same call as openWebPage; both names open the titled web detail page.
     */
    public static void openWebView(Context context, String url, String title) {
        AppNavigator.openWebDetailWithTitle(context, url, title);
    }
}
