package com.lorlator.teamplayer.viewholder.holderbean;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;

/**
 * The football team data card: the season and four groups (attack, organisation, defence,
 * discipline), each with four items, their values and league ranks.
 */
public class TeamDataBean extends AHolderBean {
    public String season;
    public ArrayList<ItemData> list;

    public static class ItemData {
        public String title;
        public String[] project = new String[4];
        public String[] score = new String[4];
        public String[] rank = new String[4];
    }
}
