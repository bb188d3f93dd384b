/*
 * Push message whose type is passed in by the caller, adding a receiver client id and a text to
 * the sender and registration id held by PushMsg.
 */
package com.rentaro.impl.beta.push;

public class CheckLobbyPushMsg extends PushMsg {
	private static final long serialVersionUID = -695299588745231097L;
	
	// receiver client id
	private final String receiverId;
	private final String msg;

	public CheckLobbyPushMsg(PushMsgType msgType, String senderId, String regId, String receiverId, String msg) {
		super(msgType, senderId, regId);
		
		this.receiverId = receiverId;
		this.msg = msg;		
	}
	
	public String getReceiverId() {
		return receiverId;
	}
	
	public String getMsg() {
		return msg;
	}

	/**
	 * Lists the base fields itself instead of calling PushMsg.toString, then appends receiver and
	 * text.
	 */
	@Override
	public String toString() {
		final StringBuilder strb = new StringBuilder();
		strb.append("[");
		strb.append("msgType=").append(msgType);
		strb.append(", senderId=").append(senderId);
		strb.append(", regId=").append(regId);
		strb.append(", receiverId=").append(receiverId);
		strb.append(", msg=").append(msg);
		strb.append("]");
		
		return strb.toString();
	}
}
