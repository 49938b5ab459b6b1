/*
 * Is Serializable so a whole tab tree can be passed as one serializable extra. extras and children
 * start empty rather than null, so callers can add to them or loop over them at once.
 */
package cn.com.galvevio.sports.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A tab of the message box: its title, the fragment class that shows it (tabType), the arguments
 * that fragment gets (extras) and, for a parent tab, its child tabs.
 */
public class MessageTabInfo implements Serializable {

    public String title;
    public String tabType;
    public HashMap<String, String> extras = new HashMap<>();
    public ArrayList<MessageTabInfo> children = new ArrayList<>();
}
