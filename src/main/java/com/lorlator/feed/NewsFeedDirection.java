/*
 * Two values; both name the pull gesture, not the age of the data.
 */
package com.lorlator.feed;

/**
 * Which end of a feed list is being loaded: pull down for newer items, pull up for older ones.
 */
public enum NewsFeedDirection {
    PULL_UP, PULL_DOWN
}
