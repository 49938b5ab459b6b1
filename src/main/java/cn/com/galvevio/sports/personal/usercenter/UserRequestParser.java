/*
 * Turns the current-profile response into a map from row type to UserInfoItem for the user-info
 * screen. parse keeps code 0 only when the data array is read without error; it sets -2 for a
 * non-zero server code and -3 when an entry cannot be read. Each array entry carries a server
 * type, a time and a post_data object. Nickname and avatar values come from the local account,
 * while gender and birthday come from post_data with account fallbacks. Helpers judge status
 * strings and whether more than 90 days have passed since a stored update time.
 */
package cn.com.galvevio.sports.personal.usercenter;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;

import com.base.util.SharedPrefUtil;
import com.lorlator.http.BaseParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRequestParser extends BaseParser {

    /**
     * Raw map from Integer row type (0 avatar, 1 nickname, 2 gender, 3 birthday) to UserInfoItem;
     * a later entry of the same type overwrites an earlier one.
     */
    private HashMap mUserMap = new HashMap();

    @Override
    public void parse(String data) {
        super.parse(data);
        int code = getCode();
        if(code == 0){
            JSONObject obj = getObj();
            try {
                JSONArray array = obj.optJSONArray("data");
                parseData(array);
            } catch (JSONException | NumberFormatException e) {
                // A missing or non-numeric time ends up here from Long.parseLong. Entries stored
                // before it stay in the map, but the code is no longer 0, so the presenter reports
                // a failure.
                setCode(-3);
            }
        }else {
            // Any non-zero server code becomes -2.
            setCode(-2);
        }
    }

    private void parseData(JSONArray array) throws JSONException {

        // An absent or empty array leaves the map empty while the code stays 0.
        if (array == null || array.length() == 0) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            String type = json.optString("type");
            String status = json.optString("status");
            String time = json.optString("time");
            String result = json.optString("result");
            JSONObject postData = json.optJSONObject("post_data");

            // Entries without post_data are skipped entirely, even nickname and avatar entries,
            // whose values don't come from it.
            if (postData == null) {
                continue;
            }

            UserInfoItem item = new UserInfoItem();
            //取得提交该信息的时间
            item.updateTime = Long.parseLong(time);

            // Server types differ from row types: "1" nickname becomes 1, "2" avatar becomes 0,
            // "3" gender becomes 2 and "4" birthday becomes 3. Any other type is dropped.
            switch (type) {
                case "1":
                    //昵称
                    item.pending = false;
                    item.value = AccountUtils.getNickName();
                    item.type = 1;
                    mUserMap.put(1, item);
                    break;

                case "2":
                    //头像
                    item.pending = false;
                    item.value = AccountUtils.getAvatarLarge();
                    item.type = 0;
                    mUserMap.put(0, item);
                    break;

                case "3":
                    //性别
                    String gender = postData.optString("sex");
                    // An empty sex falls back to the account's gender string, or to the male label
                    // if that is null. A non-empty "1" means male and any other value means
                    // female.
                    if (TextUtils.isEmpty(gender)) {
                        gender = AccountUtils.getGender();
                        item.value = gender == null ? "男" : (gender);
                    } else {
                        if (gender.equals("1")) {
                            item.value = "男";
                        } else {
                            item.value = "女";
                        }
                    }
                    item.pending = false;
                    item.type = 2;
                    mUserMap.put(2, item);
                    break;

                case "4":
                    //生日
                    String birthday = postData.optString("birthday");
                    String constellation = postData.optString("constellation");
                    // Falls back to the account's birthday and constellation, and to a fixed
                    // 1990-01-01 default pair when either of those is empty. Every branch builds
                    // the value as birthday, a space, then constellation.
                    if (TextUtils.isEmpty(birthday)) {
                        birthday = AccountUtils.getBirthday();
                        constellation = AccountUtils.getConstellation();
                        if (TextUtils.isEmpty(birthday) || TextUtils.isEmpty(constellation)) {
                            birthday = "1990-01-01";
                            constellation = "魔蝎座";
                            item.value = birthday + " " + constellation;
                        } else {
                            item.value = birthday + " " + constellation;
                        }
                    } else {
                        item.value = birthday + " " + constellation;
                    }
                    item.pending = false;
                    item.type = 3;
                    mUserMap.put(3, item);
                    break;

            }
        }
    }

    public HashMap getUserMap() {
        return mUserMap;
    }

    /**
     * Status "1" counts as checking; any other status doesn't.
     */
    private boolean isChecking(String status) {
        if (status.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * For server type "2", only a status of "true", in any letter case, counts as refused; every
     * other type always returns true.
     */
    private boolean isRefuse(String status, String type) {
        if (type.equals("2")) {
            if (status.equalsIgnoreCase("true")) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    //可以修改资料返回true
    private boolean isSupportModify(String time) {
        // Times are Unix seconds. For example, a time 8,000,000 s ago gives 8,000,000 / 86,400 ≈
        // 92.6 days, so it returns true; exactly 90 days returns false.
        long now = System.currentTimeMillis() / 1000;
        long agoTime = now - Long.parseLong(time);
        float days = agoTime * 1.0f / (24f * 3600f);
        return days > 90;
    }

    public boolean isUpData() {
        // A stored 0, which is also the default when nothing was saved, means no earlier update is
        // known, so updating is allowed.
        long time = SharedPrefUtil.getInstance().getLong(SportsApp.getContext(), "user_ago_updata_time", 0);
        if (time == 0) {
            return true;
        }
        return isSupportModify(String.valueOf(time));
    }

    public void saveAgoTime() {
        Object nickNameItem = mUserMap.get(1);
        Object avatarItem = mUserMap.get(0);
        // Nothing is saved unless both the nickname and avatar entries exist and neither is
        // pending.
        if (nickNameItem == null || avatarItem == null) {
            return;
        }
        long nickNameTime = ((UserInfoItem) nickNameItem).updateTime;
        long avatarTime = ((UserInfoItem) avatarItem).updateTime;
        boolean nickPending = ((UserInfoItem) nickNameItem).pending;
        boolean avatarPending = ((UserInfoItem) avatarItem).pending;
        if (nickPending || avatarPending) {
            return;
        }
        // Keeps the earlier of the two times: nickname 2000 and avatar 1500 store 1500, and equal
        // times store the nickname's.
        if (nickNameTime > avatarTime) {
            SharedPrefUtil.getInstance().putLong(SportsApp.getContext(), "user_ago_updata_time", avatarTime);
        } else {
            SharedPrefUtil.getInstance().putLong(SportsApp.getContext(), "user_ago_updata_time", nickNameTime);
        }
    }
}
