/*
 * Binds an AuthorItemBean to one article cell. onCreateView inflates cell_author_articles without
 * attaching it to the parent, onViewCreated looks up the image, title, date and count views, and
 * show fills them. onViewCreated has to run before show, because show writes to the fields that
 * onViewCreated sets.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.subscribeAuthor.AuthorItemBean;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.adapter.BaseHolder;
import com.base.util.DateUtil;

public class AuthorArticleHolder extends BaseHolder<AuthorItemBean> {
    public ImageView image;
    public TextView title;
    public TextView date;
    public TextView showCount;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle data) {
        return inflater.inflate(R.layout.cell_author_articles, parent, false);
    }

    @Override
    protected void onViewCreated(View root, Bundle data) {
        image = (ImageView) root.findViewById(R.id.iv_image);
        title = (TextView) root.findViewById(R.id.tv_title);
        date = (TextView) root.findViewById(R.id.tv_date);
        showCount = (TextView) root.findViewById(R.id.tv_count);
    }

    @Override
    public void show(Context context, View view, AuthorItemBean data, int position, Bundle bundle) throws Exception {
        AppUtils.setIcon(data.image, image, AppUtils.PIC_TYPE.NEWS_PIC);
        title.setText(data.title);
        // ctime is formatted by DateUtil.getScanTime.
        date.setText(DateUtil.getScanTime(data.ctime));
        // view_count gets the 阅 suffix, e.g. 120 shows as "120阅".
        showCount.setText(data.view_count + "阅");
    }
}
