/*
 * Build-time constants for a release build of one flavor: application id, build type, version code
 * and name, and the authority string of a keywords suggestion provider.
 */
package com.lordarex.hbnews;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lordarex.hotnews";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Tencent";
  public static final int VERSION_CODE = 43;
  public static final String VERSION_NAME = "1.9.0";
  public static final String KEYWORDS_PROVIDER = "com.lordarex.hotnews.application.KeywordsSuggestionProvider";
}
