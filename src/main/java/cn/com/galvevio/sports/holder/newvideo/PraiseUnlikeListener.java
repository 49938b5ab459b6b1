package cn.com.galvevio.sports.holder.newvideo;

import cn.com.galvevio.sports.R;

import com.base.util.CommonUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.WeiBoPraiseTool;

/**
 * Result of a Weibo unlike request. Success resets the icon, clears isGreat and lowers the count
 * on both bean and view. Failure only shows a toast.
 */
class PraiseUnlikeListener implements WeiBoPraiseTool.OnWeiBoPraiseListener {
    final ItemClickListener itemClickListener;

    PraiseUnlikeListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void weiBoPraise(boolean success, String uid) {
        if (success) {
            itemClickListener.holder.iv_Great.setImageResource(R.drawable.ic_new_great);
            itemClickListener.bean.isGreat = false;
            itemClickListener.bean.greatNum--;
            itemClickListener.holder.tv_Great.setText(CommonUtil.getGreatCount(String.valueOf(itemClickListener.bean.greatNum)));
        } else {
            SportsToast.showErrorToast("操作失败");
        }
    }
}
