/*
 * Fills one highlight-list row from an item bean: thumbnail, formatted duration, short title,
 * description and play count. The child views are found once in onCreateView and kept in fields,
 * so each call to show only writes values into the same views.
 */
package cn.com.galvevio.sports.oly_vedio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.oly_vedio.bean.OlyMiaopaiListItemBean;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.adapter.BaseHolder;

public class HolderHeji extends BaseHolder<OlyMiaopaiListItemBean> {
    public ImageView iv_icon;
    public TextView tv_video_length, tv_title, tv_wapsummary, tv_count;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Inflated with no parent, so the layout params on the XML root are not resolved against
        // the list.
        View convertView = inflater.inflate(R.layout.item_olyhejilist, null);
        iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        tv_video_length = (TextView) convertView.findViewById(R.id.tv_video_length);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_wapsummary = (TextView) convertView.findViewById(R.id.tv_wapsummary);
        tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        return convertView;
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {

    }

    @Override
    public void show(Context context, View view, OlyMiaopaiListItemBean bean, int i, Bundle bundle) {
        // A null bean writes nothing, so the reused row keeps whatever the previous item left in
        // it.
        if (bean != null) {
            AppUtils.setIcon(bean.image, iv_icon, AppUtils.PIC_TYPE.NEWS_PIC);

            // length should be a numeric string. A null, empty or non-numeric value leaves the
            // duration blank.
            try {
                tv_video_length.setText(DisplayNews.getDisplayTimeLength(Integer.parseInt(bean.length)));
            } catch (NumberFormatException e) {
                tv_video_length.setText("");
            }
            tv_title.setText(bean.short_title);
            tv_wapsummary.setText(bean.description);
            // INVISIBLE rather than GONE keeps the count's space, so the row does not shift when
            // play_times is empty; a value of "120" shows as "120播".
            if (TextUtils.isEmpty(bean.play_times)) {
                tv_count.setVisibility(View.INVISIBLE);
            } else {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(bean.play_times + "播");
            }

        }


    }
}
