package com.zensaria.medlife.jsondata;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Autentificarea pacientului cu datele cardului
 * 
 */
public class MedLifeJSONParserLogin {

	/**
	 * POSTs cnp, card and pin and returns the answer, or null on any failure.
	 */
	public JSONObject getJSONFromUrl(String url, String cnp, String serieCard, String pin) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cnp", cnp));
		// The card series goes out under the name "card".
		nameValuePairs.add(new BasicNameValuePair("card", serieCard));
		nameValuePairs.add(new BasicNameValuePair("pin", pin));
		// Unlike the analysis request, a failure reaches the caller as null, not as an empty
		// object.
		return new MedLifeJSONParserArray().getJSONFromUrl(url, nameValuePairs);
	}
}
