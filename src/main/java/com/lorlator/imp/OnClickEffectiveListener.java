package com.lorlator.imp;

/**
 * The match module's name for the click listener that drops repeated clicks within 500 ms
 * (cn.com.galvevio.sports.inter.OnClickEffectiveListener).
 */
public abstract class OnClickEffectiveListener extends cn.com.galvevio.sports.inter.OnClickEffectiveListener {
}
