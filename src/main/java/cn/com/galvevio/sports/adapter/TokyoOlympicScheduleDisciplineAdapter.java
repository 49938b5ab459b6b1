/*
 * Recycler adapter for a list of sport disciplines that marks the current choice. The caller sets
 * a selected discipline code, and transform stamps it onto each bean along with that bean's own
 * name and code. Each row therefore carries both its own code and the selected one.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import cn.com.galvevio.sports.adapter.holder.TokyoOlympicScheduleDisciplineHolderBean;
import cn.com.galvevio.sports.parser.TokyoOlympicScheduleDisciplineAndDateParser;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class TokyoOlympicScheduleDisciplineAdapter extends ARecyclerViewHolderAdapter<TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean> {

    private static final String TOKYO_OLYMPIC_SCHEDULE_DISCIPLINE = "TOKYO_OLYMPIC_SCHEDULE_DISCIPLINE";

    /**
     * Null until setCurrentSelectedDiscipline is called, and read only when transform runs.
     */
    private String currentSelectedDiscipline;

    public TokyoOlympicScheduleDisciplineAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the value and does not rebuild rows, so beans built before this call keep the
     * old selection until they are transformed again.
     */
    public void setCurrentSelectedDiscipline(String currentSelectedDiscipline) {
        this.currentSelectedDiscipline = currentSelectedDiscipline;
    }

    @Override
    public String getItemViewHolderTag(TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean model) {
        return TOKYO_OLYMPIC_SCHEDULE_DISCIPLINE;
    }

    @Override
    public AHolderBean transform(String holderTag, TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean model) {
        TokyoOlympicScheduleDisciplineHolderBean bean = new TokyoOlympicScheduleDisciplineHolderBean();
        bean.disciplineName = model.name;
        bean.disciplineCode = model.code;
        // Copied per item at transform time: after a selection is set, every bean built from then
        // on carries that same code, whatever its own code is.
        bean.currentSelectedDisciplineCode = currentSelectedDiscipline;
        return bean;
    }
}
