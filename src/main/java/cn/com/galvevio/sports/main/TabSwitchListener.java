/*
 * Lets a caller ask the implementer to select a tab by string.
 */
package cn.com.galvevio.sports.main;

public interface TabSwitchListener {

    void selectTab(String aliasIds);
}
