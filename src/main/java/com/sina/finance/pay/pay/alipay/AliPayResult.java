/*
 * Pairs each Alipay payment result code with a fixed Chinese message; codes 8000 and 6004 both
 * mean an unknown outcome.
 */
package com.sina.finance.pay.pay.alipay;

public enum AliPayResult {
    ORDER_PAY_SUCCESS(9000, "订单支付成功"), ORDER_PAY_UNKNON1(8000, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态"),
    ORDER_PAY_FAILUE(4000, "订单支付失败"), ORDER_PAY_CANCLE(6001, "用户中途取消"), ORDER_PAY_NETWORK_ERROR(6002, "网络连接出错"),
    ORDER_PAY_UNKNON2(6004, "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
    /**
     * Public and non-final, so any caller can reassign these values shared by every user of the
     * constant.
     */
    public int resCode;
    public String resMsg;

    private AliPayResult(int resCode, String resMsg) {
        this.resCode = resCode;
        this.resMsg = resMsg;
    }

}
