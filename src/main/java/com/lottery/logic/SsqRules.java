/*
 * Holds the per-bet ball counts of 双色球 as public instance fields.
 */
package com.lottery.logic;

/**
 * 双色球: a bet is 6 red balls and 1 blue ball.
 */
public class SsqRules {
	public int redCount = 6;
	public int blueCount = 1;
}
