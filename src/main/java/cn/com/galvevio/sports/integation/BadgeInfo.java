/*
 * Holds only the grade name; BadgeParser creates it when the name is non-empty.
 */
package cn.com.galvevio.sports.integation;

/**
 * The badge grade that the user's points have reached; gradeName is one of the grade names the
 * badge page lists.
 */
public class BadgeInfo {
    public String gradeName;
}
