/*
 * Plain holder for the package name (pn) and operation (opt) strings taken from an s2s response;
 * both stay null until set.
 */
package com.lemon.subutil.adp.a2;

/**
 * s2s返回中的包名(pn)和操作(opt)
 */
final class S2sXmlHolder {
	private String pn;
	private String opt;

	S2sXmlHolder(SubutilItlAdapter adapter) {
	}

	final String getPn() {
		return pn;
	}

	final void setPn(String pn) {
		this.pn = pn;
	}

	final String getOpt() {
		return opt;
	}

	final void setOpt(String opt) {
		this.opt = opt;
	}
}
