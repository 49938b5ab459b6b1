/*
 * Applies a successful like reported by WeiBoPraiseTool to the bean held by the
 * PraiseClickListener. It marks the bean liked, adds one to attitudes_count, turning an unparsable
 * count into "1", and refreshes the holder's like views. A false result changes nothing.
 */
package cn.com.galvevio.sports.holder.newcomment;

import com.lorlator.util.WeiBoPraiseTool;

class PraiseResultCallback implements WeiBoPraiseTool.OnWeiBoPraiseListener {
    final PraiseClickListener listener;

    PraiseResultCallback(PraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void weiBoPraise(boolean praise, String msg) {
        if (praise) {
            listener.bean.islike = "true";
            try {
                listener.bean.attitudes_count = String.valueOf(Integer.parseInt(listener.bean.attitudes_count) + 1);
            } catch (Exception e) {
                e.printStackTrace();
                listener.bean.attitudes_count = "1";
            }
            listener.holder.updatePraiseShow(listener.bean);
        }
    }
}
