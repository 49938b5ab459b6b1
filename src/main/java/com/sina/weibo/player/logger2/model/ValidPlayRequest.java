/*
 * Plain request object; a caller blocked in the latch's await stays blocked until whoever handles
 * the request counts it down.
 */
package com.sina.weibo.player.logger2.model;

import java.util.concurrent.CountDownLatch;

/**
 * Asks the player playing mediaId to bring its watched time up to date; the latch, when given,
 * is counted down once it has.
 */
public class ValidPlayRequest {
    public String mediaId;
    public CountDownLatch latch;
}
