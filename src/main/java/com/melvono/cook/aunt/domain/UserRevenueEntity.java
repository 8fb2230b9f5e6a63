/*
 * Mutable holder for four int amounts of a user's revenue: pending confirmation, award, account
 * balance and pending refund; each has a plain getter and setter with no checks.
 */
package com.melvono.cook.aunt.domain;

public class UserRevenueEntity {
    /**
     * All four fields default to 0 until set, and as int they hold whole numbers only, wrapping
     * past 2147483647.
     */
    private int pendingConfirmAmount;
    private int awardAmound;
    private int accountBalance;
    private int pendingRefundAmount;
    public int getPendingConfirmAmount() {
        return pendingConfirmAmount;
    }
    public void setPendingConfirmAmount(int pendingConfirmAmount) {
        this.pendingConfirmAmount = pendingConfirmAmount;
    }
    public int getPendingRefundAmount() {
        return pendingRefundAmount;
    }
    public void setPendingRefundAmount(int pendingRefundAmount) {
        this.pendingRefundAmount = pendingRefundAmount;
    }
    public int getAwardAmound() {
        return awardAmound;
    }
    public void setAwardAmound(int awardAmound) {
        this.awardAmound = awardAmound;
    }
    public int getAccountBalance() {
        return accountBalance;
    }
    public void setAccountBalance(int accountBalance) {
        this.accountBalance = accountBalance;
    }
    
    
}
