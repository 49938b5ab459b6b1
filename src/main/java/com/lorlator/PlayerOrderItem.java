/*
 * Data-only bean that is written to JSON for the detail page. It has eight fields with matching
 * getters and setters and no logic, so the field names and types are the JSON contract.
 */
package com.lorlator;

/**
 * The "more" target of a player ranking table: which ranking (type, category, column names) of
 * which league to open on the project data detail page. Passed there as Gson JSON under
 * key_item_json, so the field names are that page's JSON keys.
 */
public class PlayerOrderItem {
    /**
     * An int, so a value missing from the JSON decodes to 0, not null.
     */
    private int type;
    private String title;
    /**
     * Also an int, so it likewise defaults to 0 when absent.
     */
    private int category;
    /**
     * The column names travel as one string and are passed on as is; nothing here splits them.
     */
    private String colsName;
    private String url;
    private String dataFrom;
    private String discipline;
    /**
     * Gson uses the field name as the JSON key, which is why the underscore name stays. Renaming
     * it changes the key the detail page reads.
     */
    private String league_type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getColsName() {
        return colsName;
    }

    public void setColsName(String colsName) {
        this.colsName = colsName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public String getLeague_type() {
        return league_type;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }
}
