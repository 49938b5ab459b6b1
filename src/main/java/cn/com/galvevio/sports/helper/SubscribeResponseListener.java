/*
 * Handles a successful subscription response: a non-null body shows a success toast and removes
 * the guide layer.
 */
package cn.com.galvevio.sports.helper;

import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.android.volley.Response;

class SubscribeResponseListener implements Response.Listener<String> {

    final JumpClickListener outer;

    @Override
    public void onResponse(String response) {
        // A null body does nothing, so the layer stays shown.
        if (response == null) {
            return;
        } else {
            SportsToast.showSuccessToast("预约成功");
            outer.group.removeView(this.outer.helper.view);
        }
    }

    SubscribeResponseListener(JumpClickListener jumpClickListener) {
        this.outer = jumpClickListener;
    }
}
