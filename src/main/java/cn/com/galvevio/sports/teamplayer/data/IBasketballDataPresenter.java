/*
 * Adds no members to BasePresenter; the basketball presenter is typed through it.
 */
package cn.com.galvevio.sports.teamplayer.data;

import app.res.mvp.BasePresenter;

public interface IBasketballDataPresenter extends BasePresenter {
}
