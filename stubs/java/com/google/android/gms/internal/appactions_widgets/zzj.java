// Stand-in for the App Actions widgets library's internal logger (the library's own class is not
// served): zzb() logs at info level, zzc() at warning level, through android.util.Log.
package com.google.android.gms.internal.appactions_widgets;

public final class zzj {
  private final String name;

  private zzj(String name) {
    this.name = name;
  }

  public static zzj zzh(String name) {
    return new zzj(name);
  }

  public zzf zzb() {
    return new zzf(android.util.Log.INFO, name);
  }

  public zzf zzc() {
    return new zzf(android.util.Log.WARN, name);
  }
}
