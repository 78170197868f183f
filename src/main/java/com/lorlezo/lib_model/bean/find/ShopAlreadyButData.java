package com.lorlezo.lib_model.bean.find;

/**
 * Whether the user already bought the goods (is_buy "1"), with the message to show then. Besides
 * the usual accessors it has the is_buy() form some callers use; is_buy is a public field so Kotlin
 * can read it as a property next to that method.
 */
public class ShopAlreadyButData {
    public String is_buy;
    private String goods_message;

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getGoods_message() {
        return goods_message;
    }

    public void setGoods_message(String goods_message) {
        this.goods_message = goods_message;
    }

    public String is_buy() {
        return is_buy;
    }
}
