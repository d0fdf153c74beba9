/*
 * Plain holder for one withdrawal record, keeping the amount, mobile, status and pay time exactly
 * as the strings read from the server reply; History fills it and HistoryAdapter reads it.
 */
package com.ralmevia.hdcover.wallpaper.History;

public class HistoryItem {
    public String amount,mobile,status, payDateTime;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayDateTime() {
        return payDateTime;
    }

    public void setPayDateTime(String payDateTime) {
        this.payDateTime = payDateTime;
    }
}
