package com.galvirix.littlebee.model;

/**
 * 缴款单的一行（一种缴款方式）。basic is the face value of one unit in yuan, 0 when the row takes a
 * free amount; amount is in cents.
 */
public class SupermarketPaymentAddBean {
    /**
     * Code of the payment mode, sent back with the slip.
     */
    private String type;
    private String typeName;
    private int basic;
    private int number;
    private long amount;

    public String getTypeName() {
        return typeName;
    }

    public int getBasic() {
        return basic;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
