/*
 * Public strings for a discipline's code and name and the currently selected discipline code.
 */
package cn.com.galvevio.sports.adapter.holder;

import com.base.aholder.AHolderBean;

public class TokyoOlympicScheduleDisciplineHolderBean extends AHolderBean {
    public String disciplineCode;
    public String disciplineName;
    public String currentSelectedDisciplineCode;
}
