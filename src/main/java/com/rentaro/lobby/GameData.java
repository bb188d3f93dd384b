/*
 * Base state that lobby game subclasses share: a game mode, a turn counter, and a chat log with an
 * unread count. nextTurnId moves the turn on and notifies an optional listener, and
 * handleReceivedChatMsgs merges incoming chat batches into the log without duplicates, counts the
 * new ones as unread, and keeps the log ordered by creation time.
 */
package com.rentaro.lobby;

import com.rentaro.lobby.chat.ChatMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class GameData {

	protected static final String GAME_MODE = "gameMode";
	protected static final String UNREAD_CHAT_MSG_COUNT = "unreadChatMsgCount";
	protected static final String CHAT_MSGS = "chatMsgs";
	protected static final String TURN_ID = "turnId";
	
	public GameMode gameMode;
	public int turnId;
	public final List<ChatMsg> chatMsgs;
	public int unreadChatMsgCount;
	
	/**
	 * Starts with no mode, an empty mutable chat list and nothing unread.
	 */
	public GameData(int turnId) {
		this(null, turnId, new ArrayList<ChatMsg>(), 0);
	}
	
	/**
	 * The chat list is stored as given, not copied, so it must allow add and sorting.
	 */
	public GameData(GameMode gameMode, int turnId, List<ChatMsg> chatMsgs, int unreadChatMsgCount) {
		this.gameMode = gameMode;
		this.turnId = turnId;
		this.chatMsgs = chatMsgs;
		this.unreadChatMsgCount = unreadChatMsgCount;
	}
	
	//Game mode
	
	public GameMode getGameMode() {
		return gameMode;
	}
	
	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	//Turn 
	
	public int getTurnId() {
		return turnId;
	}

	/**
	 * Increments first and then reports the new id, e.g. turn 4 becomes 5 and the listener
	 * receives 5; a null listener only skips the notice.
	 */
	public void nextTurnId(GameStateMachine.StateChangeListener stateChangeListener) {
		turnId++;
		if (stateChangeListener != null) {
			stateChangeListener.onTurnIdUpdate(turnId);
		}
	}

	
	//Chat
	
	public boolean hasUnreadChatMsgs() {
		return unreadChatMsgCount > 0;
	}
	
	public int getUnreadChatMsgCount() {
		return unreadChatMsgCount;
	}
	
	public void clearUnreadChatMsgCount() {
		unreadChatMsgCount = 0;
	}
	
	/**
	 * Unlike handleReceivedChatMsgs, this adds without checking for duplicates, without counting
	 * the message as unread, and without re-sorting.
	 */
	public void addChatMsg(ChatMsg chatMsg) {
		chatMsgs.add(chatMsg);
	}
	
	public Iterable<ChatMsg> getChatMsgs() {
		return chatMsgs;
	}

	public void handleReceivedChatMsgs(Iterable<ChatMsg> chatMsgs) {

		if (chatMsgs != null) {
			for (ChatMsg chatMsg:chatMsgs) {
				// Duplicates are detected through ChatMsg.equals, so only messages not already in
				// the log raise the unread count.
				if (!this.chatMsgs.contains(chatMsg)) {
					this.chatMsgs.add(chatMsg);
					unreadChatMsgCount++;
				}
			}

			// The whole log is re-sorted oldest first after each non-null batch, which also orders
			// messages added earlier through addChatMsg; the sort is stable, so messages with
			// equal times keep their order.
			Collections.sort(this.chatMsgs, new Comparator<ChatMsg>() {

				@Override
				public int compare(ChatMsg o1, ChatMsg o2) {
					// Compared without subtraction so large time gaps can't overflow an int
					return o1.getCreationTime() < o2.getCreationTime() ? -1
							: (o1.getCreationTime() > o2.getCreationTime() ? 1 : 0);
				}
			});
		}
	}

	
	public abstract void prepateToSwitchState(GameState gameState);

}
