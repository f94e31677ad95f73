/*
 * Plain holder for one user's point figures (usable, waiting to be sent, total) plus an id, all
 * kept as Strings.
 */
package com.brirero.wxshop.bean.withdraw;

/**
 *
 * @category 我的积分bean
 */
public class MyIntergrationResultBean {
    private String uId;

    private String usable;


    private String waitSend;

    private String total;

    /**
     * The accessor names keep the field's lowercase u, getuId and setuId, so any code that builds
     * accessor names from uId must use this exact spelling.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getUsable() {
        return usable;
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }

    public String getWaitSend() {
        return waitSend;
    }

    public void setWaitSend(String waitSend) {
        this.waitSend = waitSend;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
