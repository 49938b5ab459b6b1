/*
 * Two plain int fields; BadgeParser sets code, and both stay 0 when unset.
 */
package cn.com.galvevio.sports.integation;

/**
 * What an action earned: score is the points this report gave (0 when none, e.g. the daily limit
 * is reached). For the badge request, code is the grade the user's points have reached (0 when
 * none).
 */
public class BadgeResponse {
    public int score;
    public int code;
}
