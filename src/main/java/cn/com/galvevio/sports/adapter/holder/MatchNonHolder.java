package cn.com.galvevio.sports.adapter.holder;

/**
 * Title: 无赛事Holder<BR>
 */
public class MatchNonHolder extends BasicHolder {}
