package com.calderio.colorful;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "wl.smartled.ledodm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ledodm";
  public static final int VERSION_CODE = 72;
  public static final String VERSION_NAME = "5.6.3";
  public static final String CHANNEL = "ledodm";
}
