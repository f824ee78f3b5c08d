package com.zensaria.medlife.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.zensaria.medlife.MainActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device for push messages and stores the id, with the app version it was made
 * for, where MainActivity reads it. The server learns the id with the next profile send.
 */
public class RegisterApp extends AsyncTask<Void, Void, String> {

	/**
	 * Log tag for the registration outcome.
	 */
	private static final String TAG = "GCMRelated";
	// Numarul proiectului de push
	private static final String SENDER_ID = "SENDER_ID_PLACEHOLDER";

	private Context context;
	private GoogleCloudMessaging gcm;
	private int appVersion;

	public RegisterApp(Context context, GoogleCloudMessaging gcm, int appVersion) {
		this.context = context;
		this.gcm = gcm;
		this.appVersion = appVersion;
	}

	@Override
	protected String doInBackground(Void... params) {
		// On failure the empty id is returned and nothing is stored.
		String regid = "";
		try {
			regid = gcm.register(SENDER_ID);
			// The preferences file takes MainActivity's simple name; renaming that class moves the
			// file and loses the stored id.
			SharedPreferences prefs = context.getSharedPreferences(
					MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
			// The version goes in under "appVersion"; anything comparing it must use that key. A
			// synchronous commit is fine off the main thread.
			prefs.edit().putString(MainActivity.PROPERTY_REG_ID, regid)
					.putInt("appVersion", appVersion).commit();
		} catch (IOException e) {
			Log.i(TAG, "Registration failed: " + e.getMessage());
		}
		return regid;
	}
}
