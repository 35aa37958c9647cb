/*
 * Static helpers used across screens: alert dialogs, a snackbar and progress dialogs built from a
 * Context, checks for null-like strings, date and time reformatting with SimpleDateFormat, an
 * e-mail pattern check, connectivity, location and installed-package queries, and bitmap scaling
 * and saving. getFileLocation and saveBitmap both resolve a BVM folder under the public Pictures
 * directory and write into the static root, dir and file fields, so each call overwrites what the
 * previous one left there. The int preferences live in a SharedPreferences file named by
 * CITY_STATE_COUNTRY, separate from SharedPrefUtility's file. The dialog helpers that finish an
 * activity need the Context to be an Activity.
 */
package com.info.balvinaymandir.AppUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.info.balvinaymandir.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonFunctions
{

	private static Dialog dialog;
	Dialog alertDialog;
	public static final String CITY_LAST_COUNT="city_last_count";
	public static final String CITY_STATE_COUNTRY="citystatecountry";

	/**
	 * Shows at once, with the title and OK text taken from string resources; a null OK listener
	 * just lets the button close the dialog.
	 */
	public static void AboutBox(String Msg,Context con) {
		AlertDialog alertDialog = new AlertDialog.Builder(con)
		.setTitle(con.getResources().getString(R.string.alert))
		.setMessage(Msg)
		.setPositiveButton(con.getResources().getString(R.string.ok), null).show();
	}



/**
 * The Context is cast to Activity only when OK is tapped, so any other Context throws
 * ClassCastException at that point; the activity is finished before the dialog is dismissed.
 */
public static void AboutBoxWithFinishActivity(String Msg,final Context con) {
	AlertDialog alertDialog = new AlertDialog.Builder(con)
	.setTitle(con.getResources().getString(R.string.alert))
	.setMessage(Msg)
	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity) con).finish();
				dialog.dismiss();
			}
		}).show();
}


	/**
	 * setDuration(50000) replaces the LENGTH_LONG duration, so the bar stays about 50 seconds
	 * unless the user taps OK.
	 */
	public static void errorMessageSnackBar(String message, Context context, View view) {
		Snackbar snackbar = Snackbar
				.make(view, message, Snackbar.LENGTH_LONG)
				.setDuration(50000)
				.setAction("OK", new View.OnClickListener() {
					// The empty listener is still needed, because Snackbar hides the action button
					// when the listener is null; tapping the action dismisses the bar by itself.
					@Override
					public void onClick(View view) {
					}
				});
		snackbar.setActionTextColor(Color.WHITE);
		View sbView = snackbar.getView();
		sbView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
		snackbar.show();
	}

	/**
	 * Same alert as AboutBox, but the OK button dismisses the dialog explicitly and its text is
	 * the fixed string Ok rather than a resource.
	 */
	public static void MaterialDialog(String Msg,final Context con) {
		AlertDialog.Builder alert  = new AlertDialog.Builder(con)
				.setTitle(con.getResources().getString(R.string.alert))
				.setMessage(Msg);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		AlertDialog alertDialog = alert.show();
	}

	/**
	 * Treats null, the empty string, and the text null or (null) in any letter case as missing,
	 * and returns returnData for them; for example "NULL" gives returnData, while a single space
	 * is returned unchanged because nothing is trimmed.
	 */
	public static String checkString(String data, String returnData){
		if(data!=null && !data.equalsIgnoreCase("")&& !data.equalsIgnoreCase("null") && !data.equalsIgnoreCase("(null)")){
			return data;
		}
		return returnData;
	}

	/**
	 * Shared by getFileLocation and saveBitmap; each call overwrites them, so a caller should read
	 * the returned file right after getFileLocation.
	 */
	public static File root, dir, file;

	public static File getFileLocation(Context con, String FName) {
		if(isSdPresent()) {
			root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}
		else {
			root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}
		try {
			// When Pictures is writable, the BVM folder is created if it is absent, one level
			// only, via mkdir; otherwise the path under BVM is still returned but nothing is
			// created. For FName 42.jpg the result is Pictures/BVM/42.jpg either way.
			if (root.canWrite()) {
				dir = new File(root.getAbsoluteFile() + "/BVM");
				if (dir.exists()) {
					file = new File(dir, FName);
				} else {
					dir.mkdir();
					file = new File(dir, FName);
				}
			} else {
				file = new File(root.getAbsoluteFile() + "/BVM", FName);
			}
		} catch (Exception ex) {
		}
		// If an exception was swallowed above, this returns whatever file an earlier call stored,
		// or null if no call did.
		return file;
	}


	/**
	 * Writes bmp as a JPEG at quality 100 to BVM/FName under Pictures, replacing any file of that
	 * name.
	 */
	public  static void saveBitmap(Bitmap bmp,Context con,String FName) {
		try
		{
			if(isSdPresent()) {
				root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			}
			else {
				root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			}
			if (root.canWrite()) {
				dir = new File(root.getAbsoluteFile() + "/BVM");
				if (dir.exists()) {
					file = new File(dir, FName);
				} else {
					dir.mkdir();
					file = new File(dir, FName);
				}
			}
			// When Pictures was not writable, dir keeps the value from an earlier call, and mkdirs
			// then creates any missing parent levels. If no call has set dir yet, the
			// NullPointerException lands in the catch below.
			if(!dir.exists())
			{
				dir.mkdirs();
			}
			// This local file shadows the static field, so the static file changes only on the
			// writable path above.
			File file = new File(dir, FName);
			FileOutputStream out = new FileOutputStream(file);
			Log.e("image save", "image save");
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		}
		catch (Exception e) {
			// Every failure is only logged, so the caller gets no signal that nothing was saved.
			Log.e("Problem in file saving",""+e);
		}
	}


	public static boolean haveInternet(Context ctx) {

		NetworkInfo info = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();

		// getActiveNetworkInfo yields null when no network is active, and that counts as offline
		// just like a network that is present but not connected.
		if (info == null || !info.isConnected()) {
			return false;
		}
		if (info.isRoaming()) {
			// no internet is reported while roaming
			return false;
		}
		return true;
	}

	/**
	 * MEDIA_MOUNTED means external storage is present with read and write access, so read-only
	 * media fail this check.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

	}

	/**
	 * Names come from the current epoch milliseconds, e.g. 12345 gives 12345.jpg; two calls in the
	 * same millisecond return the same name, so a later save overwrites the earlier file.
	 */
	public static String CreateImageName()
	{
		return String.format("%d.jpg", System.currentTimeMillis());
	}

	/**
	 * The front_ and back_ prefixes keep a pair of images taken in the same millisecond from
	 * sharing a name.
	 */
	public static String CreateImageName_Front()
	{
		return String.format("front_%d.jpg", System.currentTimeMillis());
	}


	public static String CreateImageName_Back()
	{
		return String.format("back_%d.jpg", System.currentTimeMillis());
	}


	/**
	 * Same millisecond scheme as the image names, with an mp4 extension.
	 */
	public static String CreateVedioName()
	{
		return String.format("%d.mp4", System.currentTimeMillis());
	}


	/**
	 * Stores an int under the given key in the citystatecountry file; commit writes synchronously,
	 * and its success result is ignored.
	 */
	public static void setPreference(Context context,String which, int newValue)
	{
		Log.e("new value",""+newValue);
		SharedPreferences settings = context.getSharedPreferences(CITY_STATE_COUNTRY, Context.MODE_APPEND);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(which, newValue);
		editor.commit();
	}

	public static int getPreference(Context context,String which)
	{
		SharedPreferences prefs =context.getSharedPreferences(CITY_STATE_COUNTRY, Context.MODE_APPEND);
		// A key that was never set reads as 1, not 0.
		int Count = prefs.getInt(which,1);
		return Count;
	}

	public static int getRandomNumber()
	{
		// Math.random is in [0, 1), so the cast truncates to a value from 0 through 99; 0.999
		// times 100 is 99.9, which becomes 99.
		return (int) (Math.random()*100);
	}

	public static String getIMEINo(Context context)
	{
		TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEINo=telephonyManager.getDeviceId();
		// getDeviceId can return null, and in that case Build.SERIAL is used instead.
		if (IMEINo == null){
			IMEINo=android.os.Build.SERIAL;
			Log.e("Build.serial",IMEINo);
		}
		return IMEINo;
	}

	public static String getCurrentUTCDateTime()
	{
		String format = "MM/dd/yyyy HH:mm:ss";
		SimpleDateFormat sdfUtc = new SimpleDateFormat(format); 
		TimeZone zoneUtc = TimeZone.getTimeZone("UTC");
		Date date = new Date(); 
		Log.e("date long", "date long:"+date.getTime());  
		// Setting the zone before format makes the output UTC whatever the device zone is; the
		// pattern uses a 24-hour clock.
		sdfUtc.setTimeZone(zoneUtc); 
		String strDateUtc = sdfUtc.format(date); 
		return strDateUtc;
	}


	/**
	 * uri is a package name; a successful lookup means installed, and NameNotFoundException means
	 * not installed.
	 */
	public static boolean appInstalledOrNot(Activity act, String uri) {
		PackageManager pm = act.getPackageManager();
		boolean app_installed = false;
		try {
			PackageInfo pinfo = pm.getPackageInfo(uri,
					PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}


	/**
	 * Returns the ApplicationInfo enabled flag; an unknown package prints a stack trace and yields
	 * false.
	 */
	public static boolean appEnabledOrNot(Activity act, String packagename) {

		boolean enabled = false;
		try {
			ApplicationInfo ai = act.getPackageManager().getApplicationInfo(
					packagename, 0);

			if (!ai.enabled) {
				enabled = ai.enabled;
			} else {
				enabled = ai.enabled;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return enabled;
	}
	
	/**
	 * Each provider is queried in its own try, so a failure on one still lets the other count; the
	 * result is true if either GPS or network location is enabled.
	 */
	public static boolean IsLocationServiceOn(Context context) {

		LocationManager locationManager = (LocationManager) context  .getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = false;
		boolean network_enabled = false;
		try {
			gps_enabled = locationManager  .isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
		}
		try {
			network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
		}

		return gps_enabled || network_enabled;
	}

	/************************************** Alert that finishes the activity on OK or back key ********************************************/
	public static void AboutBoxWithFinishActivitywithBack(String Msg,final Context con) {

		 // The key listener returns true for every key, so the dialog consumes all key events, and
		 // back both closes it and finishes the Activity that con must be.
		 AlertDialog alertDialog = new AlertDialog.Builder(con)
							.setTitle(con.getResources().getString(R.string.alert))
							.setMessage(Msg)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									((Activity) con).finish();
									dialog.dismiss();
								}
							}).setOnKeyListener(new Dialog.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {

							if (keyCode == KeyEvent.KEYCODE_BACK) {
								dialog.dismiss();
                                ((Activity) con).finish();
							}
							return true;
						}
					})
							.show();
			}
		
	

	/************************************ Date conversion ************************************/
	public static String getConvertDate(String inputFromDate)
	{
		// inputFromDate must not be null, since equalsIgnoreCase is called on it. Empty input, or
		// text that does not parse as yyyy-MM-dd, gives an empty string; otherwise the result
		// follows dd-MMM-yyyy with a month abbreviation from the default locale.
		String date = "";
		if (!inputFromDate.equalsIgnoreCase("")) {
			SimpleDateFormat inputFormatter=new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outputFormatter = new SimpleDateFormat("dd-MMM-yyyy");
			try{
				Date parsedDate=inputFormatter.parse(inputFromDate);
				date = outputFormatter.format(parsedDate);
			}
			catch (Exception e) {}
		}
		return date;
	}
	
	
	
	public static String getConvertDate_water(String inputFromDate)
	{
		// Same parsing as getConvertDate, but only the full month name in the default locale is
		// returned.
		String date = "";
		if (!inputFromDate.equalsIgnoreCase("")) {
			SimpleDateFormat inputFormatter=new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outputFormatter = new SimpleDateFormat("MMMM");
			try{
				Date parsedDate=inputFormatter.parse(inputFromDate);
				date = outputFormatter.format(parsedDate);
			}
			catch (Exception e) {}
		}
		return date;
	}

	public static String getConvertTime(String inputToTime)
	{
		// Stays null when parsing fails, so callers receive null rather than an empty string.
		String time=null;
		try {

			final String OLD_FORMAT = "HH:mm:ss";
			final String NEW_FORMAT = "hh:mm:ss a";
			SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
			Date d = sdf.parse(inputToTime);
			// applyPattern reuses the same formatter to print the parsed time in 12-hour form with
			// an AM/PM marker, e.g. 13:05:00 becomes 01:05:00 PM.
			sdf.applyPattern(NEW_FORMAT);
			time = sdf.format(d);

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

		return time;
	}

	public static boolean eMailValidation(String emailstring)
	{
		Pattern emailPattern = Pattern.compile(".+@.+\\.[a-zA-Z]+"); 
		Matcher emailMatcher = emailPattern.matcher(emailstring); 
		return emailMatcher.matches();
	}
	
	public static void AlertBox(String Msg,Context con)
	 {
	         // Unlike AboutBox, the title and button text here are fixed strings, not resources.
	         AlertDialog alertDialog = new AlertDialog.Builder(con)
	            .setTitle("Alert!").setMessage(Msg).setPositiveButton("OK", null).show();
	 }
	
	/******** Scales the bitmap to the given width and height *******/

	public static Bitmap scaleBitmap(Bitmap bitmapToScale,float newWidth,float newHeight)
	{
		Log.e("Bitmap in scaleBitmap method is:","Bitmap in scaleBitmap method is: "+bitmapToScale);
		// Null input returns null before any size is read.
		if(bitmapToScale == null) return null;
		int width = bitmapToScale.getWidth();
		// The factors are float divisions, e.g. 200x100 scaled to 100 by 100 gives 0.5
		// horizontally and 1.0 vertically; createBitmap applies them with filtering on.
		int height = bitmapToScale.getHeight();
		//create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(newWidth / width, newHeight / height);
		// create the scaled bitmap
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, true);
		Log.e("scaled bitmap to be returned from scaleBitmap method is: ","scaled bitmap to be returned from scaleBitmap method is: "+scaledBitmap);
		return scaledBitmap;
	}

	/**
	 * Returns an indeterminate Loading... dialog without showing it; the caller calls show and
	 * later passes the dialog to hideProgressDialog.
	 */
	public static ProgressDialog showProgressDialog(Context mContext){
		ProgressDialog mProgressDialog=new ProgressDialog(mContext);
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(true);
		return mProgressDialog;
	}

	public static void hideProgressDialog(ProgressDialog mProgressDialog){
		// Does nothing for null or for a dialog that is not showing, so it may be called on every
		// exit path.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
}
