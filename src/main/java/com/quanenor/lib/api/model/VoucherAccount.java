package com.quanenor.lib.api.model;

/**
 * A voucher account as the voucher service reports it; every field is public and unset until
 * assigned, and only the VoucherApi reference is fixed at construction.
 */
public class VoucherAccount {
    /**
     * VoucherApi fills only status, corporateId, qrUrl, company, job, key and limit; the rest keep
     * Java defaults (0, false, null).
     */
    public int status;
    public long corporateId;
    public int duration;
    public int stops;
    public int seats;
    public double fare;
    public String qrUrl;
    public int count;
    public boolean isVerified;
    public boolean hasVoucher;
    public String company;
    public String job;
    public String key;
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
    public double limit;
    public double price;

    /**
     * Final and package-private: set once by the constructor. VoucherApi passes itself for each
     * parsed account.
     */
    final VoucherApi voucherApi;

    /**
     * The VoucherApi passed here is kept as is and cannot be replaced later.
     */
    public VoucherAccount(VoucherApi voucherApi) {
        this.voucherApi = voucherApi;
    }
}
