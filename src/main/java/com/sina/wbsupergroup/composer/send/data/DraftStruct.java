/*
 * Holds one saved composer draft as plain fields and turns it into a sendable Draft. createDraft
 * packs the draft's ids, text and media into a URI through createUri and wraps it in an Intent.
 * initAccessory then lets each accessory type registered for mType read its own query parameters
 * from that URI, so the keys written here must match the keys the accessories read. The draft
 * travels as a Parcel, and writeToParcel and the Parcel constructor handle the fields in one fixed
 * order. equals compares drafts by type and media type, plus whichever id fields the other draft
 * has filled in.
 */
package com.sina.wbsupergroup.composer.send.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.composer.page.config.ComposerAccessoryMap;
import com.sina.wbsupergroup.composer.page.config.ComposerLauncherTypeAccessoryMap;
import com.sina.weibo.router.utils.UriUtils;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class DraftStruct implements Serializable, Parcelable {
    /**
     * Rebuilds a draft through the Parcel constructor, which depends on the field order that
     * writeToParcel writes.
     */
    public static final Creator<DraftStruct> CREATOR = new Creator<DraftStruct>() {
        @Override
        public DraftStruct createFromParcel(Parcel parcel) {
            return new DraftStruct(parcel);
        }

        @Override
        public DraftStruct[] newArray(int i) {
            return new DraftStruct[i];
        }
    };
    public String mBlogId;
    public String mSuperTopicId;
    public String mSuperTopicName;
    public String mTime;
    public String mContent;
    /**
     * Chooses the id keys createUri adds (0 puts the super topic id under blog_id, 1 the comment
     * id, 2 the forward id, 3 the blog id plus the comment id). Through
     * ComposerLauncherTypeAccessoryMap it also chooses which accessories initAccessory builds.
     */
    public int mType;
    public String mPicUrl;
    /**
     * Comma-separated picture list, reached through getPicMap and setPicMap. PicAccessory splits
     * it on commas, and equals compares it segment by segment.
     */
    public String mPicList;
    public long mVideoDuration;
    public String mForwardId;
    public String mForwardName;
    public String mForwardPic;
    public String mForwardContent;
    public String mCommentId;
    public String mCommentName;
    public int mSyncBlog;
    public int mErrorType;
    public String mErrorInfo;
    public String uid;
    /**
     * Compared with the DRAFT_MEDIA_ values. When it is DRAFT_MEDIA_VIDEO (3), createUri also
     * sends the video duration and PicAccessory builds no pictures.
     */
    public int mMediaType;
    /**
     * Comma-separated ids that PicAccessory assigns by position to the pictures of mPicList, so
     * the nth id belongs to the nth picture.
     */
    public String mMediaLocalId;
    /**
     * 草稿箱id
     */
    @NonNull
    public int draftID;
    public static final int DRAFT_MEDIA_NONE = 0;
    public static final int DRAFT_MEDIA_PIC = 1;
    public static final int DRAFT_MEDIA_GIF = 2;
    public static final int DRAFT_MEDIA_VIDEO = 3;
    public static final int ERROR_TYPE_DRAFT = 1;
    public static final int ERROR_TYPE_OTHER = 2;
    /**
     * Filled by initAccessory on each createDraft call and not written to the Parcel, so a
     * parcelled copy has no accessories until createDraft runs again.
     */
    private ArrayList<Accessory> accessoryList;
    /**
     * Written to the Parcel last, but used by neither createUri nor equals.
     */
    private int isObturate;

    /**
     * Builds the URI that accessories parse. The switch adds the id keys for the draft type, then
     * text, picture list, local media ids and media type are always added. For a type 2 draft with
     * forward id "42", the bundle holds forward_blog_id "42", which ForwardAccessory later reads
     * back as its id.
     */
    private Uri createUri() {
        int type = getType();
        Bundle bundle = new Bundle();
        // Types outside 0 to 3 match no case, so only the shared content and media keys reach the
        // URI.
        switch (type) {
            case 0:
                bundle.putString("blog_id", getSuperTopicId());
                break;
            case 1:
                bundle.putString("comment_blog_id", getCommentId());
                break;
            case 3:
                bundle.putString("comment_blog_id", getBlogId());
                bundle.putString("cid", getCommentId());
                break;
            case 2:
                bundle.putString("forward_blog_id", getForwardId());
                break;
        }
        bundle.putString("blog_content", getContent());
        bundle.putString("common_pics", getPicMap());
        bundle.putString("common_media_local_id", getMediaLocalId());
        bundle.putInt("common_pic_type", getMediaType());
        // The duration only matters for video; other media types leave it out of the URI entirely.
        if (getMediaType() == 3) {
            bundle.putLong("common_video_during", getVideoDuration());
        }
        bundle.putInt("common_from", 1);
        return UriUtils.buildCompleteUri(Uri.parse("dratf://"), bundle);
    }

    /**
     * Asks ComposerLauncherTypeAccessoryMap for the accessory type ids of this draft type. Each
     * class is instantiated reflectively through its no-argument constructor and reads the intent,
     * with no PageController passed. The list is replaced rather than appended to, so repeated
     * calls do not duplicate accessories. A draft type with no mapping yields an empty list.
     */
    private void initAccessory(Intent intent) {
        accessoryList = new ArrayList<>();
        ComposerLauncherTypeAccessoryMap.ComposerLauncherTypeAccessorys launcherTypeAccessorys
                = ComposerLauncherTypeAccessoryMap.getLauncherTypeAccessorys(getType());
        Accessory accessory;
        if (launcherTypeAccessorys != null) {
            for (Integer integer : launcherTypeAccessorys.composerAccessoryTypes) {
                Class accessoryClass = ComposerAccessoryMap.getAccessoryClass(integer);
                try {
                    // Any failure here, whether the class cannot be instantiated or its
                    // initIntentData throws (for example on a non-numeric media type), drops only
                    // that accessory, and the loop goes on with the next id.
                    accessory = (Accessory) accessoryClass.newInstance();
                    accessory.initIntentData(intent, null);
                    accessoryList.add(accessory);
                } catch (Exception e) {
                    // accessories that cannot be created are skipped
                }
            }
        }
    }

    /**
     * Produces a Draft for the current login. The topic id is copied only for type 0. The uid
     * comes from StaticInfo's login user rather than this draft's uid field, and stays unset when
     * nobody is logged in. Accessories are rebuilt from a fresh Intent whose data is createUri's
     * URI.
     */
    public Draft createDraft() {
        Draft draft = new Draft();
        if (getType() == 0) {
            draft.setTopicId(getSuperTopicId());
        }
        User loginUser = StaticInfo.getLoginUser();
        if (loginUser != null) {
            draft.setUid(loginUser.getUid());
        }
        draft.setSyncWeibo(getSyncBlog());
        Intent createTopicIntent = new Intent();
        createTopicIntent.setData(createUri());
        // Must follow setData, because every accessory reads its values from the intent's data
        // URI.
        initAccessory(createTopicIntent);
        draft.setAccessoryList(accessoryList);
        return draft;
    }

    /**
     * The comparison is driven by obj. Type and media type must match, and each further group
     * (super topic, pictures, forward, comment) is checked only when obj has that field set, so
     * fields empty on obj are ignored. Content is compared only inside the forward group.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj.getClass() == DraftStruct.class) {
            DraftStruct rhs = (DraftStruct) obj;
            boolean equal = rhs.getType() == this.getType() && rhs.getMediaType() == this.getMediaType();
            if (!equal) {
                return false;
            }
            if (!TextUtils.isEmpty(rhs.getSuperTopicId())) {
                equal &= (rhs.getSuperTopicId()).equals(this.getSuperTopicId()) && (rhs.getSuperTopicName()).equals(this.getSuperTopicName());
            }
            // Pictures count as equal when both strings have the same length and every
            // comma-separated segment of obj's list occurs in this list. So "a.jpg,b.jpg" matches
            // "b.jpg,a.jpg" regardless of order.
            if (rhs.getPicMap() != null) {
                if (this.getPicMap() == null) {
                    return false;
                } else {
                    if (this.getPicMap().length() != rhs.getPicMap().length()) {
                        return false;
                    }
                    String[] picInfos = rhs.getPicMap().split(",");
                    for (String picInfo : picInfos) {
                        if (!this.getPicMap().contains(picInfo)) {
                            return false;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(rhs.getForwardId())) {
                equal &= (rhs.getForwardId()).equals(this.getForwardId()) && (rhs.getForwardName()).equals(this.getForwardName()) && (rhs.getForwardPic()).equals(this.getForwardPic());
                if (!TextUtils.isEmpty(rhs.getContent())) {
                    equal &= (rhs.getContent()).equals(this.getContent());
                }
            }
            if (!TextUtils.isEmpty(rhs.getCommentId())) {
                // Blog ids are compared with TextUtils.equals, which treats two nulls as equal.
                equal &= (rhs.getCommentId()).equals(this.getCommentId()) && TextUtils.equals(rhs.getBlogId(), this.getBlogId());
            }
            return equal;
        }
        return false;
    }

    public String getBlogId() {
        return mBlogId;
    }

    public String getCommentId() {
        return mCommentId;
    }

    public String getCommentName() {
        return mCommentName;
    }

    public String getContent() {
        return mContent;
    }

    @NonNull
    public int getDraftID() {
        return draftID;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public String getForwardContent() {
        return mForwardContent;
    }

    public String getForwardId() {
        return mForwardId;
    }

    public String getForwardName() {
        return mForwardName;
    }

    public String getForwardPic() {
        return mForwardPic;
    }

    public int getIsObturate() {
        return isObturate;
    }

    public String getMediaLocalId() {
        return mMediaLocalId;
    }

    public int getMediaType() {
        return mMediaType;
    }

    /**
     * Returns the mPicList field; the map and list names refer to the same comma-separated string.
     */
    public String getPicMap() {
        return mPicList;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public String getSuperTopicId() {
        return mSuperTopicId;
    }

    public String getSuperTopicName() {
        return mSuperTopicName;
    }

    public int getSyncBlog() {
        return mSyncBlog;
    }

    public String getTime() {
        return mTime;
    }

    public int getType() {
        return mType;
    }

    public String getUid() {
        return uid;
    }

    public long getVideoDuration() {
        return mVideoDuration;
    }

    public void setBlogId(String blogId) {
        mBlogId = blogId;
    }

    public void setCommentId(String commentId) {
        mCommentId = commentId;
    }

    public void setCommentName(String commentName) {
        mCommentName = commentName;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setDraftID(@NonNull int draftID) {
        this.draftID = draftID;
    }

    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    public void setErrorType(int errorType) {
        mErrorType = errorType;
    }

    public void setForwardContent(String forwardContent) {
        mForwardContent = forwardContent;
    }

    public void setForwardId(String forwardId) {
        mForwardId = forwardId;
    }

    public void setForwardName(String forwardName) {
        mForwardName = forwardName;
    }

    public void setForwardPic(String forwardPic) {
        mForwardPic = forwardPic;
    }

    public void setIsObturate(int isObturate) {
        this.isObturate = isObturate;
    }

    public void setMediaLocalId(String mediaLocalId) {
        mMediaLocalId = mediaLocalId;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public void setPicMap(String picMap) {
        mPicList = picMap;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    public void setSuperTopicId(String superTopicId) {
        mSuperTopicId = superTopicId;
    }

    public void setSuperTopicName(String superTopicName) {
        mSuperTopicName = superTopicName;
    }

    public void setSyncBlog(int syncBlog) {
        mSyncBlog = syncBlog;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoDuration(long videoDuration) {
        mVideoDuration = videoDuration;
    }

    public DraftStruct() {
    }

    /**
     * The field order here is the wire format and must match the Parcel constructor exactly. A new
     * field has to be written and read at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(draftID);
        out.writeString(mBlogId);
        out.writeString(mSuperTopicId);
        out.writeString(mSuperTopicName);
        out.writeString(mTime);
        out.writeString(mContent);
        out.writeInt(mType);
        out.writeInt(mErrorType);
        out.writeString(mPicUrl);
        out.writeString(mPicList);
        out.writeLong(mVideoDuration);
        out.writeInt(mMediaType);
        out.writeString(mForwardId);
        out.writeString(mForwardName);
        out.writeString(mForwardPic);
        out.writeString(mForwardContent);
        out.writeString(mCommentId);
        out.writeString(mCommentName);
        out.writeInt(mSyncBlog);
        out.writeString(mErrorInfo);
        out.writeString(uid);
        out.writeInt(isObturate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in writeToParcel's order; anything not written, such as accessoryList, starts
     * as null.
     */
    protected DraftStruct(Parcel in) {
        draftID = in.readInt();
        mBlogId = in.readString();
        mSuperTopicId = in.readString();
        mSuperTopicName = in.readString();
        mTime = in.readString();
        mContent = in.readString();
        mType = in.readInt();
        mErrorType = in.readInt();
        mPicUrl = in.readString();
        mPicList = in.readString();
        mVideoDuration = in.readLong();
        mMediaType = in.readInt();
        mForwardId = in.readString();
        mForwardName = in.readString();
        mForwardPic = in.readString();
        mForwardContent = in.readString();
        mCommentId = in.readString();
        mCommentName = in.readString();
        mSyncBlog = in.readInt();
        mErrorInfo = in.readString();
        uid = in.readString();
        isObturate = in.readInt();
    }
}
