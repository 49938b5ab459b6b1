/*
 * Plain public strings with no parsing; type decides whether a row uses desc or the player fields.
 */
package cn.com.galvevio.sports.holder.transaction;

/**
 * One line of a deal card: a player row (type "1", with avatar and name) or a text row (desc).
 */
public class TransItemData {
    public String type;
    public String desc;
    public String playerId;
    public String playerName;
    public String playerLogo;
}
