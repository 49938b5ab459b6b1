/*
 * Data bean for a holder that adds one boolean display flag to AHolderBean.
 */
package cn.com.galvevio.sports.adapter.holder;

import com.base.aholder.AHolderBean;

public class NewPersonalPageHeaderHolderbean extends AHolderBean {
    public boolean showUserInteractiveInfo; // 是否显示用户数据
}
