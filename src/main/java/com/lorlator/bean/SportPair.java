/*
 * Adds nothing; its only constructor passes both values straight to the parent.
 */
package com.lorlator.bean;

/**
 * A pair of values (first, second): the app's cn.com.galvevio.sports.bean.SportPair under this
 * module's name.
 */
public class SportPair<F, S> extends cn.com.galvevio.sports.bean.SportPair<F, S> {

    public SportPair(F first, S second) {
        super(first, second);
    }
}
