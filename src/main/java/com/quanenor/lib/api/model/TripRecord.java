package com.quanenor.lib.api.model;

/**
 * Plain holder of trip fields; every field is public and unset until assigned, and only the
 * VoucherApi reference is fixed at construction.
 */
public class TripRecord {
    public int id;
    public long startTime;
    public int duration;
    public int stops;
    public int seats;
    public double fare;
    public String address;
    public int count;
    public boolean isVerified;
    public boolean hasVoucher;
    public String name;
    public String phone;
    public String email;
    public boolean isVip;
    public boolean isCancelled;
    public boolean isActive;
    public boolean isPaid;
    public String note;
    public double distance;
    public boolean isBlocked;
    public int level;
    public int priority;
    public boolean isNight;
    public int passengers;
    public double rating;
    public double weight;
    public double price;

    final VoucherApi response;

    /**
     * The VoucherApi passed here is kept as is and cannot be replaced later.
     */
    public TripRecord(VoucherApi voucherApi) {
        response = voucherApi;
    }
}
