// Stand-in for the App Actions widgets library's internal log call (the library's own class is not
// served): collects the cause and call site, then writes one line through android.util.Log.
package com.google.android.gms.internal.appactions_widgets;

import android.util.Log;

public final class zzf {
  private final int level;
  private final String name;
  private Throwable cause;
  private String site = "";

  zzf(int level, String name) {
    this.level = level;
    this.name = name;
  }

  public zzf zzf(Throwable cause) {
    this.cause = cause;
    return this;
  }

  public zzf zzg(String className, String method, int line, String file) {
    this.site = method + "(" + file + ":" + line + ") ";
    return this;
  }

  public void zzm(String message) {
    write(message);
  }

  public void zzn(String format, int value) {
    write(String.format(format, value));
  }

  public void zzo(String format, Object value) {
    write(String.format(format, value));
  }

  private void write(String message) {
    String tag = name.substring(name.lastIndexOf('/') + 1);
    Log.println(level, tag, site + message + (cause == null ? "" : "\n" + Log.getStackTraceString(cause)));
  }
}
