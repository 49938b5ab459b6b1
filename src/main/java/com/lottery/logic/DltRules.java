/*
 * Holds the per-bet ball counts of 大乐透 as public instance fields.
 */
package com.lottery.logic;

/**
 * 大乐透: a bet is 5 front balls and 2 back balls.
 */
public class DltRules {
	public int frontCount = 5;
	public int backCount = 2;
}
