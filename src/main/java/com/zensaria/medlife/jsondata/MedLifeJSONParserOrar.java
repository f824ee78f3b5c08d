package com.zensaria.medlife.jsondata;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Descarcarea orarului unui medic
 * 
 */
public class MedLifeJSONParserOrar {

	/**
	 * POSTs the doctor's id, site, specialty and parafa under the names of the doctors list and
	 * returns the answer, or null on any failure.
	 */
	public JSONObject getJSONFromUrl(String url, String medicId, String sediuId, String specId, String parafa) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The prefixed names are those the doctors list uses.
		nameValuePairs.add(new BasicNameValuePair("mediciId", medicId));
		nameValuePairs.add(new BasicNameValuePair("mediciSediuId", sediuId));
		nameValuePairs.add(new BasicNameValuePair("mediciSpecializariId", specId));
		nameValuePairs.add(new BasicNameValuePair("mediciParafa", parafa));
		// Returns null on failure, like login; only the analysis and password requests replace it.
		return new MedLifeJSONParserArray().getJSONFromUrl(url, nameValuePairs);
	}
}
