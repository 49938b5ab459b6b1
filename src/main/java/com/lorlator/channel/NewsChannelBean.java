/*
 * Holds one news channel's configuration as filled in by NewsChannelManager, plus the isSelected
 * flag for the UI, and defines identity by EPG_ID and name together.
 */
package com.lorlator.channel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class NewsChannelBean extends BaseTabBean implements Serializable {

    private static final long serialVersionUID = 6550880857869838626L;
    /**
     * Zero-based after parsing, since the manager subtracts one from the JSON order; it is the
     * sort key.
     */
    public int order;

    public String name;         //channel显示名称

    public int isDefault;
    public int isForce;         //是否是强制频道 0=非强制 1=强制
    public String EPG_ID;

    public List<String> PDPS_Focus;//焦点图_PDPS
    public List<String> PDPS_Feed;//信息流_PDPS

    public String cre_id;       //焦点图_分发ID
    public String feed_id;      //信息流_分发ID
    public String api;          //分发api地址
    public int pageType;        //翻页类型
    public int hasRecommend;    //是否出现相关推荐
    public int pageTurnType;
    public boolean isSelected = false;    //选中频道
    /**
     * Two beans are equal only if both are exactly this class with the same non-null EPG_ID and
     * the same non-empty name, so two distinct beans with a null EPG_ID or empty name are never
     * equal, though each still equals itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || NewsChannelBean.class != obj.getClass()) {
            return false;
        }

        NewsChannelBean other = (NewsChannelBean) obj;

        if (EPG_ID == null || !EPG_ID.equals(other.EPG_ID)) {
            return false;
        }

        if (TextUtils.isEmpty(name) || !name.equals(other.name)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new String[]{EPG_ID, name});
    }

    @NonNull
    @Override
    public String toString() {
        return "NewsChannelBean{" +
                "name='" + name + '\'' +
                "EPG_ID='" + EPG_ID + '\'' +
                '}';
    }
}
