/*
 * Holds one answer option of a guess question for a view holder. It stores a key name, a key and
 * the display value, which are fixed at construction, plus a checked flag, which is the only state
 * that can change afterwards.
 */
package cn.com.galvevio.sports.parser.interact.viewholderbean;

import com.base.aholder.AHolderBean;

/**
 *
 * 用于竞猜的问题A，B，C，D选项的信息
 *
 */
public class GuessOptionItem extends AHolderBean {


    /**
     * 选项的key
     * eg:(1)
     */
    private String optionKeyName;

    /**
     * 选项的key
     * eg:(A)
     */
    private String optionKey;

    /**
     * 选项的内容
     * eg:(巴西)
     */
    private String optionValue;

    /**
     * 标记是否选中
     */
    private boolean checked;

    /**
     * The three strings are stored exactly as passed, without checks, so a null argument stays
     * null.
     */
    public GuessOptionItem(String optionKeyName, String optionKey, String optionValue) {
        this.optionKeyName = optionKeyName;
        this.optionKey = optionKey;
        this.optionValue = optionValue;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public String getOptionKeyName() {
        return optionKeyName;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
