package com.first.ogoing;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
