/*
 * Static helpers for taxi-order checks, distance on the ellipsoid, image download and checks of
 * card and email input. validateOrder uses distanceMeters for both its radius check and its
 * trip-length check. The other methods stand alone and keep no state.
 */
package com.quanenor.tma.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Patterns;

import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppUtils {

    /**
     * Returns the distance in whole meters between two points given in decimal degrees. Lambda
     * starts as the plain longitude difference and is refined until its relative change drops
     * below 1e-12 or 20 passes have run. The last sigma, deltaSigma and A then give b*A*(sigma -
     * deltaSigma), and the int cast truncates that toward zero.
     */
    public static int distanceMeters(double locationA_latitude, double locationA_longitude, double locationB_latitude, double locationB_longitude) {
        // Vincenty's inverse formula on the WGS84 ellipsoid

        double a = 6378137.0d;                   // WGS84 semi-major axis
        double b = 6356752.3142d;                // WGS84 semi-minor axis
        double f = (a - b) / a;                  // WGS84 ellipsoid flattening
        // Second eccentricity squared, (a² − b²)/b²; each pass scales it by cos² alpha to get uSq.
        double aSqMinusbSqOverbSq = (a * a - b * b) / (b * b);
        double l = ((Math.PI) / 180) * (locationB_longitude) - ((Math.PI) / 180) * (locationA_longitude);

        // Reduced latitudes from tan u = (1 − f) tan phi, after converting degrees to radians.
        double u1 = Math.atan(Math.tan(((Math.PI) / 180) * (locationA_latitude)) * (1 - f));
        double u2 = Math.atan(Math.tan(((Math.PI) / 180) * (locationB_latitude)) * (1 - f));

        double cosU1 = Math.cos(u1);
        double cosU2 = Math.cos(u2);
        double sinU1 = Math.sin(u1);
        double sinU2 = Math.sin(u2);
        double cosU1cosU2 = cosU1 * cosU2;
        double sinU1sinU2 = sinU1 * sinU2;

        double lambda = l;
        double deltaSigma = 0;
        double sigma = 0;
        double A = 0;

        for (int iteration = 0; iteration < 20; iteration++) {
            double cosLambda = Math.cos(lambda);
            double sinLambda = Math.sin(lambda);
            double t1 = cosU2 * sinLambda;
            double t2 = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda;
            double sinSigma = Math.sqrt(t1 * t1 + t2 * t2);
            double cosSigma = sinU1sinU2 + cosLambda * cosU1cosU2;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha;
            // Coincident points give sinSigma 0, so sinAlpha is forced to 0 instead of dividing by
            // zero.
            if (sinSigma == 0) {
                sinAlpha = 0;
            } else {
                sinAlpha = cosU1cosU2 * sinLambda / sinSigma;
            }
            double cosSqAlpha = 1 - sinAlpha * sinAlpha;
            double cos2SM;
            // cos² alpha is 0 when both points lie on the equator, so cos2SM is set to 0 instead
            // of dividing by zero.
            if (cosSqAlpha == 0) {
                cos2SM = 0;
            } else {
                cos2SM = cosSigma - 2 * sinU1sinU2 / cosSqAlpha;
            }
            double uSq = cosSqAlpha * aSqMinusbSqOverbSq;
            A = 1 + uSq / 16384 * (4096 + (-768 + (320 - 175 * uSq) * uSq) * uSq);
            double B = (uSq * (-128 + (74 - 47 * uSq) * uSq) + 256) * (uSq / 1024);
            double c = f / 16 * cosSqAlpha * ((4 - cosSqAlpha * 3) * f + 4);
            double cos2SMSq = cos2SM * cos2SM;
            deltaSigma = (((-1 + 2 * cos2SMSq) * cosSigma
                    - (cos2SMSq * 4 - 3) * (B / 6 * cos2SM * (-3 + 4 * sinSigma * sinSigma)))
                    * (B / 4) + cos2SM) * (B * sinSigma);
            double lambdaNext = l
                    + ((cos2SM + cosSigma * c * (-1 + 2 * cos2SM * cos2SM)) * (sinSigma * c) + sigma) * (sinAlpha * ((1 - c) * f));
            // The test uses the relative change rather than the absolute one, so when to stop does
            // not depend on the size of lambda.
            if (Math.abs((lambdaNext - lambda) / lambdaNext) < 1e-12) {
                break;
            }
            lambda = lambdaNext;
        }

        // If the loop runs out without converging, the values from the twentieth pass are used as
        // they stand.
        return (int) ((sigma - deltaSigma) * (A * b));
    }

    /**
     * Returns 0 when the order passes or is null, otherwise the string resource id of the first
     * check that fails. The checks run in order. The pickup address must be complete. The pickup
     * must lie within getMaxRadius() of the current corporate location, skipped when there is
     * none. The trip length must fall within the min and max bounds, checked only when the
     * destination is complete.
     */
    public static int validateOrder(TaxiOrder order) {
        if (order == null) {
            return 0;
        }
        if (!order.getPickupAddress().isComplete()) {
            return R.string.start_address_is_incorrect;
        } else if (App.getInstance().getCurrentCorporateLocation() != null
                && distanceMeters(order.getPickupAddress().latitude, order.getPickupAddress().longitude,
                App.getInstance().getCurrentCorporateLocation().latitude,
                App.getInstance().getCurrentCorporateLocation().longitude) > App.getInstance().getMaxRadius()) {
            return R.string.max_dist_from_city_center_to_order_exc;
        } else if (order.getDestinationAddress().isComplete()) {
            // Straight-line distance from pickup to destination, not a route length.
            int len = distanceMeters(order.getPickupAddress().latitude, order.getPickupAddress().longitude,
                    order.getDestinationAddress().latitude, order.getDestinationAddress().longitude);
            if (len < App.getInstance().getMinOrderLength()) {
                return R.string.min_order_len_exc;
            } else if (len > App.getInstance().getMaxOrderLength()) {
                return R.string.max_order_len_exc;
            }
        }
        return 0;
    }

    /**
     * Fetches the URL with a blocking GET and decodes the body into a Bitmap. Returns null on an
     * IOException or when the body cannot be decoded. The connection manager is shut down in every
     * case.
     */
    public static Bitmap downloadBitmap(String url) {
        final DefaultHttpClient client = new DefaultHttpClient();
        final HttpGet getRequest = new HttpGet(url);
        Bitmap bitmap = null;
        try {
            HttpResponse response = client.execute(getRequest);

            final HttpEntity entity = response.getEntity();
            InputStream inputStream = entity.getContent();
            // decoding stream data back into image Bitmap that android understands
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the connection and its stream.
            client.getConnectionManager().shutdown();
        }
        return bitmap;
    }

    /**
     * Inserts a hyphen after every fourth character up to index 15, so "1234567812345678" becomes
     * "1234-5678-1234-5678". The i < 15 test keeps a hyphen off the end after the sixteenth
     * character, and characters past that get no separators.
     */
    public static String formatCardNumber(String cardNumber) {
        String result = "";
        for (int i=0; i<cardNumber.length(); i++) {
            result += cardNumber.charAt(i);
            if (((i + 1) % 4 == 0) && (i < 15)) {
                result += "-";
            }
        }
        return result;
    }

    /**
     * True when at least one character is a decimal digit; the .* on both sides lets matches()
     * accept the digit anywhere.
     */
    public static boolean containsDigit(String s) {
        return s.matches(".*\\d.*");
    }

    /**
     * True for exactly 16 characters of which at least one is a digit; other characters are not
     * rejected.
     */
    public static boolean isSixteenDigits(String s) {
        if (!s.isEmpty() && containsDigit(s) && s.length() == 16) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for exactly four characters with at least one digit among them.
     */
    public static boolean isFourDigits(String s) {
        if (!s.isEmpty() && containsDigit(s) && s.length() == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for one or two characters with at least one digit, e.g. "7" or "a7".
     */
    public static boolean isOneOrTwoDigits(String s) {
        if (!s.isEmpty() && containsDigit(s) && (s.length() == 2 || s.length() == 1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for exactly three characters with at least one digit among them.
     */
    public static boolean isThreeDigits(String s) {
        if (!s.isEmpty() && containsDigit(s) && s.length() == 3) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * An empty string counts as valid, so the field can be left blank. Otherwise the whole string
     * must match the platform's EMAIL_ADDRESS pattern.
     */
    public static boolean isValidEmail(String email) {
        if (email.isEmpty()) {
            return true;
        } else {
            Pattern pattern = Patterns.EMAIL_ADDRESS;
            Matcher matcher = pattern.matcher(email);

            return matcher.matches();
        }
    }

}
