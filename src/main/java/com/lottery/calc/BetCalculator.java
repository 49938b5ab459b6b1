package com.lottery.calc;

// SKELETON
public class BetCalculator {
}
