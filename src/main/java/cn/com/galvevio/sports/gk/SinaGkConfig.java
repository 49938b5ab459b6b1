/*
 * Config handed to the gk SDK at start: common request params plus a fixed list of gk ids.
 */
package cn.com.galvevio.sports.gk;

import com.sinanews.gklibrary.base.MyGkCommParams;
import com.sinanews.gklibrary.core.GKConfig;

public class SinaGkConfig extends GKConfig {

    public SinaGkConfig() {
        setCommParams(new MyGkCommParams());
        initGkId("r3034", "r2985", "r3029", "r3032", "r3033", "r3028", "r2980", "r3063");
    }
}
