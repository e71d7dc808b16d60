// Stand-in for the Xiaomi WeChat pay order of goods that are bought once.
package com.xiaomi.gamecenter.wxwap.model;

public class WxUnrepeatPurchase {
	private String cpOrderId;
	private String chargeCode;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setChargeCode(String chargeCode) {
		this.chargeCode = chargeCode;
	}
}
