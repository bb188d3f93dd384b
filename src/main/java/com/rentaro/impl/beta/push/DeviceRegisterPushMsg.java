/*
 * Push message fixed to REGISTER, carrying only sender and device registration id.
 */
package com.rentaro.impl.beta.push;

public final class DeviceRegisterPushMsg extends PushMsg {
	private static final long serialVersionUID = -3989422780238719987L;
	
	public DeviceRegisterPushMsg(String senderId, String regId) {
		super(PushMsgType.REGISTER, senderId, regId);
	}
}
