package cn.com.galvevio.sports.integation;

/**
 * What an action earned: score is the points this report gave (0 when none, e.g. the daily limit
 * is reached).
 */
public class BadgeResponse {
    public int score;
}
