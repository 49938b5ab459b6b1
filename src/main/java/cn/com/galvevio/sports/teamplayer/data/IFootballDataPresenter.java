/*
 * Adds no members to BasePresenter; the football presenter is typed through it.
 */
package cn.com.galvevio.sports.teamplayer.data;

import app.res.mvp.BasePresenter;

public interface IFootballDataPresenter extends BasePresenter {

}
