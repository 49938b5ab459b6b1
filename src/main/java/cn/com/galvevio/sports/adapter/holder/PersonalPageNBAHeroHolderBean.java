/*
 * AHolderBean subclass with no fields of its own, so only its type sets it apart.
 */
package cn.com.galvevio.sports.adapter.holder;

import com.base.aholder.AHolderBean;

public class PersonalPageNBAHeroHolderBean extends AHolderBean {
}
