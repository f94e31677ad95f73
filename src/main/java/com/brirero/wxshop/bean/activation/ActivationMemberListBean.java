/*
 * Holds one goods item: a numeric id plus the title, image, preferred price and product link, all
 * kept as strings.
 */
package com.brirero.wxshop.bean.activation;

/**
 * 激活会员商品
 */
public class ActivationMemberListBean {

    /**
     * The id is a long, unlike the string fields beside it, so callers can pass it on without
     * parsing.
     */
    private long id;
    private String title;
    private String listImage;
    /**
     * The price arrives as text and is stored unchanged.
     */
    private String preferPrice;
    private String productUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getPreferPrice() {
        return preferPrice;
    }

    public void setPreferPrice(String preferPrice) {
        this.preferPrice = preferPrice;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }
}
