/*
 * Copy of a prop bean plus a count and a target camp, made when the first unit of a prop is sent
 * for a side.
 */
package com.lorlator.match.livenew;

/**
 * One prop sent from the props dialog: the prop, how many of it, and the camp it cheers for
 * (3 home, 2 visiting). The dialog hands these on, keyed by prop id, when it fires or closes.
 */
public class ReWardBean extends LivePropBean {
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 1 because the bean is created on the first tap; later taps raise it.
     */
    public int rewardCount = 1;
    public int targetTeamCamp;

    /**
     * Copies the listed prop fields one by one; any field of the prop not listed here keeps its
     * default.
     */
    public ReWardBean(LivePropBean propBean, int targetTeamCamp) {
        this.pid = propBean.pid;
        this.plogo = propBean.plogo;
        this.pname = propBean.pname;
        this.pdesc = propBean.pdesc;
        this.ptype = propBean.ptype;
        this.wealth = propBean.wealth;
        this.isFree = propBean.isFree;
        this.hot = propBean.hot;
        this.plevel = propBean.plevel;
        this.gifs = propBean.gifs;
        this.imgs = propBean.imgs;
        this.targetTeamCamp = targetTeamCamp;
    }

    @Override
    public String toString() {
        return "ReWardBean{targetTeamCamp=" + targetTeamCamp + ", pname='" + pname + '\''
                + ", rewardCount=" + rewardCount + '}';
    }
}
