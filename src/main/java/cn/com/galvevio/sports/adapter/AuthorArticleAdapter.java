/*
 * Keeps its own list of author articles and fills ListView rows from it, reusing inflated rows
 * through a holder stored in each view's tag. replaceData swaps in a copy of a first page, and
 * appendData adds later pages to that copy; both notify the list. getView looks each row up
 * through getItem, which tolerates positions outside the list, and colours the title by the read
 * state the app records per content id.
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
import cn.com.galvevio.sports.fragment.AuthorDetailFragment;
import cn.com.galvevio.sports.parser.AuthorArticleItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.StaticVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * The article list of an author page (AuthorDetailFragment): picture, title, time and read count
 * per row. Titles of articles already opened are shown in the read colour.
 */
public class AuthorArticleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AuthorArticleItem> mList = new ArrayList<AuthorArticleItem>();

    public AuthorArticleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The first page: replaces the rows. A null list keeps the rows shown.
     */
    public void replaceData(List<AuthorArticleItem> list) {
        if (list != null) {
            // A copy is taken, so pages appended later never change the caller's list.
            mList = new ArrayList<AuthorArticleItem>(list);
            notifyDataSetChanged();
        }
    }

    /**
     * A further page: appended after the rows shown.
     */
    public void appendData(List<AuthorArticleItem> list) {
        if (list != null) {
            // Pages are added to whatever list replaceData or the constructor set up. A page
            // passed twice is shown twice.
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AuthorArticleItem getItem(int position) {
        // Rows past the items (the list footer) and negative positions give null.
        return position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleHolder holder;
        // A new row is inflated and its views looked up once. Recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_author_articles, parent, false);
            holder = new ArticleHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.showCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ArticleHolder) convertView.getTag();
        }
        AuthorArticleItem item = getItem(position);
        // A null item, from a position past the list, leaves the row's earlier content as it was.
        if (item != null) {
            AppUtils.setIcon(item.image, holder.image, AppUtils.PIC_TYPE.NEWS_PIC);
            holder.title.setText(item.title);
            holder.title.setTextColor(AuthorDetailFragment.getTitleColor(StaticVariable.isReaded(item.content_id)));
            holder.date.setText(DateUtil.getScanTime(item.ctime));
            // The count is shown followed by 阅. For example, a view_show of 1200 shows as 1200阅.
            holder.showCount.setText(item.view_show + "阅");
        }
        return convertView;
    }

    static class ArticleHolder {
        ImageView image;
        TextView title;
        TextView date;
        TextView showCount;
    }
}
