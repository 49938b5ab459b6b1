package app.push.datastate;

/**
 * 接口说明: Push State 接口.
 */
public interface PushState {
    // 用于校验下一个调用的状态是否满足执行条件
    boolean canFollow(PushState pushState);

    // 用于启动该状态
    int execute();

    // 用于返回状态类型
    int getStateType();

}
