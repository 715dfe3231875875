package com.lemon.subutil.model;

import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigData;

import java.util.ArrayList;

/**
 * The configs loaded for one host, in the order the sources found them. The first one is the
 * current one: a later source adds its config behind it, or replaces it with updateConfigData.
 */
public class SubutilConfigDataList {
	private final ArrayList<SubutilConfigData> list = new ArrayList<SubutilConfigData>();

	public synchronized void addConfigData(SubutilConfigData data) {
		list.add(data);
	}

	/** Replaces the current config, or adds it when there is none yet. */
	public synchronized void updateConfigData(SubutilConfigData data) {
		if (list.isEmpty()) {
			list.add(data);
		} else {
			// Only index 0 is replaced, and later configs stay behind it.
			list.set(0, data);
		}
	}

	public synchronized SubutilConfigData getCurConfigData() {
		// Null until the first config arrives.
		return list.isEmpty() ? null : list.get(0);
	}

	/** The current config; callers pass false. */
	public synchronized SubutilConfigData getConfigData(boolean next) {
		return getCurConfigData();
	}

	public synchronized int size() {
		return list.size();
	}
}
