/*
 * Turns a VAST XML string into one video URL, following wrapper documents by fetching their ad tag
 * URI, and reports one result to the listener. parse loops over scan until it has a media URL or
 * an error, and scan makes a single pull pass over each document. The result is delivered
 * synchronously on the thread that called parse. When no listener is set, the work still runs but
 * nothing is reported.
 */
package com.lemon.subutil.itl.video.vast;

import android.content.Context;
import android.util.Xml;

import com.lemon.subutil.controller.SubutilNetWorkHelper;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * VAST解析: 取第一个InLine广告的视频文件(优先mp4); Wrapper按VASTAdTagURI继续请求, 最多5层.
 * 在工作线程上调用.
 */
public class VastParser {

	private static final int MAX_WRAPPERS = 5;

	private VastParserListener listener;

	public VastParser(Context context) {
	}

	public void setListener(VastParserListener listener) {
		this.listener = listener;
	}

	public void parse(String xml) {
		VastError.Type error = null;
		String media = null;
		try {
			// Each pass handles one document, and depth counts fetched wrappers: after five
			// fetches, a sixth wrapper is not followed and the loop ends with NO_MEDIA_FILE or
			// NO_AD.
			for (int depth = 0; media == null && error == null; depth++) {
				String[] found = scan(xml);
				if (found[0] != null) {
					media = found[0];
				} else if (found[1] != null && depth < MAX_WRAPPERS) {
					xml = new SubutilNetWorkHelper(15000).getContentByGetType(found[1]);
					if (xml == null) {
						error = VastError.Type.WRAPPER_ERROR;
					}
				} else {
					error = found[2] != null ? VastError.Type.NO_MEDIA_FILE : VastError.Type.NO_AD;
				}
			}
		} catch (Exception e) {
			// Any exception in the loop is reported as XML_PARSE_ERROR, including one from the
			// fetch or from StringReader when given a null xml.
			error = VastError.Type.XML_PARSE_ERROR;
		}
		if (listener == null) {
			return;
		}
		if (media != null) {
			listener.onParsed(new VastModel(media));
		} else {
			listener.onFailed(new VastError(error));
		}
	}

	/** 返回 {视频地址, Wrapper地址, 有无广告} */
	private static String[] scan(String xml) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		String[] result = new String[3];
		String anyMedia = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("Ad".equals(name)) {
				result[2] = "1";
			} else if ("MediaFile".equals(name)) {
				String type = parser.getAttributeValue(null, "type");
				String url = parser.nextText().trim();
				if (url.length() > 0) {
					// The first non-empty URL is kept as a fallback, but the first one whose type
					// contains mp4 wins, so a document listing a webm file and then an mp4 file
					// yields the mp4 URL.
					if (anyMedia == null) {
						anyMedia = url;
					}
					if (result[0] == null && type != null && type.toLowerCase().contains("mp4")) {
						result[0] = url;
					}
				}
			} else if ("VASTAdTagURI".equals(name) && result[1] == null) {
				result[1] = parser.nextText().trim();
			}
		}
		if (result[0] == null) {
			result[0] = anyMedia;
		}
		return result;
	}
}
