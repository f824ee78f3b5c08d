package com.zensaria.medlife.jsondata;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Descarcarea JSON-ului de pe Server, trimitand parametrii primiti prin POST
 * 
 */
public class MedLifeJSONParserArray {

	/**
	 * POSTs the pairs as a UTF-8 form and parses the body as a JSON object. Returns null when the
	 * request fails, the server answers other than 200 or the body is not a JSON object.
	 */
	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {

		HttpParams httpParameters = new BasicHttpParams();

		// Setari Timeout: 90 de secunde pentru conectare si tot atat intre doua pachete primite
		HttpConnectionParams.setConnectionTimeout(httpParameters, 90000);
		HttpConnectionParams.setSoTimeout(httpParameters, 90000);

		// Ne conectam la client
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

		// Every failure below, including a bad status or body, is caught and becomes null.
		try {
			// Setam datele de autentificare pentru server
			httpClient
					.getCredentialsProvider()
					.setCredentials(new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT),
							new UsernamePasswordCredentials("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER"));

			// Facem POST la URL cu toti parametrii
			HttpPost httpPost = new HttpPost(url);
			// Asks any cache along the way not to store the request or its answer.
			httpPost.setHeader("Cache-Control", "no-store");
			// Non-ASCII values are percent-encoded as UTF-8 bytes.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);

			// Citim raspunsul doar daca serverul a raspuns cu 200
			if (response.getStatusLine().getStatusCode() != 200)
				throw new Exception(response.getStatusLine().getReasonPhrase());

			StringBuilder builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "UTF-8"));
			String line;
			// readLine drops the line breaks; JSON needs none between tokens and allows none raw
			// inside strings, so the joined text still parses.
			while ((line = reader.readLine()) != null)
				builder.append(line);
			// Inchidem
			reader.close();

			// A body holding a JSON array or plain text throws here and also ends as null.
			return new JSONObject(builder.toString());
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
