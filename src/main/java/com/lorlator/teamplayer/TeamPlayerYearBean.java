/*
 * Holds a name and value pair for a season list item, with equality and hashing based on name
 * alone.
 */
package com.lorlator.teamplayer;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.base.bean.BaseBean;

import java.util.Objects;

/**
 * 球队详情球员赛季列表item
 */

public class TeamPlayerYearBean extends BaseBean {
    public String name;
    public String value;

    public void clear() {
        name = "";
        value = "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || TeamPlayerYearBean.class != o.getClass()){
            return false;
        }
        TeamPlayerYearBean bean = (TeamPlayerYearBean) o;
        // Value is ignored, so two items with the same name but different values are equal;
        // hashCode agrees by hashing only name.
        return name.equals(bean.name);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    @Override
    public String toString() {
        return "TeamPlayerYearBean{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
