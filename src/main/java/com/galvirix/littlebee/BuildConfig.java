package com.galvirix.littlebee;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galvirix.littlebee";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 12024;
  public static final String VERSION_NAME = "1.2.25";
  public static final String GIT_SHA = "2034692";
  public static final String BUILD_DATE = "2021-10-19";
  public static final String BASE_URL = "https://api.example/";
  public static final String BHYY_BASE_URL = "https://wholesale.example/api/department-front";
  public static final String Wx_Task_Detail_URL = "https://tasks.example/index.html";
  public static final String Client_Secret = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
}
