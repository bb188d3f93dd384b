/*
 * Push message fixed to UNREGISTER, carrying only sender and device registration id.
 */
package com.rentaro.impl.beta.push;

public final class DeviceUnregisterPushMsg extends PushMsg {
	private static final long serialVersionUID = 1473117012543627811L;
	
	public DeviceUnregisterPushMsg(String senderId, String regId) {
		super(PushMsgType.UNREGISTER, senderId, regId);
	}
}
