// Stand-in for the App Actions widgets library's internal parcel helpers (the library's own class
// is not served): a typed value is a presence flag followed by the value.
package com.google.android.gms.internal.appactions_widgets;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzc {
  private zzc() {}

  public static <T extends Parcelable> T zza(Parcel parcel, Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }

  public static void zzb(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  public static void zzc(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }
}
