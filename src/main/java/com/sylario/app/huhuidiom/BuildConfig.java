package com.sylario.app.huhuidiom;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sylario.app.huhuidiom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "idiomxiaomi";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.0.2";
}
