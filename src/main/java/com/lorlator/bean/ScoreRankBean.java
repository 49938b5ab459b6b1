/*
 * Adds no fields or behaviour; both constructors only pass their arguments through to the parent.
 */
package com.lorlator.bean;

/**
 * A row of a league's standings or score table: the app's ScoreRankBean (with its Sign and
 * BgType) under the module's name.
 */
public class ScoreRankBean extends cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean {

    public ScoreRankBean() {
    }

    public ScoreRankBean(String topTitle) {
        super(topTitle);
    }
}
