/*
 * Fixed build settings for a release production build: application id, version, environment flags,
 * the server base URL, and the paths used to reach files and the API.
 */
package app.config;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 2011;
  public static final String VERSION_NAME = "2.2.2";
  public static final boolean MOCK_ENABLED = false;
  public static final String ENVIRONMENT = "prod";
  /**
   * SERVER_URL followed by /index.html gives HOME_URL.
   */
  public static final String SERVER_URL = "https://www5.insurer.example";
  public static final String FILE_DOWNLOAD_PATH = "/FileServer/download";
  public static final String FILE_STATIC_PATH = "/FileStatic/";
  /**
   * Path appended to SERVER_URL for API calls.
   */
  public static final String API_PATH = "/Bocgiapi/api";
  /**
   * WebViewFinishListener loads this same address as a literal.
   */
  public static final String HOME_URL = "https://www5.insurer.example/index.html";
  /**
   * A boxed Boolean, unlike the primitive flags above.
   */
  public static final Boolean DEFAULT_FLAG = false;
}
