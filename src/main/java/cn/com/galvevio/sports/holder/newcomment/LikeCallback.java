/*
 * Applies a successful like to the listener's bean, marking it liked and raising its text like
 * count by one, then redraws the holder's praise display; a failed result changes nothing.
 */
package cn.com.galvevio.sports.holder.newcomment;

import cn.com.galvevio.sports.helper.WeiboActionHelper;

class LikeCallback implements WeiboActionHelper.ActionCallback {
    final PraiseClickListener listener;

    LikeCallback(PraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, String msg) {
        if (success) {
            listener.bean.islike = "true";
            try {
                listener.bean.attitudes_count = String.valueOf(
                        Integer.parseInt(listener.bean.attitudes_count) + 1
                );
            } catch (Exception e) {
                e.printStackTrace();
                // A count that does not parse, such as null or empty text, restarts at 1, as if it
                // had been zero before this like.
                listener.bean.attitudes_count = "1";
            }
            listener.holder.updatePraiseShow(listener.bean);
        }
    }
}
