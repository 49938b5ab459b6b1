// Stand-in for the remote feature-gate ("GK") library, which no registry serves: the gate
// configuration, i.e. the common request params and the gate ids the app asks about.
package com.sinanews.gklibrary.core;

import com.sinanews.gklibrary.base.MyGkCommParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GKConfig {
    private MyGkCommParams commParams;
    private final List<String> gkIds = new ArrayList<>();

    public void setCommParams(MyGkCommParams commParams) {
        this.commParams = commParams;
    }

    public MyGkCommParams getCommParams() {
        return commParams;
    }

    public void initGkId(String... ids) {
        if (ids != null) {
            gkIds.addAll(Arrays.asList(ids));
        }
    }

    public List<String> getGkIds() {
        return Collections.unmodifiableList(gkIds);
    }
}
