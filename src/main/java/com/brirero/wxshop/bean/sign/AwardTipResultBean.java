/*
 * Plain holder for an image URL and three numbered tip strings, with no BaseBean parent; all four
 * start null and the setters store values unchecked.
 */
package com.brirero.wxshop.bean.sign;

public class AwardTipResultBean {
	/**
	 * The numbers in the tip names imply no ordering rule that the code enforces; each tip is set
	 * independently.
	 */
	private String tipText0;
	private String imageUrl;
	private String tipText1;
	private String tipText2;
	
	public String getTipText0() {
		return tipText0;
	}
	public void setTipText0(String tipText0) {
		this.tipText0 = tipText0;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTipText1() {
		return tipText1;
	}
	public void setTipText1(String tipText1) {
		this.tipText1 = tipText1;
	}
	public String getTipText2() {
		return tipText2;
	}
	public void setTipText2(String tipText2) {
		this.tipText2 = tipText2;
	}
}
