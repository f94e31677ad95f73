/*
 * Carries a ShakeQrCodeBean result on top of BaseBean; the field is null until setResult runs.
 */
package com.brirero.wxshop.bean.shake;

import com.brirero.wxshop.bean.BaseBean;

public class ShakeQrCodeRequestBean extends BaseBean {

	private ShakeQrCodeBean result;

	public ShakeQrCodeBean getResult() {
		return result;
	}

	public void setResult(ShakeQrCodeBean result) {
		this.result = result;
	}
}
