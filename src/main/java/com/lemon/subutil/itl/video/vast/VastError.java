/*
 * Carries why a VastParser parse failed, as one of four Type values with fixed English messages;
 * only classes in this package can create one.
 */
package com.lemon.subutil.itl.video.vast;

/**
 * VAST解析失败.
 */
public class VastError {

	public enum Type {
		XML_PARSE_ERROR("VAST xml parse error"),
		NO_AD("VAST has no ad"),
		NO_MEDIA_FILE("VAST has no media file"),
		WRAPPER_ERROR("VAST wrapper could not be loaded");

		private final String message;

		Type(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}

	private Type type;

	VastError(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
