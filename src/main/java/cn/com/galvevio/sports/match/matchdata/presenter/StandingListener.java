/*
 * Receives standing results: the filled info plus the URL reported with it, or a parse failure
 * code.
 */
package cn.com.galvevio.sports.match.matchdata.presenter;

import app.res.mvp.BaseCallback;
import cn.com.galvevio.sports.match.matchdata.bean.MatchNBAStandingInfo;

public interface StandingListener extends BaseCallback {
    void onSuccess(MatchNBAStandingInfo info, String url);
    void onFailure(int code);
}
