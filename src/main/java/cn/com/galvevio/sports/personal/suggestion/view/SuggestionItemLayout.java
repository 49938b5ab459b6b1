/*
 * A horizontal photo picker for feedback. The constructor inflates an empty slot that acts as the
 * chooser, and its clicks go to the choose listener. addPhoto inserts each photo just before that
 * chooser, so the chooser always stays the last child. The chooser is hidden once a third photo is
 * added and shown again whenever any photo is deleted. getImageUrls then reads back the tag stored
 * on every photo child.
 */
package cn.com.galvevio.sports.personal.suggestion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.RoundedCornersTransform;

import com.bumptech.glide.Glide;

public class SuggestionItemLayout extends LinearLayout {
    private OnChooseClickListener chooseClickListener;
    private OnPreviewClickListener previewClickListener;

    public SuggestionItemLayout(Context context) {
        this(context, null);
    }

    public SuggestionItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SuggestionItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.user_suggestion_photo_empty, this, true);
        View view_empty = view.findViewById(R.id.item_photo_empty);
        view_empty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chooseClickListener != null){
                    chooseClickListener.onChooseClick();
                }
            }
        });
    }

    /**
     * The chooser is taken as the last child before anything is inserted. With two photos the
     * count is 3, so the chooser is hidden and the new photo goes in at index 2, giving photo,
     * photo, photo, chooser. The tag is what getImageUrls returns. imageUrl is used only for
     * display and for the preview callback.
     */
    public void addPhoto(final String imageUrl, String tag){
        final int count = getChildCount();
        final View chooser = getChildAt(count-1);
        if(count >= 3){
            chooser.setVisibility(GONE);
        }
        final View photoView = LayoutInflater.from(getContext()).inflate(R.layout.user_suggestion_photo_item, this, false);
        ImageView iv_photo = photoView.findViewById(R.id.image);
        ImageView iv_delete = photoView.findViewById(R.id.iv_delete);
        Glide.with(getContext()).load(imageUrl)
                .transform(new RoundedCornersTransform(getContext(),3))
                .placeholder(R.drawable.shape_user_suggestion_photo)
                .error(R.drawable.shape_user_suggestion_photo)
                .into(iv_photo);
        photoView.setTag(tag);//把上传完成后的url存储在tag中
        addView(photoView, count-1);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing any photo brings the chooser back, because the row then has room for
                // another photo.
                removeView(photoView);
                chooser.setVisibility(VISIBLE);
            }
        });
        iv_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(previewClickListener != null){
                    previewClickListener.onPreviewClick(imageUrl);
                }
            }
        });
    }

    /**
     * Always returns three entries, with unused slots as empty strings. Every child except the
     * last (the chooser) is read in order, so two photos give their two tags plus one empty
     * string. A photo child without a tag would fail on toString.
     */
    public String[] getImageUrls(){
        final String[] urls = new String[3];
        urls[0] = "";
        urls[1] = "";
        urls[2] = "";
        if(getChildCount() > 1){
            for(int index = 0;index<getChildCount()-1;index++){
                View photoView = getChildAt(index);
                if(index < urls.length){
                    urls[index] = photoView.getTag().toString().trim();
                }
            }
        }
        return urls;
    }

    public void setOnChooseClickListener(OnChooseClickListener listener){
        chooseClickListener = listener;
    }

    public void setPreviewClickListener(OnPreviewClickListener listener){
        previewClickListener = listener;
    }

    interface OnChooseClickListener{
        void onChooseClick();
    }
    interface OnPreviewClickListener{
        void onPreviewClick(String imageUrl);
    }
}
