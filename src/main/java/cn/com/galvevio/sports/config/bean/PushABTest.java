/*
 * Holds one integer, tip_interval, which starts at zero.
 */
package cn.com.galvevio.sports.config.bean;

/**
 * 推送AB_test
 */

public class PushABTest {

    public int tip_interval;
}
