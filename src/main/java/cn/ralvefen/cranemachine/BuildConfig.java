package cn.ralvefen.cranemachine;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.ralvefen.kingbaby";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "dev";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.0.20-dev";
}
