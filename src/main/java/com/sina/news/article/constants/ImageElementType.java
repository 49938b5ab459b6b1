/*
 * Lists the image slots of an article and of the modules that show images. Each constant only
 * selects a kind and carries no size data of its own.
 */
package com.sina.news.article.constants;

/**
 * Kinds of article images; ImageElementUrlUtil / ArticleImageHelper pick the thumbnail size by it.
 */
public enum ImageElementType {
    TopBanner,
    AdBanner,
    TitlePic,
    SinglePic,
    PicModule,
    PicGroup,
    PicModuleThreeCoversLeft,
    PicModuleThreeCoversRight,
    PicModuleFourCovers,
    PicModuleFiveCoversLeft,
    SingleHdPicModule,
    HdPicModuleGroup,
    HdPicGroup,
    SingleVideoPic,
    VideoGroupPic,
    WeiboBigNormal,
    WeiboBigXLong,
    WeiboSmall,
    WeiboGroup,
    DeepRead,
    MediaChannel,
    LiveModule,
    RecommendImage
}
