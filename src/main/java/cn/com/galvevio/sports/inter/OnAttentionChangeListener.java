package cn.com.galvevio.sports.inter;

public interface OnAttentionChangeListener {
    public enum Type {
        Match, Team
    }

    public enum From {

        MINE("mine"),
        HOT("hot"),
        PROJECT("project");

        private From(String name) {
            this.name = name;
        }

        private String name;

        public static From getFrom(String name) {
            for (From from : From.values()) {
                if (from.name.equals(name))
                    return from;
            }
            return null;
        }
    }

    /**
     * 关注发生变化的回调
     * @param type 分为关注赛事和关注球队
     * @param from 关注事件的来源 <br/><br/>
     * 当前{@link From}取值 <br/>
     * {@link From#MINE}       我的模块 <br/>
     * {@link From#HOT}        热门模块 <br/>
     * {@link From#PROJECT}    项目模块 <br/>
     */
    public void onAttentionChanged(Type type,From from);
}
