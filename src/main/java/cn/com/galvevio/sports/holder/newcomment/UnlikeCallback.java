/*
 * Applies a successful unlike to the listener's bean, marking it not liked and lowering its text
 * like count by one, then redraws the holder's praise display; a failed result changes nothing.
 */
package cn.com.galvevio.sports.holder.newcomment;

import cn.com.galvevio.sports.helper.WeiboActionHelper;

class UnlikeCallback implements WeiboActionHelper.ActionCallback {
    final PraiseClickListener listener;

    UnlikeCallback(PraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, String msg) {
        if (success) {
            listener.bean.islike = "false";
            try {
                listener.bean.attitudes_count = String.valueOf(
                        Integer.parseInt(listener.bean.attitudes_count) - 1
                );
            } catch (Exception e) {
                e.printStackTrace();
                // A count that does not parse, such as null or empty text, falls back to 0 instead
                // of being decremented.
                listener.bean.attitudes_count = "0";
            }
            listener.holder.updatePraiseShow(listener.bean);
        }
    }
}
