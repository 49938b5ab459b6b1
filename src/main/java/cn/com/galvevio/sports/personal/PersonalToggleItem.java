/*
 * Page item adding a checked flag, which is false until it is set.
 */
package cn.com.galvevio.sports.personal;

public class PersonalToggleItem extends PersonalPageItem {
    public boolean checked;
}
