/*
 * Binds a list of subscribed-author items to list rows. setData swaps in a new list and asks the
 * list view to redraw, and getCount reports 0 until data arrives. getView inflates a row, or
 * reuses a recycled one, keeping its child views in a holder stored as the row's tag. It then
 * fills in the icon, name, formatted time, title, red dot and divider for that position.
 */
package cn.com.galvevio.sports.adapter;

import com.base.util.DateUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.SubscribeAuthorItem;
import cn.com.galvevio.sports.utils.AppUtils;

import java.util.List;

public class MySubscribeAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    private List<SubscribeAuthorItem> mList;

    public MySubscribeAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored, so the rows already shown stay as they are. The list is kept by
     * reference, so later changes to it show up only after another notifyDataSetChanged.
     */
    public void setData(List<SubscribeAuthorItem> list){
        if(list != null){
            mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SubscribeAuthorItem getItem(int position) {
        // Negative or too-large positions give null rather than throwing, e.g. position 5 on a
        // 5-item list returns null.
        return position < 0 ? null : position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MySubscribeHolder mHolder;
        // findViewById runs only when a row is first inflated. Recycled rows fetch the same holder
        // back from their tag.
        if(convertView == null){
            mHolder = new MySubscribeHolder();
            convertView = inflater.inflate(R.layout.item_my_subscribe,parent,false);
            mHolder.image = (ImageView) convertView.findViewById(R.id.iv_icon);
            mHolder.redTip = (ImageView) convertView.findViewById(R.id.iv_red_tip);
            mHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
            mHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.bottomLine = convertView.findViewById(R.id.bottom_line);

            convertView.setTag(mHolder);
        }else{
            mHolder = (MySubscribeHolder) convertView.getTag();
        }

        SubscribeAuthorItem item = mList.get(position);
        AppUtils.setIcon(item.pic,mHolder.image, AppUtils.PIC_TYPE.NEWS_PIC);
        mHolder.name.setText(item.name);
        mHolder.date.setText(DateUtil.getScanTime(item.ctime));
        mHolder.title.setText(item.title);
        // Both branches set visibility because a recycled row may still carry the previous row's
        // state.
        if(position == mList.size() -1){ //隐藏掉最后一个的分及线
            mHolder.bottomLine.setVisibility(View.GONE);
        }else{
            mHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        if(item.isShowRedPoint){ //显示小红点
            mHolder.redTip.setVisibility(View.VISIBLE);
        }else{
            mHolder.redTip.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MySubscribeHolder{
        public ImageView image,redTip;
        public TextView name,date,title;
        public View bottomLine;
    }
}
