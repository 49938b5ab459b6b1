package com.lorlator.match.livenew;

/**
 * The module's name for the app's live helpers (getRandom).
 */
public class LiveUtils extends cn.com.galvevio.sports.utils.LiveUtils {
}
