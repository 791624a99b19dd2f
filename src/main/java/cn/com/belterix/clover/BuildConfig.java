package cn.com.belterix.clover;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.belterix.clover.cdptsxq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cdptsxq";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "4.2.1";
  public static final String FLEAF_BASE_URL = "https://i.example/";
  public static final String DEFAULT_XMPP_HOST = "im.example";
  public static final String DEFAULT_XMPP_SERVERNAME = "im.example";
  public static final String M_CUSTOM_VERSON = "cdptsxq";
  public static final String JXT_CENTER_BASE_URL = "null";
  public static final String JXT_CTB_SHARE_URL = "null";
  public static final String XMPP_RESOURCE = "iphone-feedback";
  public static final String JXT_KTSL_SHARE_URL = "null";
  public static final String JXT_APP_BASE_URL = "null";
  public static final int DEFAULT_XMPP_PORT = 5222;
}
