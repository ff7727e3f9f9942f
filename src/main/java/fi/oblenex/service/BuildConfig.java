package fi.oblenex.service;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "fi.oblenex.service";
  public static final String BUILD_TYPE = "release";
  public static final String OBLENEX_SDK_VERSION = "2.3.6 (2020-11-25)";
}
