/*
 * Wraps a label string, set once at construction and returned by getLabel.
 */
package cn.com.galvevio.sports.data;

public class LabelHolder {
    private String label;

    public LabelHolder(int id, String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
