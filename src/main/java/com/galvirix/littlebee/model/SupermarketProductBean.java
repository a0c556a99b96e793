/*
 * Describes one supermarket product. The same object serves as a server result and as a cart row
 * that Room stores in supermarket_product. receivable is its own column, and nothing in this class
 * derives it from price and quantity, so whoever changes those must update it.
 */
package com.galvirix.littlebee.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 超市商品信息类，同时是收银车商品表 supermarket_product 的一行。
 * Money fields are in cents (fen); quantity may hold a fraction for weighed goods.
 */
@Entity(tableName = "supermarket_product")
public class SupermarketProductBean {
    /**
     * Long rather than long so a new row can have a null id. On insert, Room then assigns the next
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * inputCode, code and barcode are three separate text columns, and none of them is the primary
     * key.
     */
    private String inputCode;
    private String code;
    private String barcode;
    private String name;
    private String spec;
    private String unit;
    /**
     * 1 and 3 are counted by quantity, 2 is weighed, 4 takes a price typed in at the till.
     */
    private int type;
    /**
     * In cents: 1250 means 12.50 yuan. discountPrice uses the same unit.
     */
    private int price;
    private int discountPrice;
    private int weight;
    private int deviation;
    /**
     * 0 means not for sale.
     */
    private int status;
    /**
     * A double, so 0.5 can record half a unit of a weighed item. When this is turned into cents
     * the result must be rounded, because values such as 0.1 are not exact in binary.
     */
    private double quantity;
    private String storeCode;
    /**
     * Amount due for the line, in int cents. Example: 3 units at price 1000 would be stored as
     * 3000 if the caller sets it that way.
     */
    private int receivable;

    public Long getId() {
        return id;
    }

    /**
     * With null, Room generates the key on insert. With a value, Room inserts the row under that
     * key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getDeviation() {
        return deviation;
    }

    public void setDeviation(int deviation) {
        this.deviation = deviation;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public int getReceivable() {
        return receivable;
    }

    public void setReceivable(int receivable) {
        this.receivable = receivable;
    }
}
