package com.lottery.logic;

// SKELETON
public class SsqRules {
}
