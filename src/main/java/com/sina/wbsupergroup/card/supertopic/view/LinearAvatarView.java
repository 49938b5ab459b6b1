/*
 * Shows a row of small round avatars that overlap horizontally. update builds one WBAvatarView per
 * URL and adds them to the frame in reverse order so each left avatar draws above its right
 * neighbour. It then loads each image, and a null or empty list hides the view. onMeasure and
 * onLayout size and place the children from the fixed dp constants, not from the children's own
 * measurements.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：用户线性展开视图
 */
public class LinearAvatarView extends FrameLayout {

    private List<WBAvatarView> avatarViews = new ArrayList<>();
    private static final int AVARTAR_SIZE = DeviceInfo.convertDpToPx(20);
    private static final int BORDER_WIDTH = DeviceInfo.convertDpToPx(1);
    /**
     * Overlap between neighbours, so each avatar starts 15 dp after the previous one.
     */
    private static final int REPEAT_WIDTH = DeviceInfo.convertDpToPx(5);
    private static final int AVARTAR_REAL_SIZE = AVARTAR_SIZE;


    public LinearAvatarView(@NonNull Context context) {
        super(context);
    }

    public LinearAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private WBAvatarView generateAvatarView(){
        WBAvatarView avatarView = new WBAvatarView(getContext());
        avatarView.setAvatarBorderColor(getResources().getColor(android.R.color.white));
        avatarView.setAvatarBorderWidth(BORDER_WIDTH);
        avatarView.setAvatarSize(AVARTAR_SIZE);
        avatarView.setCornerRadius(AVARTAR_SIZE/2);
        return avatarView;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(avatarViews != null && avatarViews.size() > 0){
            for(int i = avatarViews.size() - 1; i >= 0; i--){
                // Avatar i starts at i times 15 dp, so the third one (i = 2) sits at 30 dp.
                int childLeft = (i * (AVARTAR_REAL_SIZE - REPEAT_WIDTH));
                WBAvatarView avatarView = avatarViews.get(i);
                avatarView.layout(childLeft,0,childLeft + AVARTAR_REAL_SIZE,AVARTAR_REAL_SIZE);

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first so the view still has a size when there are no avatars.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(avatarViews != null && avatarViews.size() > 0){
            int avatarSize = avatarViews.size();
            // Width is n*20 minus (n-1)*5 dp, so three avatars need 50 dp; the height is one
            // avatar, 20 dp.
            int calculateWidth = (AVARTAR_REAL_SIZE * avatarSize) - (avatarSize - 1) * REPEAT_WIDTH;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(calculateWidth,MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(AVARTAR_REAL_SIZE,MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void update(List<String> imageUrls) {
        if(imageUrls != null && imageUrls.size() > 0){
            setVisibility(VISIBLE);
            // Old children and the list are cleared so repeated updates do not stack avatars.
            removeAllViews();
            avatarViews.clear();

            for(int i = 0; i < imageUrls.size(); i++){
                WBAvatarView avatarView = generateAvatarView();
                avatarViews.add(avatarView);
            }
            //倒序添加，左边的头像叠在右边的上面
            for(int i = avatarViews.size() - 1; i >= 0; i--){
                WBAvatarView avatarView = avatarViews.get(i);
                addView(avatarView);
            }

            // URL i goes to avatarViews index i, regardless of the reversed child order.
            for(int i = 0; i < imageUrls.size(); i++){
                WBAvatarView avatarView = avatarViews.get(i);
                avatarView.displayAvatarImage(imageUrls.get(i));
            }
            invalidate();
        }else{
            setVisibility(GONE);
        }

    }

}
