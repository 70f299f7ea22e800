// Stand-in for the chat SDK's Parcel helper for nullable strings.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    public static void writeToParcel(Parcel parcel, String value) {
        parcel.writeString(value);
    }

    public static String readFromParcel(Parcel parcel) {
        return parcel.readString();
    }
}
