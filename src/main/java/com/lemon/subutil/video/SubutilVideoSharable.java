package com.lemon.subutil.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Carries a content wrapper to SubutilVideoActivity. Only the key is parcelled; the object stays
 * in a process-wide map under that key.
 */
public final class SubutilVideoSharable implements Parcelable {

	/**
	 * Shared by every instance and guarded by locking itself. A second put under the same key
	 * replaces the earlier content.
	 */
	private static final HashMap<String, Object> objects = new HashMap<String, Object>();

	public static final Parcelable.Creator CREATOR = new SharableCreator();

	private String key;

	public SubutilVideoSharable(SubutilVideoContentWrapper content, String key) {
		this.key = key;
		synchronized (objects) {
			objects.put(key, content);
		}
	}

	/**
	 * An instance read from a parcel has only the key, so obj() finds the content only within the
	 * same process.
	 */
	SubutilVideoSharable(Parcel in) {
		this.key = in.readString();
	}

	public final Object obj() {
		synchronized (objects) {
			// Null when nothing was stored under this key.
			return objects.get(key);
		}
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
	}
}
