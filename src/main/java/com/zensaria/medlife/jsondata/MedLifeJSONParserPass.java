package com.zensaria.medlife.jsondata;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Trimiterea pe mail a parolei noi pentru contul de rezultate
 * 
 */
public class MedLifeJSONParserPass {

	/**
	 * POSTs email and pass and returns the server's "raspuns" ("ok" when the mail was sent); ""
	 * on any failure, never null.
	 */
	public String getJSONFromUrl(String url, String email, String pass) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", email));
		nameValuePairs.add(new BasicNameValuePair("pass", pass));
		JSONObject json = new MedLifeJSONParserArray().getJSONFromUrl(url, nameValuePairs);
		// optString gives "" when "raspuns" is missing, so only "ok" means the mail went out.
		return json != null ? json.optString("raspuns") : "";
	}
}
