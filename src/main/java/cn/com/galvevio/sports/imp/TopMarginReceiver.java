package cn.com.galvevio.sports.imp;

/**
 * Passes a top height together with the id and match identifiers it belongs to.
 */
public interface TopMarginReceiver {
    /**
     *
     * @param id id+
     * @param matchTag  赛事
     * @param matchId   比赛id
     * @param topHeight topmargin
     */
    void topMarginReceiver(String id,String matchTag,int matchId,float topHeight);
}
