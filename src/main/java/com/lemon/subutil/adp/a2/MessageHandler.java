package com.lemon.subutil.adp.a2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class MessageHandler extends Handler {
	
	private SubutilItlAdapter adapter;
	
	MessageHandler(SubutilItlAdapter adapter){
		this.adapter = adapter;
	}

	/**
	 * Any message reports success. The nid is copied first, so the result already carries it.
	 */
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// only these two ad types carry their ad id over to the ration
		if (!TextUtils.isEmpty(adapter.adInfo.getAdid()) && (
                adapter.adInfo.getType() == 1027 ||
				adapter.adInfo.getType() == 2027)) {
			adapter.getRation().nid = adapter.adInfo.getAdid();
		}
		adapter.sendInterstitialRequestResult(true);
	}
}
