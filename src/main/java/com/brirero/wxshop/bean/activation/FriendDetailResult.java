/*
 * Holds the fan-detail figures that FriendDetailCallback writes into FriendsDetailActivity. For
 * both the week and the month it keeps a date range, a sales total and a new-fan count, all as
 * strings.
 */
package com.brirero.wxshop.bean.activation;

/**
 * 好友详情
 */
public class FriendDetailResult {

    /**
     * Read twice for each reply, feeding two separate views.
     */
    private String weekDate;

    /**
     * Stored without a currency sign; FriendDetailCallback adds "¥" when it shows the value.
     */
    private String weekTotalPrice;

    private String monthDate;

    private String monthTotalPrice;

    /**
     * Shown as given, with no prefix.
     */
    private String weekFansAmount;

    private String monthFansAmount;

    public String getWeekDate() {
        return weekDate;
    }

    public void setWeekDate(String weekDate) {
        this.weekDate = weekDate;
    }

    public String getWeekTotalPrice() {
        return weekTotalPrice;
    }

    public void setWeekTotalPrice(String weekTotalPrice) {
        this.weekTotalPrice = weekTotalPrice;
    }

    public String getMonthDate() {
        return monthDate;
    }

    public void setMonthDate(String monthDate) {
        this.monthDate = monthDate;
    }

    public String getMonthTotalPrice() {
        return monthTotalPrice;
    }

    public void setMonthTotalPrice(String monthTotalPrice) {
        this.monthTotalPrice = monthTotalPrice;
    }

    public String getWeekFansAmount() {
        return weekFansAmount;
    }

    public void setWeekFansAmount(String weekFansAmount) {
        this.weekFansAmount = weekFansAmount;
    }

    public String getMonthFansAmount() {
        return monthFansAmount;
    }

    public void setMonthFansAmount(String monthFansAmount) {
        this.monthFansAmount = monthFansAmount;
    }
}
