/*
 * Groups two string lists as public fields, both null until assigned.
 */
package cn.com.galvevio.sports.bean;

import java.util.List;

public class StringLists {

    public List<String> firstList;
    public List<String> secondList;
}
