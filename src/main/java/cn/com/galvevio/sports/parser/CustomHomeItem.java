/*
 * One entry of the customizable home list, read from JSON and then changed in place by the setters
 * for its checked state and push name.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class CustomHomeItem{
    /**
     * position=0, id=23, title=CBA, description=, type=0, checked=false
     */
    private int position;
    private String id, title, description;
    private boolean checked;
    private String  pushName;
    /**
     * A null object leaves the strings null, position 0 and checked false. With an object, missing
     * keys give "", 0 and false.
     */
    public CustomHomeItem(JSONObject jsonObj) {
        if (null != jsonObj) {
            this.position = jsonObj.optInt("position");
            this.id = jsonObj.optString("id");
            this.title = jsonObj.optString("title");
            this.description = jsonObj.optString("description");
            this.checked = jsonObj.optBoolean("checked");
            // The push name comes from the key "push", not "pushName".
            this.pushName= jsonObj.optString("push");
        }
    }

    public String getPushName() {
        return pushName;
    }

    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Changes only this in-memory object; nothing here writes the choice back.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
