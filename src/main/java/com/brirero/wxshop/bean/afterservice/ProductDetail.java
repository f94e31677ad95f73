/*
 * Holds the title and list image of a product in an after-sales record; it is Serializable and has
 * no other behaviour.
 */
package com.brirero.wxshop.bean.afterservice;

import java.io.Serializable;

/**
 * 售后商品信息
 */
public class ProductDetail implements Serializable {

    private String title;
    /**
     * Stored as given; nothing checks the format.
     */
    private String listImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }
}
