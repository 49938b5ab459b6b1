package com.lottery.common;

// SKELETON
public class MathUtil {
}
