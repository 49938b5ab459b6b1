/*
 * Runnable that reopens the cash-out dialog with the context, amount and callback held by its
 * listener.
 */
package cn.com.galvevio.sports.hongbao;

class BindDelayTask implements Runnable{
    final BindResponseListener listener;

    BindDelayTask(BindResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        HongbaoWeiboBinder.showBindDialog(listener.context, listener.money, listener.callback);
    }
}
