package com.multi.sdk;

public class MultiSdkPay {

	private static MultiSdkPay multiSdkPay;
	private IPay iPay;

	public static MultiSdkPay getInstance() {
		if (multiSdkPay == null) {
			multiSdkPay = new MultiSdkPay();
		}
		return multiSdkPay;
	}

	public void init() {
		iPay = (IPay) ReflectFactory.getInstance().initComponent(
				MultiSDK.TYPE_PAY);
	}

	/**
	 * Null params, or no pay plugin, are ignored. iPay is set only by init().
	 */
	public void pay(final PayParams payParams) {
		if (payParams != null && iPay != null) {
			iPay.pay(payParams);
		}
	}

}
