/*
 * Binds a CellGeneralBean to a layout showing a title, three images in a row, an image-count badge
 * and a comment badge. onCreateView inflates the layout and caches its views in fields. show then
 * sets the title and its read-state color. It sizes the three image views from the screen width
 * and loads up to three image URLs. Each badge is shown or hidden from its count string.
 */
package cn.com.galvevio.sports.feed.cellholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.FeedUtils;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.StaticVariable;

import com.base.adapter.BaseHolder;

public class CellThreeImgHolder extends BaseHolder<CellGeneralBean> {
    public ImageView icon1,icon2,icon3;
    public TextView count,len;
    public TextView type;
    public TextView title,tv_comment;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        View view = inflater.inflate(R.layout.cell_threeimg, container, false);
        title = (TextView) view.findViewById(R.id.tv_title);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        icon1 = (ImageView)view.findViewById(R.id.iv_icon1);
        icon2 = (ImageView)view.findViewById(R.id.iv_icon2);
        icon3 = (ImageView)view.findViewById(R.id.iv_icon3);
        len = (TextView) view.findViewById(R.id.tv_len);
        count = (TextView) view.findViewById(R.id.tv_count);
        type = (TextView) view.findViewById(R.id.tv_type);
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle arguments) {

    }

    @Override
    public void show(CellGeneralBean data, Bundle arguments, Context context) {
        // data is dereferenced with no null check, so a null bean throws here.
        title.setTextColor(FeedUtils.getTextColor(StaticVariable.isReaded(data.url)));

        DisplayMetrics dm = title.getResources().getDisplayMetrics();
        // The content width is the screen width minus 40 density-independent pixels. For example,
        // 1080 px at density 3 gives 1080 - 120 = 960, and 960 * 0.22 = 211.2, which truncates to
        // a height of 211.
        float width = dm.widthPixels - dm.density*40;
        int height = (int) (width*0.22f);

        if (!TextUtils.isEmpty(data.short_title)) {
            title.setText(data.short_title);
        }else {
            title.setText(data.title);
        }

        // With a null list, the image heights and images are left as the view already had them.
        if(data.image_data!=null){
            icon1.getLayoutParams().height = height;
            icon2.getLayoutParams().height = height;
            icon3.getLayoutParams().height = height;

            // Each index is checked on its own, so a list of one or two fills only the first
            // views, and entries past the third are ignored.
            if(data.image_data.size()>0){
                // Each entry is first turned into an album URL by RequestNewsAllUrl, then loaded
                // as a news picture.
                AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(data.image_data.get(0)), icon1, AppUtils.PIC_TYPE.NEWS_PIC);
            }
            if(data.image_data.size()>1){
                AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(data.image_data.get(1)), icon2, AppUtils.PIC_TYPE.NEWS_PIC);
            }
            if(data.image_data.size()>2){
                AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(data.image_data.get(2)), icon3, AppUtils.PIC_TYPE.NEWS_PIC);
            }
        }

        // A null, empty or "0" count hides the badge; any other string is shown as it is.
        if(TextUtils.isEmpty(data.image_count) || "0".equals(data.image_count)){
            len.setVisibility(View.GONE);
        }else{
            len.setVisibility(View.VISIBLE);
            len.setText(String.valueOf(data.image_count));
        }

        // The comment badge follows the same rule: hidden for null, empty or "0".
        if(TextUtils.isEmpty(data.comment_show) || "0".equals(data.comment_show)){
            tv_comment.setVisibility(View.GONE);
        }else{
            tv_comment.setVisibility(View.VISIBLE);
            // The count is converted by FeedUtils and then has a fixed suffix character appended.
            tv_comment.setText(FeedUtils.getCommentNumByWan(data.comment_show)  +"评");
        }

    }

}
