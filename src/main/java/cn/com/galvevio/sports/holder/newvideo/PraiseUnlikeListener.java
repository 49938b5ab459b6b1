package cn.com.galvevio.sports.holder.newvideo;

import android.view.View;

import cn.com.galvevio.sports.R;

import com.base.util.CommonUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.WeiBoPraiseTool;

/**
 * Result of a Weibo unlike request. Success stops the like animation and shows the plain icon again,
 * clears isGreat and lowers the count on both bean and view. Failure only shows a toast.
 */
class PraiseUnlikeListener implements WeiBoPraiseTool.OnWeiBoPraiseListener {
    final ItemClickListener itemClickListener;

    PraiseUnlikeListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void weiBoPraise(boolean success, String uid) {
        if (success) {
            itemClickListener.holder.lottieGreat.cancelAnimation();
            itemClickListener.holder.lottieGreat.setVisibility(View.GONE);
            itemClickListener.holder.iv_Great.setVisibility(View.VISIBLE);
            itemClickListener.holder.iv_Great.setImageResource(R.drawable.ic_new_great);
            itemClickListener.bean.isGreat = false;
            itemClickListener.bean.greatNum--;
            itemClickListener.holder.tv_Great.setText(CommonUtil.getGreatCount(String.valueOf(itemClickListener.bean.greatNum)));
        } else {
            SportsToast.showErrorToast("操作失败");
        }
    }
}
