package com.lemon.subutil.controller.adsmogoconfigsource.loader;

import com.lemon.subutil.controller.adsmogoconfigsource.ConfigSourceLoader;
import com.lemon.subutil.itl.SubutilConfigInterface;

/**
 * The config loader under the name the layout's load runnable uses.
 */
public class ConfigLoader extends ConfigSourceLoader {
	public ConfigLoader(SubutilConfigInterface subutilConfigInterface) {
		super(subutilConfigInterface);
	}
}
