/*
 * Holds static helpers: two translate animations that move a view by its own height, and methods
 * that start World Cup screens. The screens hosted as fragments get their Intent from
 * JumpUtil.getIntentSub. The flag screen uses a direct Activity intent with a boolean extra.
 */
package cn.com.galvevio.sports.worldcup.common;

import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.com.galvevio.sports.app.WordCupFlagActivity;
import cn.com.galvevio.sports.fragment.MatchWorldCupAgainstFragment;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;
import cn.com.galvevio.sports.worldcup.subscribe.WordCupSubscribeMainFragment;

/**
 * The slides of the World Cup tab bar when the second floor opens (down and out) and closes
 * (back up from below), over the same 300 ms as the fragment transitions; and the World Cup pages'
 * entries (moved here from JumpUtil: only the World Cup pages open them).
 */
public class WorldCupUtil {

    private static final long DURATION = 300;

    public static Animation createTranslationOutAnimation() {
        return createTranslation(0f, 1f);
    }

    public static Animation createTranslationInAnimation() {
        return createTranslation(1f, 0f);
    }

    private static Animation createTranslation(float fromY, float toY) {
        // Both x values are 0, and y is a fraction of the view's own height. Going from 0 to 1
        // slides the view one full height down, and going from 1 to 0 brings it back from there.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        // fillAfter keeps the view at its end position once the animation stops, so a tab bar slid
        // out stays off-screen until the in animation runs.
        animation.setFillAfter(true);
        return animation;
    }

    /********** 世界杯2018数据  ************/
    public static void jumpToWorldCup(Context context){
        Intent intent = JumpUtil.getIntentSub(context, WorldCupBaseFragment.class);
        context.startActivity(intent);
    }

    public static void jumpAgainstPicture(Context context){
        Intent intent = JumpUtil.getIntentSub(context, MatchWorldCupAgainstFragment.class);
        context.startActivity(intent);
    }

    public static void jumpToWorldCupFlag(Context context, boolean isUpdataHostTeam){
        Intent intent = new Intent();
        // The boolean is stored under "is_update_host_team", the key a receiving screen has to
        // read it with.
        intent.putExtra("is_update_host_team", isUpdataHostTeam);
        // NEW_TASK is always set, so context may be a non-Activity Context here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WordCupFlagActivity.class);
        context.startActivity(intent);
    }

    public static void toWordCupSubscribe(Context context){
        Intent intent = JumpUtil.getIntentSub(context, WordCupSubscribeMainFragment.class, "关注");
        // key_is_title_show_left is false, with "返回" supplied as the left label.
        intent.putExtra("key_is_title_show_left", false);
        intent.putExtra("key_title_left", "返回");
        context.startActivity(intent);
    }
}
