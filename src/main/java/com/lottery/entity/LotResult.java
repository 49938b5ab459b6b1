package com.lottery.entity;

// SKELETON
public class LotResult {
	public static class MatchItem {
	}
}
