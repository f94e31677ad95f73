// Stand-in for the Easemob helpdesk SDK's VisitorInfo (no chat service here): the visitor's details shown to the agent.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public final class VisitorInfo implements Serializable {

    private String nickName;
    private String name;
    private String qq;
    private String phone;
    private String companyName;
    private String description;
    private String email;

    VisitorInfo() {
    }

    VisitorInfo(VisitorInfo from) {
        nickName = from.nickName;
        name = from.name;
        qq = from.qq;
        phone = from.phone;
        companyName = from.companyName;
        description = from.description;
        email = from.email;
    }

    public String getNickName() {
        return nickName;
    }

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo name(String name) {
        this.name = name;
        return this;
    }

    public VisitorInfo qq(String qq) {
        this.qq = qq;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public VisitorInfo companyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public VisitorInfo description(String description) {
        this.description = description;
        return this;
    }

    public VisitorInfo email(String email) {
        this.email = email;
        return this;
    }
}
