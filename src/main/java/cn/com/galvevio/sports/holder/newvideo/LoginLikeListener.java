/*
 * Receives the result of the login that ItemClickListener starts when a non-"weibo" video's like
 * is clicked. onComplete toggles the like state according to bean.isGreat. Going from off to on,
 * it swaps in the Lottie view, plays it, raises greatNum, and reports a reward and a stat event.
 * Going from on to off, it stops the animation, restores the plain icon and lowers greatNum.
 * onCancel is empty, so a cancelled login leaves both the bean and the views unchanged.
 */
package cn.com.galvevio.sports.holder.newvideo;

import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.stat.SimaManager;

import com.base.util.CommonUtil;

class LoginLikeListener implements LoginListener {
    final ItemClickListener itemClickListener;
    LoginLikeListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onComplete() {
        if (!itemClickListener.bean.isGreat) {
            // The animation view replaces the static icon. When the animation ends, the listener
            // added in NewVideoHolder.show hides it again and shows the checked icon.
            itemClickListener.holder.lottieGreat.setVisibility(View.VISIBLE);
            itemClickListener.holder.iv_Great.setVisibility(View.GONE);

            // The isAnimating check keeps a repeated completion from restarting an animation that
            // is still running.
            if (!itemClickListener.holder.lottieGreat.isAnimating()) {
                itemClickListener.holder.lottieGreat.playAnimation();
            }

            itemClickListener.bean.isGreat = true;
            itemClickListener.bean.greatNum++;
            // The count text is rebuilt from the updated number, for example greatNum 9 becomes 10
            // and "10" is passed to CommonUtil.getGreatCount.
            itemClickListener.holder.tv_Great.setText(CommonUtil.getGreatCount(String.valueOf(itemClickListener.bean.greatNum)));
            IntegrationRewardHelper.reward(6, "点赞成功", "积分上报失败");
            SimaManager.getInstance().sendEvent("CL_video_whitelike", "custom", "CLICK", "", "", "sinasports");
        } else {
            itemClickListener.holder.lottieGreat.cancelAnimation();
            itemClickListener.holder.lottieGreat.setVisibility(View.GONE);
            itemClickListener.holder.iv_Great.setVisibility(View.VISIBLE);
            // The plain icon is set after cancelAnimation, so it is the image left showing once
            // the animation stops.
            itemClickListener.holder.iv_Great.setImageResource(R.drawable.ic_new_great);
            itemClickListener.bean.isGreat = false;
            itemClickListener.bean.greatNum--;
            itemClickListener.holder.tv_Great.setText(CommonUtil.getGreatCount(String.valueOf(itemClickListener.bean.greatNum)));
        }
    }

    @Override
    public void onCancel() {

    }
}
