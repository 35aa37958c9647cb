/*
 * Holds key strings shared by name, such as country_id and user_id; several constant names differ
 * from their values, for example CITY_FILTER holds search_city and FIRE_TOKEN holds device_token.
 * None is final, so an assignment anywhere changes the value every later reader sees.
 */
package com.info.balvinaymandir.AppUtil;

public class ParamUtils {
    /**
     * CountryId and COUNTRY are different keys, country_id and country; StateId and STATE are
     * split the same way.
     */
    public static String CountryId = "country_id";
    public static String StateId = "state_id";
    public static String COUNTRY = "country";
    public static String STATE = "state";
    public static String CITY = "city";
    public static String CITY_ID = "city_id";
    public static String CITY_NAME = "city_name";
    public static String BATCH_ID = "batch_id";
    public static String PROF_ID = "profession_id";
    public static String NICK_NAME = "nick_name";
    public static String NAME = "name";
    public static String FullName = "full_name";
    public static String EMAIL = "email";
    public static String PASSWORD = "password";
    public static String BLOOD = "blood_group";
    public static String PHONE = "phone";
    public static String ADDRESS = "address";
    public static String OCCUPATION = "occupation";
    public static String STATUS = "status";
    public static String USER_ID = "user_id";
    public static String Request = "request";
    public static String REF1_NAME = "reference_1_name";
    public static String REF1_MOB = "reference_1_mobile";
    public static String REF2_NAME = "reference_2_name";
    public static String REF2_MOB = "reference_2_mobile";
    public static String REF1_BATCH = "reference_1_batch";
    public static String REF2_BATCH = "reference_2_batch";
    public static String SPECIALIZATION= "specialization";
    public static String CITY_FILTER= "search_city";
    public static String FIRE_TOKEN= "device_token";
    public static String IMAGE= "image";
    /**
     * Same text as the path suffix of UrlUtils.REFRESH.
     */
    public static String REFRESH_TOKEN= "refresh_tokens";
}
