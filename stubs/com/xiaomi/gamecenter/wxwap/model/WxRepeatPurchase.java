// Stand-in for the Xiaomi WeChat pay order of goods that can be bought again.
package com.xiaomi.gamecenter.wxwap.model;

public class WxRepeatPurchase {
	private String cpOrderId;
	private String chargeCode;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setChargeCode(String chargeCode) {
		this.chargeCode = chargeCode;
	}
}
