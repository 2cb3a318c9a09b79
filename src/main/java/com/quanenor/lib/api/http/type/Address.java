/*
 * Postal address with coordinates. It can be built from a geocoding result or an Android Address,
 * sent through a Parcel, and rendered as text. Both converting constructors move a lone house
 * number into the street. Equality and hashing both go through toString.
 */
package com.quanenor.lib.api.http.type;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanenor.lib.api.geocoding.GeocodingResult;
import com.quanenor.tma.util.LatLng;

import org.osmdroid.util.GeoPoint;

public class Address implements Parcelable {
    public String city = "";
    public String street = "";
    public String houseNumber = "";
    public String postalCode = "";
    public double latitude = 0;
    public double longitude = 0;
    public int flags = 0;

    public Address() {
    }

    /**
     * The place name stands in for a missing street. If the street is still empty but a house
     * number exists, the number becomes the street; for example, street '' with number '12' gives
     * street '12' and number ''.
     */
    public Address(GeocodingResult result) {
        latitude = result.latitude;
        longitude = result.longitude;
        street = result.street;
        if (TextUtils.isEmpty(street)) {
            street = result.name;
        }
        houseNumber = result.houseNumber;
        city = result.city;
        postalCode = result.postalCode;
        if (TextUtils.isEmpty(street) && !TextUtils.isEmpty(houseNumber)) {
            street = houseNumber;
            houseNumber = "";
        }
    }

    /**
     * Drops s when it contains any non-null other; for example, 'Main 5' with '5' gives null. An
     * empty other matches every s, because contains("") is true.
     */
    private static String nullIfContainsAny(String s, String...others) {
        if (s == null) {
            return null;
        }
        for (String other : others) {
            if (other != null && s.contains(other)) return null;
        }
        return s;
    }

    public Address(android.location.Address address) {
        String thoroughfare = address.getThoroughfare();
        String featureName = address.getFeatureName();
        String countryCode = address.getCountryCode();
        postalCode = address.getPostalCode();
        String locality = address.getLocality();
        String subThoroughfare = address.getSubThoroughfare();
        // The thoroughfare is discarded when it contains the feature name or the postal code.
        street = nullIfContainsAny(thoroughfare, featureName, postalCode);
        if (street == null) {
            street = "";
        }
        // The sub-thoroughfare wins; otherwise the feature name is used, unless it contains the
        // postal code.
        houseNumber = !TextUtils.isEmpty(subThoroughfare) ? subThoroughfare : nullIfContainsAny(featureName, postalCode);
        if (houseNumber == null) {
            houseNumber = "";
        }
        if (postalCode == null) {
            postalCode = "";
        }
        // The locality is discarded when it contains the country code or the admin area.
        city = nullIfContainsAny(locality, countryCode, address.getAdminArea());
        if (city == null) {
            city = "";
        }
        latitude = address.getLatitude();
        longitude = address.getLongitude();
        if (TextUtils.isEmpty(street) && !TextUtils.isEmpty(houseNumber)) {
            street = houseNumber;
            houseNumber = "";
        }
    }

    /**
     * isEmpty is called on city, street and houseNumber throughout this class, so they must not be
     * null. A zero latitude or longitude counts as missing, so a point on the equator or the prime
     * meridian fails.
     */
    public boolean isComplete() {
        return !city.isEmpty() && !street.isEmpty() && latitude != 0 && longitude != 0;
    }

    public boolean hasCoordinates() {
        return latitude != 0 && longitude != 0;
    }

    /**
     * Returns the city when there is no street; otherwise the street, followed by any house number
     * after a space.
     */
    public String getStreetLine() {
        String r;
        if (street.isEmpty()) {
            r = city;
        } else {
            r = street;
            if (!houseNumber.isEmpty()) {
                r += " " + houseNumber;
            }
        }
        return r;
    }

    public LatLng toLatLng() {
        return new LatLng(this.latitude, this.longitude);
    }

    public GeoPoint toGeoPoint() {
        return new GeoPoint(this.latitude, this.longitude);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side alone
     * misreads every later field.
     */
    public Address(Parcel parcel) {
        city = parcel.readString();
        street = parcel.readString();
        houseNumber = parcel.readString();
        postalCode = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        flags = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pc, int i) {
        pc.writeString(city);
        pc.writeString(street);
        pc.writeString(houseNumber);
        pc.writeString(postalCode);
        pc.writeDouble(latitude);
        pc.writeDouble(longitude);
        pc.writeInt(flags);
    }

    public static final Parcelable.Creator CREATOR = new AddressCreator();

    @Override
    public boolean equals(Object other) {
        if (other instanceof Address) {
           Address o = (Address)other;
           // Equality compares only the rendered text, so coordinates, postal code and flags are
           // ignored.
           return this.toString().compareTo(o.toString()) == 0;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * For example, street 'Main', number '5' and city 'Town' give 'Main 5, Town'. With an empty
     * street, only the city is returned.
     */
    @Override
    public String toString() {
        if (street.isEmpty()) {
            return city;
        } else {
            String r = street;
            if (!houseNumber.isEmpty()) {
                r += " " + houseNumber;
            }
            if (!city.isEmpty()) {
                r += ", " + city;
            }
            return r;
        }
    }
}
