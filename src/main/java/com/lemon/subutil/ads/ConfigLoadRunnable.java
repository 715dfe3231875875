/*
 * Loads configuration for the control in the layout's adsMogoLayoutReference, then notifies the
 * layout through onConfigLoaded.
 */
package com.lemon.subutil.ads;

import com.lemon.subutil.controller.adsmogoconfigsource.ConfigSourceLoader;

/**
 * 加载配置Runnable.
 *
 *
 */
final class ConfigLoadRunnable implements Runnable {
    /**
     * 控件接口.
     */
    private SubutilLayout layout;

    /**
     * 构造方法.
     *
     * @param subutilLayout subutilLayout
     */
    ConfigLoadRunnable(SubutilLayout subutilLayout) {
	this.layout = subutilLayout;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
	ConfigSourceLoader configLoader = new ConfigSourceLoader(this.layout.adsMogoLayoutReference
		.get());
	configLoader.load();
	// This runs on the same thread right after load returns. If load throws, it is not called.
	this.layout.onConfigLoaded();
    }
}
