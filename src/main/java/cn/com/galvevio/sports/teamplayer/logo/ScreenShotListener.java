/*
 * Callback interface with one screenshot request that receives a share callback.
 */
package cn.com.galvevio.sports.teamplayer.logo;

import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;

public interface ScreenShotListener {
    //截屏
    void screenShot(BaseTeamPlayerFragment.ShareCallback callback);
}
