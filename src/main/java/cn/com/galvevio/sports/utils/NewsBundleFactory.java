/*
 * Builds argument Bundles for news pages. Each factory starts from createBaseBundle's four keys
 * (key_channel, id, group, key_extra_Discipline_type) and adds its own. The additions are drawn
 * from type, log id and title, the news, doc and rec ids, or an enter-from code.
 */
package cn.com.galvevio.sports.utils;

import android.os.Bundle;
import android.text.TextUtils;

public class NewsBundleFactory {

    public static Bundle createTypedLogBundle(String channel, String id, String group, String extraDisciplineType, int type, String logId, String logTitle, String logFrom) {
        Bundle bundle = createBaseBundle(channel, id, group, extraDisciplineType);
        bundle.putInt("type", type);
        bundle.putString("key_log_id", logId);
        // A null or empty title is stored as an empty string. Any other title is wrapped in 《》, so
        // 'Final' becomes '《Final》'.
        if (TextUtils.isEmpty(logTitle)){
            bundle.putString("key_log_title", "");
        }else{
            bundle.putString("key_log_title", "《"+logTitle+"》");
        }
        return bundle;
    }

    /**
     * Stores the same keys as createTypedLogBundle plus key_news_id, key_doc_id and key_rec_id.
     */
    public static Bundle createNewsBundle(String newsId, String docId, String recId, String channel, String id, String group, String extraDisciplineType, int type, String logId, String logTitle, String logFrom) {
        Bundle bundle = createBaseBundle(channel, id, group, extraDisciplineType);
        bundle.putString("key_news_id", newsId);
        bundle.putString("key_doc_id", docId);
        bundle.putString("key_rec_id", recId);
        bundle.putInt("type", type);
        bundle.putString("key_log_id", logId);
        if (TextUtils.isEmpty(logTitle)){
            bundle.putString("key_log_title", "");
        }else{
            bundle.putString("key_log_title", "《"+logTitle+"》");
        }
        return bundle;
    }

    public static Bundle createTypeBundle(String channel, String id, String group, String extraDisciplineType, int type) {
        Bundle bundle = createBaseBundle(channel, id, group, extraDisciplineType);
        bundle.putInt("type", type);
        return bundle;
    }

    public static Bundle createEnterBundle(String channel, String id, String group, String extraDisciplineType, int type,int enterFrom) {
        Bundle bundle = createBaseBundle(channel, id, group, extraDisciplineType);
        bundle.putInt("type", type);
        bundle.putInt("key_enter_from",enterFrom);
        return bundle;
    }

    /**
     * Null arguments are stored as null values; nothing here checks them.
     */
    public static Bundle createBaseBundle(String channel, String id, String group, String extraDisciplineType) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel", channel);
        bundle.putString("id", id);
        bundle.putString("group", group);
        bundle.putString("key_extra_Discipline_type", extraDisciplineType);
        return bundle;
    }
}
