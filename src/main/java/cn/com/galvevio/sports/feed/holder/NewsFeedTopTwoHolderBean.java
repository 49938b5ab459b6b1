/*
 * A view-holder bean whose fields are read from JSON through the JsonReaderClass and
 * JsonReaderField annotations: the author's icon, name and uid, plus the publish time and source.
 */
package cn.com.galvevio.sports.feed.holder;

import com.base.bean.BaseViewHolderBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

@JsonReaderClass
public class NewsFeedTopTwoHolderBean extends BaseViewHolderBean {

    @JsonReaderField
    public String user_icon;
    @JsonReaderField
    public String author;
    @JsonReaderField
    public String uid;

    /**
     * 文章发表时间
     */
    @JsonReaderField
    public String ctime;

    /**
     * 来源
     */
    @JsonReaderField
    public String media;

    /**
     * Only user_icon, author and uid are printed; ctime and media are left out.
     */
    @Override
    public String toString() {
        return "NewsFeedTopTwoHolderBean{" +
                "user_icon='" + user_icon + '\'' +
                ", author='" + author + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
