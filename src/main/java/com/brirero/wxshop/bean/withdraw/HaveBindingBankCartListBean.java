/*
 * Holds a list of HaveBindingBankCartResultBean entries as its result; the getter returns the
 * stored ArrayList itself, so changes made by a caller affect this bean.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

import java.util.ArrayList;

/**
 *
 * @category 已绑定银行卡列表
 */
public class HaveBindingBankCartListBean extends BaseBean{
    private ArrayList<HaveBindingBankCartResultBean> result;

    public ArrayList<HaveBindingBankCartResultBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<HaveBindingBankCartResultBean> result) {
        this.result = result;
    }
}
