/*
 * Rebuilds a SettingsData from a Parcel by looping until the parcel position reaches a computed
 * end, with each case number setting one value, and supplies typed SettingsData arrays.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SettingsCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Each value keeps its zero or false default when its case never appears, so a parcel without
    // that entry still yields a SettingsData.
    boolean firstFlag = false;
    int end = SafeParcelReader.M(parcel);
    int intField = 0;
    boolean secondFlag = false;
    long longField = 0;
    while(parcel.dataPosition() < end){
      int header = SafeParcelReader.C(parcel);
      switch(SafeParcelReader.u(header)){
        default:
          SafeParcelReader.L(parcel, header);
          break;
        case 4:
          secondFlag = SafeParcelReader.v(parcel, header);
          break;
        case 3:
          longField = SafeParcelReader.H(parcel, header);
          break;
        case 2:
          firstFlag = SafeParcelReader.v(parcel, header);
          break;
        case 1:
          intField = SafeParcelReader.E(parcel, header);
          break;
      }
    }
    SafeParcelReader.t(parcel, end);
    // Constructor order is case 1, case 2, case 3, case 4, not the order the locals are declared
    // in.
    SettingsData staticSettings = new SettingsData(intField, firstFlag, longField, secondFlag);
    return staticSettings;
  }

  @Override
  public final Object[] newArray(int i) {
    return new SettingsData[i];
  }
}
