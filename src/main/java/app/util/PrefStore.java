/*
 * Reads and writes settings in SharedPreferences split across two files. "Pref" holds the member
 * index, the push registration id, the account keys and the daily popup flags; every other key
 * goes to "Pref_" plus the current member index. getMemberIdx therefore decides where each
 * per-member read and write lands, so changing the member index switches the whole per-member set.
 * Urgent-notice values live in a third file named after the member index. Most methods return an
 * empty string, or do nothing, when the context is null.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.core.monkeysphone.R;

/**
 * SharedPref 관련 유틸
 * */
public abstract class PrefStore
{
	public static String getMemberIdx(Context context)
	{
		if(context == null)
			return "";

		return context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString("mIdx", "");
	}

	public static String getPref(Context context, String key)
	{
		return getPrefOrDefault(context, key, "");
	}

	public static String getPrefOrDefault(Context context, String key, String def)
	{
		// A null context yields an empty string, not def.
		if(context == null)
			return "";

		String baseString = "Pref";
		// Example: with mIdx "42", the key "mPush" resolves to the file "Pref_42", while the key
		// "regId" stays in "Pref".
		if (!isSharedKey(key)) {
			baseString += "_" + getMemberIdx(context);
		}
		return context.getSharedPreferences(baseString, Context.MODE_PRIVATE).getString(key, def);
	}

	public static String getRegId(Context context)
	{
		if(context == null)
			return "";

		return context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString("regId", "");
	}

	public static String getCyvoVik(Context context)
	{
		// Requires a non-null context. Because "mIdx" is a shared key, the file name is built from
		// the member index stored in "Pref".
		return context.getSharedPreferences("Pref"+"_urgent_notice_" + getPref(context, "mIdx"), Context.MODE_PRIVATE)
				.getString("mCyvoVik", "");
	}

	public static String getCyvoVikFor(Context context, String type, String value)
	{
		return context.getSharedPreferences("Pref"+"_urgent_notice_" + getPref(context, "mIdx"), Context.MODE_PRIVATE)
				.getString("mCyvoVik_" + type + "_" + value, "");
	}

	/**
	 * Keys listed here are account-wide and stored in "Pref" whichever member is logged in. Both
	 * setPref and getPrefOrDefault use this check, so reads look in the same file that writes
	 * used.
	 */
	private static boolean isSharedKey(String key)
	{
		// Push 및 계정 관련 키값은 Pref_(id)로 저장되지 않는다
		return (key.equals("regId") ||
				key.equals("mIdx") ||
				key.equals("mMail") ||
				key.equals("mPass") ||
				key.equals("mUUID") ||
				key.equals("mDeviceId"));
	}

	public static void clearLogin(Context context)
	{
		if(context == null)
			return;

		// The paycheck flag is cleared while the member index is still set, so it lands in that
		// member's file; after setMemberIdx("") it would go to "Pref_" instead.
		PrefStore.setPaycheckFlag(context, false);
		SharedPreferences sharedPreferences = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("mMail");
		editor.remove("mPass");
		// Within one editor the put comes after the remove, so both keys end up holding empty
		// strings rather than being absent.
		editor.putString("mMail", "");
		editor.putString("mPass", "");
		editor.apply();

		setMemberIdx(context, "");
	}

	public static void resetAlwaysOn(Context context)
	{
		if(context == null)
			return;
		// Writes straight to the member file, and the setPref calls below resolve to the same file
		// because neither of their keys is shared.
		SharedPreferences sharedPreferences = context.getSharedPreferences("Pref_" + getMemberIdx(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("mAlwaysOn");
		editor.remove("mLogin");
		editor.putString("mAlwaysOn", "Y");
		editor.putString("mLogin", "N");
		editor.apply();

		setPref(context, "mPush", "Y");
		setPref(context, "_SETTING_CONSULTING", "Y");
	}

	public static void setMemberIdx(Context context, String idx)
	{
		if(context == null)
			return;

		SharedPreferences sharedPreferences = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("mIdx");
		editor.putString("mIdx", idx);
		editor.apply();
	}

	public static void setPopupShown(Context context, String postfix, String value)
	{
		@SuppressLint("SimpleDateFormat") SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date(System.currentTimeMillis());
		// The key ends with today's yyyyMMdd in the device's default time zone, so a stored flag
		// is found only on that same day.
		String sDate = sdFormat.format(date);

		if(context == null)
			return;

		SharedPreferences sharedPreferences = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("mOpenPopup");

		if (!StringUtils.isEmpty(postfix)) {
			stringBuilder.append("_");
			stringBuilder.append(postfix);
		}

		// Example: the postfix "event" gives the key mOpenPopup_event_ plus today's date, and an
		// empty postfix gives mOpenPopup_ plus the date.
		stringBuilder.append("_");
		stringBuilder.append(sDate);

		editor.remove(stringBuilder.toString());
		editor.putString(stringBuilder.toString(), value);
		editor.apply();
	}

	public static void setPaycheckFlag(Context context, boolean flag)
	{
		// Requires a non-null context. The key name comes from a string resource, and the flag is
		// stored as a boolean in the member file.
		SharedPreferences sharedPreferences = context.getSharedPreferences("Pref_" + getMemberIdx(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(StringUtils.getString(context, R.string.key_pref_paycheck));
		editor.putBoolean(StringUtils.getString(context, R.string.key_pref_paycheck), flag);
		editor.apply();
	}

	public static void setPref(Context context, String key, String value)
	{
		if(context == null)
			return;

		String baseString = "Pref";
		if (!isSharedKey(key)) {
			baseString += "_" + getMemberIdx(context);
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(baseString, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.putString(key, value);
		editor.apply();
	}

	public static void setRegId(Context context, String regId)
	{
		if(context == null)
			return;

		SharedPreferences sharedPreferences = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("regId");
		editor.putString("regId", regId);
		editor.apply();
	}

	public static void setCyvoVik(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("Pref"+"_urgent_notice_" + getPref(context, "mIdx"), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("mCyvoVik");
		editor.putString("mCyvoVik", value);
		editor.apply();
	}

	public static void setCyvoVikFor(Context context, String type, String key, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("Pref"+"_urgent_notice_" + getPref(context, "mIdx"), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("mCyvoVik_" + type + "_" + key);
		editor.putString("mCyvoVik_" + type + "_" + key, value);
		editor.apply();
	}

	public static String getPopupShown(Context context, String postfix)
	{
		// Builds the same date-stamped key as setPopupShown, so it returns the value stored
		// earlier today or an empty string.
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date(System.currentTimeMillis());
		String sDate = sdFormat.format(date);

		if(context == null)
			return "";

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("mOpenPopup");

		if (!StringUtils.isEmpty(postfix)) {
			stringBuilder.append("_");
			stringBuilder.append(postfix);
		}

		stringBuilder.append("_");
		stringBuilder.append(sDate);
		return context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(stringBuilder.toString(), "");
	}
}
