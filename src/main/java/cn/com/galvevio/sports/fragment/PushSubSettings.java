package cn.com.galvevio.sports.fragment;

import com.selvolia.annotation.ARouter;

/**
 * The notification settings page that settings open at sinasports://push/sub/set ("消息通知设置"): the
 * push switches of NoticeSettingFragment (reminders, do-not-disturb, the manual and automatic push
 * types), under the name the route table gives it.
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://push/sub/set")
public class PushSubSettings extends NoticeSettingFragment {
}
