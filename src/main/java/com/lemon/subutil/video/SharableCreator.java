/*
 * Parcelable creator that rebuilds a SubutilVideoSharable from a parcel and allocates arrays of
 * it, as Parcel unmarshalling requires.
 */
package com.lemon.subutil.video;

import android.os.Parcel;
import android.os.Parcelable;

final class SharableCreator implements Parcelable.Creator<Object> {
	@Override
	public final Object createFromParcel(Parcel din) {
		return new SubutilVideoSharable(din);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SubutilVideoSharable[size];
	}
}
