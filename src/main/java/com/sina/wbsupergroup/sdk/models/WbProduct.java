/*
 * Holds one product entry: ids, links, images, text, price, count, a list of JsonButton models and
 * client-side state such as the checked flag, cost and specs. initFromJsonObject fills only the
 * core fields and the buttons from JSON; page_id, big_img, title, cost, productSpec, taobaoLink
 * and createType come only from setters or their defaults. Equality and hashing depend on the id
 * alone, so products can serve as set or map keys when their ids are set.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WbProduct extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = 1707838484260758644L;
    public String id;
    public int type;
    public String cc_oid;
    public String page_id;
    public String url;
    public String img;
    public String name;
    public String desc;
    public String price;
    public int number;
    /**
     * Starts at -1 so it can be told apart from a real value; initFromJsonObject never writes it,
     * so it stays -1 until setIs_added is called.
     */
    public int is_added = -1;
    public List<JsonButton> buttons;
    private boolean isChecked;
    /**
     * Starts as TYPE_DEFAULT; the other value declared here is TYPE_PIC.
     */
    private String createType = TYPE_DEFAULT;
    public String big_img;
    private String taobaoLink;

    /**
     * JSON keys; ID through TYPE except TITLE and IS_ADDED are read by initFromJsonObject, while
     * cc_oid is read under a literal key.
     */
    public static final String IS_ADDED = "is_added";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String IMG = "img";
    public static final String NAME = "name";
    public static final String DESC = "desc";
    public static final String PRICE = "price";
    public static final String NUMBER = "number";
    public static final String BUTTONS = "buttons";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String BIG_IMG = "big_img";

    private List<WbProductSpec> productSpec;

    private float cost;
    private String title;

    public static final String TYPE_PIC = "pic";
    public static final String TYPE_DEFAULT = "default";

    public WbProduct() {

    }

    public WbProduct(String str) throws WeiboParseException {
        super(str);
    }

    public WbProduct(JSONObject json) throws WeiboParseException {
        super(json);
    }

    @Override
    public boolean equals(Object obj) {
        // Two products are equal only when both are exactly this class and their ids match; every
        // other field, including checked state, is ignored.
        if (obj != null && WbProduct.class == obj.getClass()) {
            return id.equals(((WbProduct) obj).getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, with 0 for a null id, so equal products share a hash code.
        return id == null ? 0 : id.hashCode();
    }

    public String getBigImg() {
        return big_img;
    }

    public float getCost() {
        return cost;
    }

    public List<JsonButton> getButtons() {
        return buttons;
    }

    public String getCreateType() {
        return createType;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIs_added() {
        return is_added;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Returns cc_oid, which is parsed from the cc_oid key.
     */
    public String getOid() {
        return cc_oid;
    }

    public String getPageId() {
        return page_id;
    }

    public String getPrice() {
        return price;
    }

    public List<WbProductSpec> getProductSpec() {
        return productSpec;
    }

    public String getTaobaoLink() {
        return taobaoLink;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject json) throws WeiboParseException {
        id = json.optString(ID);
        cc_oid = json.optString("cc_oid");
        url = json.optString(URL);
        img = json.optString(IMG);
        name = json.optString(NAME);
        desc = json.optString(DESC);
        price = json.optString(PRICE);
        number = json.optInt(NUMBER);
        type = json.optInt(TYPE);
        // A new list replaces the old one on each call, so a list obtained earlier from getButtons
        // does not see the parsed buttons.
        buttons = new ArrayList<JsonButton>();
        JSONArray buttonsArray = json.optJSONArray(BUTTONS);
        if (buttonsArray != null) {
            for (int i = 0; i < buttonsArray.length(); i++) {
                // Entries that are not JSON objects are skipped; for example, an array of two
                // objects around a string gives two buttons.
                JSONObject object = buttonsArray.optJSONObject(i);
                if (object != null) {
                    JsonButton button = new JsonButton(object);
                    buttons.add(button);
                }
            }
        }
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBigImg(String big_img) {
        this.big_img = big_img;
    }

    /**
     * Copies the given elements into the held list rather than keeping the caller's list, so a
     * reference obtained earlier from getButtons sees the new contents; the argument must not be
     * null.
     */
    public void setButtons(List<JsonButton> buttons) {
        if (this.buttons == null) {
            this.buttons = new ArrayList<JsonButton>();
        }
        this.buttons.clear();
        this.buttons.addAll(buttons);
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_added(int is_added) {
        this.is_added = is_added;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOid(String oid) {
        this.cc_oid = oid;
    }

    public void setPageId(String page_id) {
        this.page_id = page_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductSpec(List<WbProductSpec> productSpec) {
        this.productSpec = productSpec;
    }

    public void setTaobaoLink(String taobaoLink) {
        this.taobaoLink = taobaoLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
