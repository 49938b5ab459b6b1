/*
 * Name and value pair whose equality and hash depend on name alone.
 */
package cn.com.galvevio.sports.match.match_data.bean;

import com.base.bean.BaseBean;

import java.util.Objects;

public class TeamPlayerYearBean extends BaseBean {
    public String name;
    public String value;

    public TeamPlayerYearBean() {

    }
    /**
     * value is ignored, so two beans with the same name but different values are equal and
     * collapse into one entry in hash-based sets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TeamPlayerYearBean that = (TeamPlayerYearBean) o;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    /**
     * Sets both fields to empty strings rather than null.
     */
    public void clear(){
        name ="";
        value ="";
    }

    @Override
    public String toString() {
        return "TeamPlayerYearBean{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
