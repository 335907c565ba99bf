package com.obvonia.usetool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obvonia.usetool";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "inapp";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "2.2";
  // Fields from build type: release
  public static final boolean LOG_ENABLED = false;
  public static final boolean TRACKING_ENABLED = false;
}
