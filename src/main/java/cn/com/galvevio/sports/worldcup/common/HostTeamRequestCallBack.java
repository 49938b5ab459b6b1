/*
 * No-op HostTeamRequestListener, so callers can subclass it and override only the callbacks they
 * need.
 */
package cn.com.galvevio.sports.worldcup.common;

public class HostTeamRequestCallBack<T> implements HostTeamRequestListener<T> {

    public HostTeamRequestCallBack() {
    }

    @Override
    public void onLoading(T data) {

    }

    @Override
    public void onSuccessResponse(T data) {

    }

    @Override
    public void onFailResponse() {

    }
}
