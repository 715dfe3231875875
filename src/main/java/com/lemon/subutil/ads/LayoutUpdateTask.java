/*
 * A Runnable that places a layout's contentView into a given container at a given child index and
 * margins, through the layout's addToContainer. The layout is held only weakly. If it has been
 * collected by the time run executes, nothing happens.
 */
package com.lemon.subutil.ads;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class LayoutUpdateTask implements Runnable {

	/**
	 * This default of -3, and the one for marginTop, is what the three-argument constructor passes
	 * on to addToContainer.
	 */
	private int marginLeft = -3;

	private int marginTop = -3;

	private int index;

	private WeakReference layoutRef;
	private ViewGroup container;


	@Override
	public final void run() {
		SubutilLayout layout = (SubutilLayout) layoutRef.get();
		if(layout != null){
			layout.addToContainer(layout.contentView, container, index, marginLeft, marginTop);
		}
	}

	public LayoutUpdateTask(SubutilLayout layout, ViewGroup container, int index) {
		layoutRef = new WeakReference(layout);
		this.container = container;
		this.index = index;
	}

	public LayoutUpdateTask(SubutilLayout layout, ViewGroup container, int index, int marginLeft, int marginTop) {
		layoutRef = new WeakReference(layout);
		this.container = container;
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
		this.index = index;
	}

}
