/*
 * Passes the logged-in user's id, nickname, avatar and cookie map unchanged to
 * LorlaTor.setUserInfo in a single call.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;

import com.lorlator.LorlaTor;

import java.util.Map;

/**
 * Hands the logged-in user to the match module, as SportsApp does at start for a user already
 * logged in.
 */
public class UserInfoReporter {

    public static void report(Context context, String uid, String nickname, String avatar, Map<String, String> cookies) {
        LorlaTor.setUserInfo(uid, nickname, avatar, cookies);
    }
}
