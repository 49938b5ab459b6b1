/*
 * Serializable record for one news channel, with equality and hashing keyed on EPG_ID and name.
 * Two distinct beans are equal only when they share the same non-null EPG_ID and the same
 * non-empty name. isSelected, order and the other fields play no part.
 */
package cn.com.galvevio.sports.channel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class NewsChannelBean  extends BaseChannelBean implements Serializable{
    private static final long serialVersionUID = 6550880857869838626L;
    public String EPG_ID;
    public String name;
    public String cre_id;
    public String api;
    public List<String> PDPS_Feed;
    public List<String> PDPS_Focus;
    public int isDefault;
    public int pageType;
    public int isForce;
    public int order;
    public int hasRecommend;
    public int pageTurnType;
    public String feed_id;
    public boolean isSelected = false;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || NewsChannelBean.class != obj.getClass()) return false;
        NewsChannelBean other = (NewsChannelBean) obj;
        // A null EPG_ID or an empty name makes the bean unequal to every other instance: two beans
        // that both have EPG_ID null and name "NBA" compare unequal.
        return EPG_ID == null || (!EPG_ID.equals(other.EPG_ID)
                || TextUtils.isEmpty(name) || !name.equals(other.name)) ? false : true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, and Arrays.hashCode accepts null entries, so beans
        // that are equal always share a hash.
        return Arrays.hashCode(new String[]{EPG_ID, name});
    }

    @NonNull
    @Override
    public String toString() {
        return "NewsChannelBean{name='" + name + "'EPG_ID='" + EPG_ID + "'}";
    }

}
