/*
 * Four integer values that an implementing user model exposes for choosing the avatar badge.
 */
package com.sina.weibo.wcff.account.model;

/**
 * Verification and membership values that decide the badge on a user's avatar.
 */
public interface IVipInterface {
    int getVerifiedForVip();

    int getVerifiedTypeForVip();

    int getVerifiedTypeExtForVip();

    int getLevelForVip();
}
