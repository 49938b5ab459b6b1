/*
 * Callback for a host-team request: loading with data, success with data, or failure.
 */
package cn.com.galvevio.sports.worldcup.common;

public interface HostTeamRequestListener<T> {
    void onLoading(T data);

    void onSuccessResponse(T data);

    void onFailResponse();
}
