/*
 * Runs when the MraidController dialog is cancelled, which its dismiss does through cancel. It
 * clears the controller's cancelable flag, tells the adapter the interstitial closed with false,
 * and sets resultCode to 0.
 */
package com.lemon.subutil.ads;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	
	private MraidController owner;

	DialogCancelListener(MraidController owner) {
		this.owner = owner;
	}

    public final void onCancel(DialogInterface dialog) {
        if (owner.cancelable) {
		      owner.cancelable = false;
	    }
        if(owner.adapter != null){
		    owner.adapter.sendInterstitialCloseed(false);
        }
	    owner.resultCode=0;
    }

}
