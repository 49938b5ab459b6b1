package com.lorlator.bean;

/**
 * One deal of a player (type, description, player, team): the app's
 * holder.transaction.TransItemHolderBean under this module's name.
 */
public class TransItemHolderBean extends cn.com.galvevio.sports.holder.transaction.TransItemHolderBean {
}
