/*
 * Bean for one wallet record: amount, balance, creation time, direction, request id and trade
 * type. All six are kept as strings with plain getters and setters. Nothing here parses them, so
 * callers must convert the amount and balance text before doing arithmetic.
 */
package com.raldeto.app.model.wallet;

public class Records {
    private String amount;
    private String balance;
    /**
     * Kept as raw text; no date format is enforced or checked.
     */
    private String createDateTime;
    private String direction;
    private String requestId;
    private String tradeType;

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getDirection() {
        return direction;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
