/*
 * Message kinds; REGISTER and UNREGISTER are set by their own message classes.
 */
package com.rentaro.impl.beta.push;

public enum PushMsgType {
	REGISTER,
	UNREGISTER,
	CHECK_LOBBY;
}
