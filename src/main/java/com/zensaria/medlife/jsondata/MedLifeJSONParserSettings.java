/*
 * Sends nine user and device fields from a settings map as a URL-encoded POST form to the given
 * URL, with username and password credentials registered for any host and port, and keeps the body
 * of a 200 response as one string. getJSONFromUrl returns nothing; its result lands in the static
 * json field, which every instance shares and each call overwrites. Caught failures in the
 * request, a non-200 status or the read leave json as an empty string and print the stack trace.
 */
package com.zensaria.medlife.jsondata;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Descarcarea JSON-ului cu setarile de pe Server
 * 
 */
public class MedLifeJSONParserSettings {
	
	/**
	 * Content stream of the latest 200 response; static, so it is shared by all instances and
	 * replaced on each successful call.
	 */
	static InputStream is = null;

	static JSONObject jObj = null;

	/**
	 * Output of getJSONFromUrl: the joined body text after a 200 response, or an empty string
	 * after a caught failure.
	 */
	static String json = "";

	/**
	 * Each of the nine form fields comes from objectSettings.get, so a key missing from the map
	 * gives that field a null value.
	 */
	public void getJSONFromUrl(String url,
			HashMap<String, String> objectSettings) {

		HttpParams httpParameters = new BasicHttpParams();
		
		// Setari Timeout 
		int timeoutConnection = 90000;
		// Both values are milliseconds: 90 seconds to open the connection and 90 seconds of socket
		// inactivity while waiting for data.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 90000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		// Ne conectam la client
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

		StringBuilder builder = new StringBuilder();

		try {
			// Setam datele de autentificare pentru server
			httpClient
					.getCredentialsProvider()
					.setCredentials(new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT),
							new UsernamePasswordCredentials("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER"));

			// Facem POST la URL-ul din settings
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Cache-Control", "no-cache");
			httpPost.setHeader("Cache-Control", "no-store");

			HttpResponse response = null;
			try {
				// Adaugam toti parametrii
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("userAppId",objectSettings.get("userAppId")));
				nameValuePairs.add(new BasicNameValuePair("userSex",objectSettings.get("userSex")));
				nameValuePairs.add(new BasicNameValuePair("userBorn",objectSettings.get("userBorn")));
				nameValuePairs.add(new BasicNameValuePair("userLive",objectSettings.get("userLive")));
				nameValuePairs.add(new BasicNameValuePair("userEmail",objectSettings.get("userEmail")));
				nameValuePairs.add(new BasicNameValuePair("userManufacturer",objectSettings.get("userManufacturer")));
				nameValuePairs.add(new BasicNameValuePair("userModel",objectSettings.get("userModel")));
				nameValuePairs.add(new BasicNameValuePair("userRelease",objectSettings.get("userRelease")));
				nameValuePairs.add(new BasicNameValuePair("userDevice",objectSettings.get("userDevice")));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// If this throws an IOException, response stays null and the catch below clears
				// json.
				response = httpClient.execute(httpPost);
			}
			catch (IOException e) {
				json = "";
				jObj = null;
				e.printStackTrace();
			}

			// Citim raspunsul doar daca serverul a raspuns cu 200
			try {
				// response is null here when the request above threw.
				assert response != null;
				// Only status 200 is read; any other code, including other 2xx codes, throws with
				// the reason phrase so the catch below empties json.
				if (response.getStatusLine().getStatusCode() == 200)
				{
					HttpEntity entity = response.getEntity();
					is = entity.getContent();
				}
				else
				{
					json = "";
					throw new Exception(response.getStatusLine().getReasonPhrase());
				}
				// No charset is given, so the body is decoded with the platform default charset.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is));
				String line = "";
				// readLine drops line terminators, so a body with the lines { and } is stored as
				// {}.
				while ((line = reader.readLine()) != null)
					builder.append(line);
				json = builder.toString();
				// Inchidem
				is.close();

			}
			catch (Exception e) {
				// json is cleared even when part of the body was already appended to builder.
				json = "";
				e.printStackTrace();
			}

		}
		catch (Exception e) {
			// Catches runtime errors the inner blocks do not, such as a null objectSettings map or
			// a URL that HttpPost rejects, and also leaves json empty.
			json = "";
			e.printStackTrace();
		}
	}
}
