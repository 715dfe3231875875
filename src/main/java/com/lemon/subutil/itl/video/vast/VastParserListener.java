/*
 * Gets one callback per VastParser.parse call: the model or the error.
 */
package com.lemon.subutil.itl.video.vast;

/**
 * VAST解析结果, 在调用parse的线程上回调.
 */
public interface VastParserListener {

	void onFailed(VastError error);

	void onParsed(VastModel model);
}
