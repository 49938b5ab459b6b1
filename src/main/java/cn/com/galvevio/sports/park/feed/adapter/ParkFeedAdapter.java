/*
 * Turns a list of ParkData into feed rows. Each item's displayTpl is its view holder tag, and the
 * holder types come from ParkHolderConfig. transform copies a feed item's fields into the
 * ParkHolderBean that the holder shows. The Bundle given to the constructor, when not null, is the
 * show bundle for every tag. While binding, the adapter calls the scroll pre-request listener at
 * fixed intervals past the top items, whose count is set through setData.
 */
package cn.com.galvevio.sports.park.feed.adapter;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.park.bean.ParkData;
import cn.com.galvevio.sports.park.bean.ParkHolderBean;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.MyRecyclerHolder;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

public class ParkFeedAdapter extends BaseRecyclerHolderAdapter<ParkData> {

    private Bundle bundle;
    /**
     * Number of leading top items. Pre-request positions are counted from here; it stays 0 until
     * setData is called.
     */
    private int topItemCount;
    private ScrollPreRequestListener mListener;


    public interface ScrollPreRequestListener {
        void onScrollPreRequest(ParkData parkData);
    }


    public ParkFeedAdapter(Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new ParkHolderConfig();
    }

    @Override
    protected Bundle getViewHolderShowBundle(String tag) {
        // A non-null constructor Bundle replaces the base default for every tag, so all rows share
        // the same display options.
        if (this.bundle != null) {
            return this.bundle;
        }
        return super.getViewHolderShowBundle(tag);
    }



    public void setData(int topItemCount) {
        this.topItemCount = topItemCount;
    }

    public void setOnScrollPreRequestListener(ScrollPreRequestListener listener){
        this.mListener = listener;
    }

    @Override
    public String getItemViewHolderTag(ParkData data) {
        return data.displayTpl;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ParkData data = getItem(position);
        // Each item is judged once. isScrollRequested is set for every item bound at or past the
        // threshold, whether or not the listener fired, so rebinding never repeats the call. With
        // topItemCount 2, positions 8, 18 and 28 fire; with 0, positions 6, 16 and 26 fire.
        if(data != null && !data.isScrollRequested) {
            if(position >= topItemCount && position >= 6) {
                if((position - topItemCount) % 10 == 6) {
                    if(mListener != null) {
                        mListener.onScrollPreRequest(data);
                    }
                }
                data.isScrollRequested = true;
            }
        }
    }

    @Override
    public BaseViewHolderBean transform(String tpl, ParkData data) {

        ParkHolderBean bean = null;
        // Only the PARK_FEED template is filled; any other tpl returns null. Lists and nested
        // beans are assigned by reference, so the bean and the ParkData share them.
        if(ParkHolderConfig.PARK_FEED.equals(tpl)) {
            bean = new ParkHolderBean();
            //头像
            bean.uid = data.uid;
            bean.headUrl = data.avatar;
            //昵称
            bean.nickname = data.nickname;
            //城市
            bean.city = data.city;
            //时间
            bean.time = data.time;
            //话题
            bean.topicList = data.topicList;
            //内容文字
            bean.text = data.text;
            //是否是置顶
            bean.isTop = data.isTop;
            //是否是投票
            bean.isVote = data.isVote;
            //是否赞
            bean.isZan = data.isZan;
            //图片
            bean.imageList = data.imageList;
            //赞
            bean.zan = data.zan;
            //评论
            bean.commentBean = data.commentBean;
            //网页内容
            bean.webBean = data.webBean;
            //帖子id
            bean.zid = data.zid;
            //赞id
            bean.zanId = data.zanId;

        }
        return bean;
    }
}
