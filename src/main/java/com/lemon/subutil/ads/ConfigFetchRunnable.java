/*
 * Loads the remote configuration for a banner or splash control on a scheduler thread. Run gives
 * the control to a new ConfigSourceLoader and calls load.
 */
package com.lemon.subutil.ads;

import com.lemon.subutil.controller.adsmogoconfigsource.ConfigSourceLoader;
import com.lemon.subutil.itl.SubutilConfigInterface;

import java.lang.ref.WeakReference;

/**
 * 获取配置的线程类.
 *
 *
 */
public final class ConfigFetchRunnable implements Runnable {
    /**
	 * 控件接口的弱引用.
	 */
    private WeakReference layoutReference;

    /**
     * 构造方法.
     *
     * @param subutilLayout subutilLayout
     * @param layout 需要获取配置的控件(横幅、开屏)
     */
    public ConfigFetchRunnable(SubutilConfigInterface subutilLayout,
	            SubutilConfigInterface layout) {
	// Only the second argument is held, and only weakly, so a queued task does not keep the
	// control alive.
	this.layoutReference = new WeakReference<>(layout);
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	// If the control has already been collected, get() returns null and the loader receives null.
	ConfigSourceLoader configSourceLoader = new ConfigSourceLoader((SubutilConfigInterface) this.layoutReference.get());		
	configSourceLoader.load();
    }
}
