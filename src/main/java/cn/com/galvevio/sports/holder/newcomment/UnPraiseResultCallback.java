/*
 * Applies a successful unlike reported by WeiBoPraiseTool to the bean held by the
 * PraiseClickListener. It marks the bean not liked, subtracts one from attitudes_count, turning an
 * unparsable count into "0", and refreshes the holder's like views. A false result leaves
 * everything as it was.
 */
package cn.com.galvevio.sports.holder.newcomment;

import com.lorlator.util.WeiBoPraiseTool;

class UnPraiseResultCallback implements WeiBoPraiseTool.OnWeiBoPraiseListener {
    final PraiseClickListener listener;

    UnPraiseResultCallback(PraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void weiBoPraise(boolean praise, String msg) {
        if (praise) {
            listener.bean.islike = "false";
            try {
                listener.bean.attitudes_count = String.valueOf(Integer.parseInt(listener.bean.attitudes_count) - 1);
            } catch (Exception e) {
                e.printStackTrace();
                listener.bean.attitudes_count = "0";
            }
            listener.holder.updatePraiseShow(listener.bean);
        }
    }
}
