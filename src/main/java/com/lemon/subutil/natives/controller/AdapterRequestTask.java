/*
 * Defers one adapter request: NativeAdController.startRotate posts it to a handler, and run()
 * passes the stored ration and ad count back to requestAdapter.
 */
package com.lemon.subutil.natives.controller;

import com.lemon.subutil.natives.model.Ration;

final class AdapterRequestTask implements Runnable {
	private NativeAdController controller;
	private Ration ration;
	private int adNum;

	public AdapterRequestTask(NativeAdController controller, Ration ration,
			int adNum) {
		this.controller = controller;
		this.ration = ration;
		this.adNum = adNum;
	}

	@Override
	public final void run() {
		controller.requestAdapter(ration, adNum);
	}
}
