/*
 * Groups the props for one position with two labels and a count. setPosition stores the position
 * and recomputes the points of every prop in the list, and it returns this so calls can be
 * chained.
 */
package cn.com.galvevio.sports.match.live.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LivePropInfoBean implements Serializable {
    private static final long serialVersionUID = 5788568343904488635L;

    /**
     * Being transient, this value is not written out when the object is serialized, and on
     * deserialization it comes back as 0, not -1.
     */
    public transient int index = -1;
    public String[] labels = new String[2];
    public int count = 1;
    private int position;
    public ArrayList<LivePropBean> props = new ArrayList<>();

    public int getPosition() {
        return position;
    }

    /**
     * Fill props before calling this, because only the props already in the list get their points
     * recomputed.
     */
    public LivePropInfoBean setPosition(int position) {
        this.position = position;
        if (props != null && !props.isEmpty()) {
            for (LivePropBean propBean : props) {
                propBean.calculatePoints(position);
            }
        }
        return this;
    }
}
