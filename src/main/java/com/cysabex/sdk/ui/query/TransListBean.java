/*
 * Holds a parsed spending-record list and builds the URL that requests one page of it. Records are
 * added one at a time through setTransItemVector and read back as one Vector through
 * getTransItemVector. Each record is a TransItemBean whose fields share the names of the key
 * strings declared at the top.
 */
package com.cysabex.sdk.ui.query;

import com.netlib.response.NetResponse;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;

import java.util.Vector;

/**
 * 消费记录列表
 */
public class TransListBean extends NetResponse {

    /**
     * ITEM has no matching field in TransItemBean; each of the other eight strings matches one
     * TransItemBean field by name.
     */
    public String ITEM = "item";
    public String TIME = "time";
    public String TYPE = "type";
    public String AMOUNT = "amount";
    public String ABLEBALANCE = "ableBalance";
    public String STATUS = "status";
    public String GIFTAMOUNT = "giftAmount";
    public String LOGID = "logId";
    public String TYPEID = "typeId";

    /** 消费记录列表 */
    private Vector<TransItemBean> transItems = new Vector<TransItemBean>();

    /**
     * 添加一条消费记录信息
     * 
     * @param transItemBean
     */
    public void setTransItemVector(TransItemBean transItemBean) {
        // Appends one record to the end of the list; nothing in this class removes or replaces
        // entries.
        transItems.add(transItemBean);
    }

    /**
     * 获取消费列表信息
     */
    public Vector<TransItemBean> getTransItemVector() {
        // Returns the list object itself, so changes the caller makes to it are seen through this
        // bean as well.
        return transItems;
    }

    /**
     * 获取消费记录列表URL
     * 
     * @param userId
     * @param sessionId
     * @param interval
     * @param pageIndex
     * @return
     */
    public static String getTransListURL(String userId, String sessionId,
            int interval, int pageIndex) {
        // Order is base URL, path, the fixed parameter prefix, then userId, and after that
        // sessionId, interval and pageIndex, each preceded by its own separator. For interval 30
        // and pageIndex 1 the URL ends with the third separator followed by "1". The whole string
        // then goes through AppUtils2.encodeUrl.
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.BASE_URL);
        sb.append(Constants.TRANS_LIST_PATH);
        sb.append(Constants.TRANS_LIST_PARAM);
        sb.append(userId);
        sb.append(Constants.KEY_SEP_1).append(sessionId);
        sb.append(Constants.KEY_SEP_2).append(interval);
        sb.append(Constants.KEY_SEP_3).append(pageIndex);
        int ct = Constants.CT_VALUE;
        return AppUtils2.encodeUrl(sb.toString());
    }

    /**
     * 消费记录信息
     */
    public class TransItemBean {

        /** time */
        private String time;

        /** type */
        private String type;

        /** amount */
        private String amount;

        /** ableBalance */
        private String ableBalance;

        /** status */
        private String status;

        /** giftAmount */
        private String giftAmount;

        /** logId */
        private String logId;

        /** typeId */
        private String typeId;

        /**
         * As a non-static inner class, a TransItemBean can only be created through an existing
         * TransListBean instance, for example outer.new TransItemBean().
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAbleBalance() {
            return ableBalance;
        }

        public void setAbleBalance(String ableBalance) {
            this.ableBalance = ableBalance;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getGiftAmount() {
            return giftAmount;
        }

        public void setGiftAmount(String giftAmount) {
            this.giftAmount = giftAmount;
        }

        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

    }

}
