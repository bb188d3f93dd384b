package com.rentaro.impl.beta.push;

import java.io.Serializable;

/**
 * Fields are protected final so subclasses can read them in their own toString.
 */
public class PushMsg implements Serializable {
	private static final long serialVersionUID = -4869925814435604734L;

	// the message type
	protected final PushMsgType msgType;
	
	// id of the sender
	protected final String senderId;
	
	// the push service reg.id of the device
	protected final String regId;
	

	/**
	 * Creates a push message.
	 */
	public PushMsg(PushMsgType msgType, String senderId, String regId) {
		// Only senderId is documented as nullable, yet no argument is checked here.
		super();
		this.msgType = msgType;
		// senderId can be null
		this.senderId = senderId;		
		this.regId = regId;
	}
	
	public PushMsgType getMsgType() {
		return msgType;
	}
	
	public String getSenderId() {
		return senderId;
	}
	
	public String getRegId() {
		return regId;
	}

	/**
	 * Gives "[msgType=..., senderId=..., regId=...]", with null fields printed as "null".
	 */
	@Override
	public String toString() {
		final StringBuilder strb = new StringBuilder();
		
		strb.append("[");
		strb.append("msgType=").append(msgType);
		strb.append(", senderId=").append(senderId);
		strb.append(", regId=").append(regId);
		strb.append("]");
		
		return strb.toString();
	}	
}
