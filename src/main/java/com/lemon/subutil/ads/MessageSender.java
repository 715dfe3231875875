/*
 * Thread that posts empty message 0 to the web view's handler when one is set; WebMessageHandler
 * maps 0 to refreshView.
 */
package com.lemon.subutil.ads;

final class MessageSender extends Thread{
	
	private SubutilWebView webView;

	MessageSender(SubutilWebView webView) {
		super();
		this.webView = webView;
	}

	public final void run() {
		if(webView.handler!=null){
			webView.handler.sendEmptyMessage(0);
		}
	}

}
