/*
 * Static card that shows the pre_load drawable at full screen width, with its height scaled to
 * keep the drawable's aspect ratio. update does nothing, so the card looks the same whatever data
 * is bound to it, and postInit removes its margins.
 */
package com.sina.wbsupergroup.card.view;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;

public class CardLocalView extends BaseCardView {

    public CardLocalView(WeiboContext context) {
        super(context);
    }

    public CardLocalView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View initLayout() {
        View view;

        view = LayoutInflater.from(getContext()).inflate(R.layout.card_local, null);
        ImageView img = (ImageView) view.findViewById(R.id.local_img);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        int screenWidth = SizeUtils.getScreenWidth(Utils.getActivityFromView(CardLocalView.this));
        Drawable drawable = getResources().getDrawable(R.drawable.pre_load);
        params.width = screenWidth;
        // The width is cast to float so the ratio is not truncated by integer division. For
        // example, a 1080px screen and a 360x200 drawable give 1080 / 360 = 3.0, and 3.0 × 200 =
        // 600px tall.
        params.height = (int) (((float) screenWidth / drawable.getIntrinsicWidth()) * drawable.getIntrinsicHeight());
        img.setLayoutParams(params);
        img.setImageDrawable(drawable);

        return view;
    }

    @Override
    protected void postInit() {
        super.postInit();

        setMarginValues(0, 0);
    }

    @Override
    protected void update() {

    }
}
