/*
 * Sends HTTPS form posts with Basic authentication to a configured base URL, turning card data or
 * a CVV into tokens, and maps the JSON replies onto response objects. Both token methods build
 * name-value pairs, hand them to postForm and parse the returned body. postForm builds a fresh
 * HTTP client on each call, and its https scheme uses createSslSocketFactory. Failures at any
 * stage are printed and become a null result rather than being thrown.
 */
package com.quanenor.lib.api.network;

import android.util.Base64;

import com.quanenor.lib.api.network.request.CardTokenDetails;
import com.quanenor.lib.api.network.request.PaymentCard;
import com.quanenor.lib.api.network.request.CvvToken;
import com.quanenor.lib.api.network.response.CardTokenResponse;
import com.quanenor.lib.api.network.response.CvvTokenResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class EspagoClient {
	/**
	 * These fields are read on every request, so changes made after construction apply to the next
	 * call.
	 */
	public String baseUrl;
	public String username;
	public String password;

	public EspagoClient(String _baseUrl, String _username, String _password) {
		baseUrl = _baseUrl;
		username = _username;
		password = _password;
	}

	public CardTokenResponse createCardToken(PaymentCard paymentCard) {
		// The path segment is appended with no separator, so baseUrl must already end with one.
		String url = baseUrl + "tokens";

		List<BasicNameValuePair> urlParameters = new ArrayList<BasicNameValuePair>(6);
		urlParameters.add(new BasicNameValuePair("card[number]", paymentCard.number));
		urlParameters.add(new BasicNameValuePair("card[year]", paymentCard.year));
		urlParameters.add(new BasicNameValuePair("card[month]", paymentCard.month));
		urlParameters.add(new BasicNameValuePair("card[verification_value]", paymentCard.cvv));
		urlParameters.add(new BasicNameValuePair("card[first_name]", paymentCard.firstName));
		urlParameters.add(new BasicNameValuePair("card[last_name]", paymentCard.lastName));

		// The body is returned whatever the HTTP status, so an error reply reaches the parser too.
		String strResp = postForm(url, urlParameters);

		try {
			if (strResp != null) {
				// Any missing key or wrong type, such as an error body without id, throws
				// JSONException and ends in a null return.
				JSONObject json = new JSONObject(strResp);
				CardTokenResponse response = new CardTokenResponse();
				response.cardToken = new CardTokenDetails();
				response.cardToken.id = json.getString("id");
				response.cardToken.createdAt = json.getInt("created_at");
				// A JSON null for used becomes a null Boolean; any other value is read with
				// getBoolean.
				response.cardToken.used = json.get("used").equals(JSONObject.NULL) ? null : json
						.getBoolean("used");

				JSONObject card = json.getJSONObject("card");
				response.cardToken.company = card.getString("company");
				response.cardToken.last4 = card.getString("last4");
				response.cardToken.year = card.getInt("year");
				response.cardToken.month = card.getInt("month");
				response.cardToken.firstName = card.getString("first_name");
				response.cardToken.lastName = card.getString("last_name");
				// The card object carries its own created_at, which is kept apart from the
				// token's.
				response.cardToken.cardCreatedAt = card.getInt("created_at");
				response.cardToken.authorized = card.get("authorized").equals(JSONObject.NULL) ? null : card
						.getBoolean("authorized");
				return response;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return null;
	}

	public CvvTokenResponse createCvvToken(String cvv) {
		String url = baseUrl + "cvv";

		List<BasicNameValuePair> urlParameters = new ArrayList<BasicNameValuePair>(1);
		urlParameters.add(new BasicNameValuePair("verification_value", cvv));
		String strResp = postForm(url, urlParameters);

		try {
			if (strResp != null) {
				JSONObject json = new JSONObject(strResp);
				CvvTokenResponse response = new CvvTokenResponse();
				response.cvvToken = new CvvToken();
				// The server's id field becomes the CVV token string.
				response.cvvToken.token = json.getString("id");
				response.cvvToken.validTo = json.getInt("valid_to");
				response.cvvToken.createdAt = json.getInt("created_at");
				response.cvvToken.used = json.get("used").equals(JSONObject.NULL) ? null : json
						.getBoolean("used");
				return response;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return null;
	}

	public String postForm(String url, List urlParameters) {

		try {
			String authString = username + ":" + password;
			// NO_WRAP keeps the encoded credentials on one line with no trailing newline, which a
			// header value cannot contain.
			String authStringEnc = Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
			
			// This first client only supplies default parameters for the connection manager and
			// for the client that replaces it.
			HttpClient httpclient = new DefaultHttpClient();
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// https connections use the custom factory; building it can throw, and the catch below
			// turns that into a null return.
			schemeRegistry.register(new Scheme("https", createSslSocketFactory(), 443));

			ClientConnectionManager connMgr = new ThreadSafeClientConnManager(httpclient.getParams(), schemeRegistry);
			httpclient = new DefaultHttpClient(connMgr, httpclient.getParams());

			HttpPost entity = new HttpPost(url);
			entity.setEntity(new UrlEncodedFormEntity(urlParameters, HTTP.UTF_8));
			entity.addHeader("Accept", "application/vnd.espago.v3+json");
			entity.addHeader("Authorization", "Basic " + authStringEnc);

			HttpResponse response = httpclient.execute(entity);
			HttpEntity entityResponse = response.getEntity();

			if (entityResponse != null) {
				// The body is read into a string before the manager's connections are closed.
				String strResponse = EntityUtils.toString(entityResponse);
				entityResponse.consumeContent();
				connMgr.shutdown();

				return strResponse;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached when there is no entity or when any step above failed.
		return null;
	}

	protected SSLSocketFactory createSslSocketFactory() {
		try {
			// BKS is the Bouncy Castle key store format available on Android.
			KeyStore keyStore = KeyStore.getInstance("BKS");
			InputStream in = App.getInstance().getApplicationContext().getResources()
					.openRawResource(R.raw.espago_sandbox);
			try {
				keyStore.load(in, "KEYSTORE_PASSWORD".toCharArray());
			} finally {
				// The stream is closed whether or not loading succeeds.
				in.close();
			}

			// The resulting factory trusts the platform roots plus this store's certificates.
			return new TlsSocketFactory(keyStore);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
