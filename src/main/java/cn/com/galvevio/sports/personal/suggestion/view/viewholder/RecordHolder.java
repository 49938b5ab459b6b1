/*
 * A list holder for one feedback record. onCreateView inflates the row, onViewCreated caches its
 * four views, and show fills the text fields and rebuilds the thumbnail strip from the record's
 * picture URLs.
 */
package cn.com.galvevio.sports.personal.suggestion.view.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.RoundedCornersTransform;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

@AHolder(tag = "record_holder")
public class RecordHolder extends AHolderView<RecordBean> {

    private TextView mTvContent;
    private LinearLayout mLlPics;
    private TextView mTvType;
    private TextView mTvTime;

    /**
     * The strip is hidden and cleared on every call, so a recycled row never keeps thumbnails from
     * an earlier record. Each thumbnail is an 80dp square with a 10dp left gap, except the first.
     */
    private void setImagePics(Context context, String[] pics){
        ViewUtils.GONE(mLlPics);
        mLlPics.removeAllViews();
        if (pics == null) return;
        for (int i = 0; i < pics.length; i++) {
            String pic = pics[i];
            // Stops at the first empty entry. For example, ["a", "", "c"] shows only "a". An empty
            // first entry leaves the strip hidden.
            if(TextUtils.isEmpty(pic)) return;
            if(mLlPics.getVisibility() == View.GONE) ViewUtils.VISIBLE(mLlPics);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(80.0F), UIUtils.dp2px(80.0F));
            if(i != 0) layoutParams.leftMargin = UIUtils.dp2px(10.0F);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            Glide.get(context).setMemoryCategory(MemoryCategory.HIGH);
            Glide.with(context)
                    .load(pic)
                    .transform(new RoundedCornersTransform(context, 3))
                    .placeholder(R.drawable.shape_user_suggestion_photo)
                    .error(R.drawable.shape_user_suggestion_photo)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .into(imageView);
            mLlPics.addView(imageView);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.item_list_suggestion_record, viewGroup, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mTvContent = view.findViewById(R.id.tv_content);
        mLlPics = view.findViewById(R.id.ll_pics);
        mTvType = view.findViewById(R.id.tv_type);
        mTvTime = view.findViewById(R.id.tv_time);
    }

    @Override
    public void show(Context context, View convertView, RecordBean bean, int position, Bundle bundle) throws Exception {
        // A null record leaves the views showing whatever they held before.
        if (bean == null) return;
        ViewUtils.setText(mTvContent, bean.content);
        ViewUtils.setText(mTvType, bean.type);
        ViewUtils.setText(mTvTime, bean.time);
        setImagePics(context, bean.pics);
    }
}
