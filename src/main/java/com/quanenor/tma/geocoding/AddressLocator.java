/*
 * Turns free text or a coordinate into addresses by building a query string, appending it to the
 * geocoder base URL from the App's current configuration together with its key, and reading the
 * GeoJSON features of the reply. geocode and reverseGeocode differ only in the query they pass to
 * request, which opens the connection, reads and parses the body, and wraps each feature's
 * GeocodingResult in an Address.
 */
package com.quanenor.tma.geocoding;

import com.quanenor.lib.api.geocoding.GeocodingResult;
import com.quanenor.lib.api.http.response.ConfigResponse;
import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.application.App;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Blocking geocoder on the Pelias-style search and reverse calls of the geocoder named by the login
 * configuration (mapzen_base_url, mapzen_search_key). Run it off the UI thread. Any failure gives
 * an empty list, never null.
 */
public class AddressLocator {

    /**
     * Every caller passes 2; its meaning is not known and it changes nothing here.
     */
    public AddressLocator(int mode) {
    }

    /**
     * The position is sent as focus.point.lat and focus.point.lon next to the UTF-8 URL-encoded
     * text; an encoding failure returns an empty list.
     */
    public List<Address> geocode(String text, double latitude, double longitude) {
        try {
            return request("search?text=" + URLEncoder.encode(text, "UTF-8")
                    + "&focus.point.lat=" + latitude + "&focus.point.lon=" + longitude);
        } catch (Exception e) {
            return new ArrayList<Address>();
        }
    }

    /**
     * The doubles are concatenated as they print, so 52.23 and 21.01 give
     * reverse?point.lat=52.23&point.lon=21.01.
     */
    public List<Address> reverseGeocode(double latitude, double longitude) {
        return request("reverse?point.lat=" + latitude + "&point.lon=" + longitude);
    }

    /**
     * query must already hold a '?' because the key is appended with '&': search?text=a becomes
     * base + search?text=a&api_key=<encoded key>. The configuration is read on every call, so
     * after a login or logout the next request uses the new base URL and key.
     */
    private List<Address> request(String query) {
        List<Address> addresses = new ArrayList<Address>();
        HttpURLConnection connection = null;
        try {
            ConfigResponse config = App.getInstance().getConfig();
            URL url = new URL(config.getMapzenBaseUrl() + query
                    + "&api_key=" + URLEncoder.encode(config.getMapzenSearchKey(), "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // Any status other than 200 returns the empty list without reading the body; the
            // finally block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return addresses;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The body is buffered whole, 4096 bytes per read, and decoded as UTF-8 only after the
            // last read, so a multi-byte character split across two reads is not broken.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();

            // A reply without a features array throws here, and the catch turns that into an empty
            // list.
            JSONArray features = new JSONObject(out.toString("UTF-8")).getJSONArray("features");
            for (int i = 0; i < features.length(); i++) {
                JSONObject feature = features.getJSONObject(i);
                // GeoJSON gives [longitude, latitude].
                JSONArray coordinates = feature.getJSONObject("geometry").getJSONArray("coordinates");
                JSONObject properties = feature.getJSONObject("properties");
                GeocodingResult result = new GeocodingResult();
                result.longitude = coordinates.getDouble(0);
                result.latitude = coordinates.getDouble(1);
                // optString gives an empty string for a missing property, so a feature without a
                // street or house number still yields an Address.
                result.street = properties.optString("street");
                result.name = properties.optString("name");
                result.houseNumber = properties.optString("housenumber");
                result.city = properties.optString("locality");
                result.postalCode = properties.optString("postalcode");
                addresses.add(new Address(result));
            }
        } catch (Exception e) {
            // A partial list is dropped too, so callers see either the full answer or nothing.
            addresses.clear();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return addresses;
    }
}
