/*
 * Carries three strings describing a mail order (a status, an id and a code) and is nested as
 * mailOrder in both after-service beans.
 */
package com.brirero.wxshop.bean.afterservice;

import java.io.Serializable;

public class MailInfo implements Serializable {
    /**
     * Free-form string; no set of allowed status values is enforced here.
     */
    private String status;


    private String mailOrderId;

    private String mailOrderCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMailOrderId() {
        return mailOrderId;
    }

    public void setMailOrderId(String mailOrderId) {
        this.mailOrderId = mailOrderId;
    }

    public String getMailOrderCode() {
        return mailOrderCode;
    }

    public void setMailOrderCode(String mailOrderCode) {
        this.mailOrderCode = mailOrderCode;
    }

}
