package com.sina.wbsupergroup.foundation.view;

import java.util.Date;

/**
 * 这个interface规定了基本的下拉刷新功能需要提供的接口。
 * 实现这个interface的View应该是下拉刷新功能在本地的表现。
 */

public interface IPullDownView {
    /**
     * 自动更新效果，开始刷新的效果。
     */
    void update();

    /**
     * 非自动刷新效果，直接进入刷新状态。
     */
    void updateWithoutOffset();

    /**
     * 判断是否可以开始更新。
     *
     * @return boolean 是否可以更新。
     */
    boolean isEnable();

    /**
     * 刷新结束，可以显示几种情况下的结束界面。
     *
     * @param date Date 刷新实际结束的时间。
     */
    void endUpdate(Date date);

    /**
     * Receives onUpdate when a pull starts a refresh. The view is expected to leave the refreshing
     * state through endUpdate.
     */
    void setUpdateHandle(IUpdateHandle updateHandle);


    interface IUpdateHandle {
        /**
         * 下拉刷新的View拉动超过一定距离后就会调用这个方法。
         * 因为下拉刷新一般都是offset超过一定值才会执行刷新操作。
         */
        void onUpdate();
    }

}
