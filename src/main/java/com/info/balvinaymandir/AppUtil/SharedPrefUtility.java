/*
 * Reads and writes strings in the SharedPreferences file named by PREF_FILE_NAME, using the key
 * constants declared here. setLoginInfo stores its value under the LOGIN_INFO key, so
 * getSharedPrefer with LOGIN_INFO reads it back. Writes use commit, which saves synchronously and
 * whose result is ignored.
 */
package com.info.balvinaymandir.AppUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtility {

	public static	final	String	TOKEN_ID = "TOKEN_ID";
	public static final String USERID = "userid";
	public static final String LOGIN_INFO = "USER_DETAIL";
	public static final String NAME = "name";
	public static final String MobileNumber = "MobileNumber";
	public static final String ROLE = "role";
	public static final String KEY_PASS = "PASSWORD";
	public final static	String	KEEP_ME_LOGIN = "keepMeLogin";
	public static final String IS_ACTIVE = "isActive";
	public final static String CATEGORY_ID_MULTIPLE = "CATEGORY_ID_MULTIPLE";
	public static final String CLASS = "class";
	public static final String PREF_FILE_NAME = "YuvaShastra_Pref";

	public static void setLoginInfo(Context context,String LoginInfo) {

		SharedPreferences settings = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_APPEND);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(LOGIN_INFO, LoginInfo);
		editor.commit();
	}
	public static void setSharedPrefer(Context context,String value,String vlaue_name)
	{

		SharedPreferences settings = context.getSharedPreferences(
				PREF_FILE_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = settings.edit();	
		// value is used as the key and vlaue_name as the stored string.
		editor.putString(value, vlaue_name);
		editor.commit();
	}

	public static String getSharedPrefer(Context context,String vlaue_name)
	{

		SharedPreferences prefs  = context.getSharedPreferences(
				PREF_FILE_NAME, Context.MODE_APPEND);
		// A missing key reads as the empty string.
		String defaultValue = "";
		String sharedPrefVlue =prefs.getString(vlaue_name,defaultValue);
		return sharedPrefVlue;
	}

	public static String getSharedPrefer_forCount(Context context,String vlaue_name)
	{

		SharedPreferences prefs  = context.getSharedPreferences(
				PREF_FILE_NAME, Context.MODE_APPEND);
		// Here a missing key reads as "0" instead of the empty string.
		String defaultValue = "0";
		String sharedPrefVlue =prefs.getString(vlaue_name,defaultValue);
		return sharedPrefVlue;
	}

}
