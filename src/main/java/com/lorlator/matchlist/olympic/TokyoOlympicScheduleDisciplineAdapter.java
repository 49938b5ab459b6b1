/*
 * Lists schedule filter entries under one holder tag. Each TokyoOlympicScheduleDisciplineBean
 * becomes a holder bean carrying its name, its code and the currently selected code, so the holder
 * can highlight the entry whose code matches.
 */
package com.lorlator.matchlist.olympic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class TokyoOlympicScheduleDisciplineAdapter extends ARecyclerViewHolderAdapter<TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean> {

    private String currentSelectedDiscipline;

    /**
     * The code is copied into each holder bean when transform runs. Beans built before a later
     * call keep the old selection until they are transformed again.
     */
    public void setCurrentSelectedDiscipline(String currentSelectedDiscipline) {
        this.currentSelectedDiscipline = currentSelectedDiscipline;
    }

    public TokyoOlympicScheduleDisciplineAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public AHolderBean transform(String tag, TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean value) {
        TokyoOlympicScheduleDisciplineHolderBean bean = new TokyoOlympicScheduleDisciplineHolderBean();
        bean.disciplineName = value.name;
        bean.disciplineCode = value.code;
        bean.currentSelectedDisciplineCode = currentSelectedDiscipline;
        return bean;
    }

    @Override
    public String getItemViewHolderTag(TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean value) {
        return "TOKYO_OLYMPIC_SCHEDULE_DISCIPLINE";
    }
}
