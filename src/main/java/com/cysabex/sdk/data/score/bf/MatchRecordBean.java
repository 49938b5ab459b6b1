package com.cysabex.sdk.data.score.bf;

// SKELETON
public class MatchRecordBean {
}
