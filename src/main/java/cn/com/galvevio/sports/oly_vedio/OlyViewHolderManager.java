package cn.com.galvevio.sports.oly_vedio;

/**
 * Declares no members.
 */
public class OlyViewHolderManager {
}
