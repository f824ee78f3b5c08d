package com.zensaria.medlife.jsondata;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Descarcarea JSON-ului de pe Server: toti parametrii sunt in URL
 * 
 */
public class MedLifeJSONParser {

	/**
	 * POSTs an empty form to url and returns the answer, or null on any failure.
	 */
	public JSONObject getJSONFromUrl(String url) {
		// An empty list still sends a POST, with an empty form body.
		return new MedLifeJSONParserArray().getJSONFromUrl(url, new ArrayList<NameValuePair>());
	}
}
