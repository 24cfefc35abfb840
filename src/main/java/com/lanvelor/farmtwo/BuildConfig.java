package com.lanvelor.farmtwo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanvelor.farmtwo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 188;
  public static final String VERSION_NAME = "1.2.8";
  // Fields from build type: release
}
