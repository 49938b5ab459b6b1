/*
 * Receives the result of the like request that ItemClickListener starts for "weibo" videos. On
 * success it swaps in and plays the Lottie animation, sets isGreat and raises greatNum with its
 * text. On failure it only shows an error toast and leaves the bean unchanged.
 */
package cn.com.galvevio.sports.holder.newvideo;

import android.view.View;

import com.base.util.CommonUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.WeiBoPraiseTool;

class PraiseLikeListener implements WeiBoPraiseTool.OnWeiBoPraiseListener {
    final ItemClickListener itemClickListener;
    PraiseLikeListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void weiBoPraise(boolean success, String uid) {
        if (success) {
            itemClickListener.holder.lottieGreat.setVisibility(View.VISIBLE);
            itemClickListener.holder.iv_Great.setVisibility(View.GONE);
            // The isAnimating check keeps a repeated success from restarting an animation that is
            // still running. When the animation ends, the holder's animator listener shows the
            // checked icon.
            if (!itemClickListener.holder.lottieGreat.isAnimating()) {
                itemClickListener.holder.lottieGreat.playAnimation();
            }
            itemClickListener.bean.isGreat = true;
            itemClickListener.bean.greatNum++;
            itemClickListener.holder.tv_Great.setText(CommonUtil.getGreatCount(String.valueOf(itemClickListener.bean.greatNum)));

        } else {
            SportsToast.showErrorToast("操作失败");
        }
    }
}
