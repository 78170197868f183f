package com.lorlezo.lib_model.bean.find;

import java.io.Serializable;

/**
 * A purchasable option (property) of a goods; is_count "1" limits the quantity to count. Besides
 * the usual accessors it has the is_count() form some callers use; is_count is a public field so
 * Kotlin can read it as a property next to that method.
 */
public class GoodsOneItemData implements Serializable {
    private String property_id;
    private String property_name;
    private String price;
    private String price_discount;
    private String count;
    public String is_count;
    private String is_address;
    private String is_delivery_price;
    private String weight;

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_discount() {
        return price_discount;
    }

    public void setPrice_discount(String price_discount) {
        this.price_discount = price_discount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIs_count() {
        return is_count;
    }

    public void setIs_count(String is_count) {
        this.is_count = is_count;
    }

    public String getIs_address() {
        return is_address;
    }

    public void setIs_address(String is_address) {
        this.is_address = is_address;
    }

    public String getIs_delivery_price() {
        return is_delivery_price;
    }

    public void setIs_delivery_price(String is_delivery_price) {
        this.is_delivery_price = is_delivery_price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String is_count() {
        return is_count;
    }
}
