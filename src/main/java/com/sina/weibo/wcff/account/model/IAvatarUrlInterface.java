/*
 * Lets a model give out an avatar URL by size type, plus a key that groups its avatar data.
 */
package com.sina.weibo.wcff.account.model;

/**
 * 提供头像地址的接口
 */
public interface IAvatarUrlInterface {

    enum AvatarUrlType{
        HD,
        LARGE,
        PROFILE,
        DEFAULT
    }
    String getAvatarUrl(AvatarUrlType avatarUrlType);

    /**
     * 对头像数据加以分类。
     * @return Key
     */
    String key();
}
