package com.zensaria.medlife.jsondata;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Rezultatul unei analize dupa CNP si codul cererii
 * 
 */
public class MedLifeJSONParserAnaliza {

	/**
	 * POSTs cnp and cod and returns the answer; on any failure an empty object, never null, as
	 * the callers read it unchecked.
	 */
	public JSONObject getJSONFromUrl(String url, String cnp, String codCerere) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The server receives the request code under the name "cod".
		nameValuePairs.add(new BasicNameValuePair("cnp", cnp));
		nameValuePairs.add(new BasicNameValuePair("cod", codCerere));
		JSONObject json = new MedLifeJSONParserArray().getJSONFromUrl(url, nameValuePairs);
		// Callers cannot tell a failed request from an answer with no fields.
		return json != null ? json : new JSONObject();
	}
}
