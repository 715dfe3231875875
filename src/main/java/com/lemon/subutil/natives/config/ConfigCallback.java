/*
 * ConfigLoader calls this only with non-null configuration data.
 */
package com.lemon.subutil.natives.config;

public interface ConfigCallback {
	/**
	 * 配置加载完成的回调函数
	 */
	public void onConfigLoaded(SubutilNativeConfigData configData);
}
