/*
 * Data bean whose one public text field is read and written directly, with no accessors.
 */
package cn.com.galvevio.sports.holder.singletext;

import com.base.aholder.AHolderBean;

public class SingleTextHolderBean extends AHolderBean {
    private static final long serialVersionUID = -52638936560846959L;

    public String text;//单文本内容
}
