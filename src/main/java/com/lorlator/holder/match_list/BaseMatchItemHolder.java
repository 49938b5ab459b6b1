/*
 * Abstract base for match row holders. It keeps the context, the status view and the navigation
 * fields that subclasses fill in. show records the context and source and writes a formatted match
 * date back into the bean. setStatusView renders the grey, red or finished status text from the
 * item's status.
 */
package com.lorlator.holder.match_list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;

public abstract class BaseMatchItemHolder extends AHolderView<MatchItemHolderBean> {

    /**
     * Assigned by subclasses in their onViewCreated, before setStatusView is used.
     */
    TextView statusView;//比赛状态

    Context mContext;

    String livecastId;
    String du;  //跳转链接
    String openType; //打开方式 2 内嵌h5

    private String from;

    @Override
    public void show(Context context, View view, MatchItemHolderBean holderBean, int index, Bundle params) throws Exception {
        mContext = context;
        // Overwrites the bean's date with the formatted match date, so the bean must carry a
        // non-null match item.
        holderBean.setDate(DateUtil.getMatchDate(holderBean.getMatchItem().getDate()));

        from = holderBean.getFrom();
    }

    public abstract MatchItem getMatchItem();

    @Override
    protected void onViewCreated(View view) {
    }

    //比赛状态
    void setStatusView(MatchItem item) {
        String leaguetype = getMatchType(item);

        // A future match shows the live type in grey. A live match shows it in red with the
        // running status on a second line. A finished match shows 已结束.
        switch (item.getStatus()) {
            case FUTURE:
                //未开始
                statusView.setTextColor(0xffaaaaaa);
                statusView.setText(leaguetype);
                break;
            case ONGOING:
                statusView.setTextColor(0xffff3934);
                String status = getStatus(item);
                statusView.setText(String.format("%s\n%s", leaguetype, status));
                break;
            case FINISH:
                //已结束
                statusView.setTextColor(0xffaaaaaa);
                statusView.setText("已结束");
                break;
        }
    }

    @NonNull
    private String getMatchType(MatchItem item) {
        return item.getLiveType();
    }

    //进行中的状态展示, period_cn 为空或与 time 相同时显示 进行中
    protected String getStatus(MatchItem item) {
        String status = "进行中";
        if (!TextUtils.isEmpty(item.getPeriod_cn()) && !TextUtils.isEmpty(item.getTime())) {
            if (!item.getPeriod_cn().equals(item.getTime())) {
                status = item.getPeriod_cn();
            }
        }
        return status;
    }
}
