/*
 * Holds one event type and, when run on whatever thread executes it, passes it to the adapter's
 * handleEvent.
 */
package com.lemon.subutil.adp.a2;

/**
 * 回调包裹类。
 * */
final class XuXuCallbackTask implements Runnable {
    private AXdXuXuAdapter adapter; //XuXu的适配器
    private String eventType;

    public XuXuCallbackTask(AXdXuXuAdapter adp, String eventType) {
        adapter = adp;
        this.eventType = eventType;
    }

    @Override
    public final void run() {
    	//调用回调函数
        adapter.handleEvent(eventType);
    }
}
