/*
 * Read-only bean whose fields start at defaults: a white line color, width 5, and a null name and
 * angleRule.
 */
package cn.com.galvevio.sax.mob.bean;

import java.util.List;

/**
 * 自定义手势引导素材里的描述(json): 名称、轨迹颜色与宽度(dp)、需要画出的角度路径
 */
public class SaxGuideInfoData {
    private String name;
    private String lineColor = "#FFFFFF";
    private float lineWidth = 5;
    /**
     * 每一项是一条路径, 依次需要画出的角度(度), 以逗号分隔, 如 "0,90"
     */
    private List<String> angleRule;

    public String getName() {
        return name;
    }

    public String getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public List<String> getAngleRule() {
        return angleRule;
    }
}
