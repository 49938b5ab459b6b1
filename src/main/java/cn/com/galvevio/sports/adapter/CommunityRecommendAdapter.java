/*
 * Shows recommended PlatItem entries, at most six, each as an icon, a name and a follower-count
 * label. Rows are reused through a ViewHolder cached in each view's tag. setList replaces the list
 * and refreshes, and a null list yields no rows.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.PlatItem;
import cn.com.galvevio.sports.utils.AppUtils;

import java.util.List;

public class CommunityRecommendAdapter extends BaseAdapter {

    private List<PlatItem> mData;

    private LayoutInflater mInflater;

    public CommunityRecommendAdapter(Context mContext) {
        // With a null context the inflater stays null, so a context is needed before any row can
        // be inflated.
        if(mContext != null)
            mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<PlatItem> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView attentionCount;
    }

    // 最多显示6条
    @Override
    public int getCount() {
        // Caps the row count at six: 10 items give 6 rows and 4 give 4. Items past the sixth are
        // never drawn.
        return mData == null ? 0 : (mData.size() > 6 ? 6 : mData.size());
    }

    @Override
    public PlatItem getItem(int i) {
        return mData == null ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_community_recommend, viewGroup, false);
            mHolder = new ViewHolder();
            mHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.attentionCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Reads mData directly; getCount returns 0 for a null list, so no row is requested then.
        PlatItem platItem = mData.get(position);

        AppUtils.setIcon(platItem.getIcon(), mHolder.icon, AppUtils.PIC_TYPE.TEAM_PIC);
        mHolder.name.setText(platItem.getName());
        // The count is appended to the fixed label prefix as text.
        mHolder.attentionCount.setText("关注 " + platItem.getFavtimes());

        return convertView;
    }
}
