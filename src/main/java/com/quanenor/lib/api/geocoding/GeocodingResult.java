package com.quanenor.lib.api.geocoding;

/**
 * One place found by the geocoder (Pelias fields street, name, housenumber, locality, postalcode).
 */
public class GeocodingResult {
    /**
     * Coordinates default to 0 and strings to empty, so no field starts null.
     */
    public double latitude = 0;
    public double longitude = 0;
    public String street = "";
    public String name = "";
    public String houseNumber = "";
    public String city = "";
    public String postalCode = "";
}
