/*
 * Builds every endpoint URL by plain concatenation onto SERVER at class initialization, in
 * declaration order, so SERVER needs its trailing slash: with SERVER s/, GET_NEWS becomes
 * s/app/webservices/getNews. Changing SERVER or BASE_URL later does not update the strings already
 * built.
 */
package com.info.balvinaymandir.AppUtil;

public class UrlUtils {
    // The server root; the system property points runs and tests at a stand-in on this machine
    public static String SERVER = System.getProperty("balvinaymandir.server", "http://projects.staging.example/");
    /**
     * Must stay after SERVER, because static fields initialize in textual order and a forward
     * reference would not compile.
     */
    public static String BASE_URL = SERVER + "app/webservices/";
    public static String IMAGE_URL = SERVER + "app/uploads/";
    public static String NEWS_IMAGE = SERVER + "app/uploads/news/";
    public static final String GETCOUNTRY = BASE_URL + "getCountry";
    public static final String GETSTATE = BASE_URL + "getState";
    public static final String GETSCITY = BASE_URL + "getCity";
    public static final String GETYEAR = BASE_URL + "getBatch";
    public static final String GETPROFESSION = BASE_URL + "getProfession";
    public static final String REGISTER = BASE_URL + "signUp";
    public static final String LOGIN = BASE_URL + "login";
    public static final String GETMEMBERLIST = BASE_URL + "getCustomerList";
    public static final String FILTER = BASE_URL + "adSearch";
    public static final String FORGOT_PASS = BASE_URL + "forgot_password";
    public static final String GET_CITY_FILTER = BASE_URL + "getSearchCity";
    public static final String UPDATE_PROFILE = BASE_URL + "signUpUpdate";
    public static final String GET_NEWS = BASE_URL + "getNews";
    /**
     * DISCLAIMER and GET_DEVELOPER_INFO hang off SERVER directly, outside app/webservices/.
     */
    public static final String DISCLAIMER = SERVER + "disclaimer.php";
    public static final String GET_DEVELOPER_INFO = SERVER + "developerinfo.php";
    public static final String REFRESH = BASE_URL+"refresh_tokens";

}
