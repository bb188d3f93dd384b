/*
 * Builds the chat screen for one lobby game. createView reads the game from the view context and
 * renders each stored message through showChat, or shows a placeholder when there are none. It
 * wires the send button to send through ChatScreenHelper and then append the newest message, and
 * it clears the game's unread count. start launches the helper's timers, which call viewUpdater;
 * viewUpdater refreshes each message's "time ago" label using the chatTimeViews map that showChat
 * fills. destroy stops those timers.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.view.ChatScreenHelper;
import com.talvenor.rotomem.view.ChatScreenHelper.ViewUpdater;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.avatar.Avatars;
import com.rentaro.avatar.AvatarsAndroid;
import com.rentaro.impl.utils.GreazeStrings;
import com.rentaro.impl.utils.Lists;
import com.rentaro.impl.utils.TimeFormatter;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameStatus;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.lobby.chat.ChatMsg;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatScreen extends AndroidScreenBase {
	
	private final GameLobby lobby;
	private final Avatars avatars;
	final ChatScreenHelper viewHelper;
	/**
	 * Links each displayed message to its timestamp label, so a timer tick can refresh just that
	 * label; showChat adds the entries.
	 */
	Map<ChatMsg, TextView> chatTimeViews = new HashMap<ChatMsg, TextView>();
	
	/**
	 * The helper's timers call this callback; the label update is posted to the UI thread because
	 * Android views may only be changed there.
	 */
	private final ViewUpdater viewUpdater = new ViewUpdater() {
		@Override
		public void updateChatTime(final ChatMsg msg) {
			activity.runOnUiThread(new Runnable(){
				public void run() {
					TextView tv = chatTimeViews.get(msg);
					// A message that has not been drawn yet has no label in the map, so the tick
					// is ignored.
					if (tv != null) {
						tv.setText(TimeFormatter.timeAgo(msg.getCreationTime()));
					}
				}
				
			});
			
		}
	};
	
	public ChatScreen(Activity activity, ViewDeck viewDeck,
			GameLobby lobby, Avatars avatars) {
		super(activity, ViewScreens.CHAT_SCREEN, viewDeck);
		
		this.lobby = lobby;
		this.avatars = avatars;
		
		// The helper gets the lobby; its timers are started in start and stopped in destroy.
		viewHelper = new ChatScreenHelper(lobby);
	}
	
	@Override
	public final void start(final ViewContext viewContext) {
		super.start(viewContext);
		
		viewHelper.startTimers(viewUpdater);
	}
	
	@Override
	public final void destroy() {
		viewHelper.destroyTimers();
	}
	
	@Override
	public final View createView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View view = inflater.inflate(R.layout.chat, null);

		final LinearLayout messageList = (LinearLayout) view.findViewById(R.id.scroll_linear);
		// The game must be stored in the context under ViewKeys.GAME, because every later step
		// dereferences it.
		final LobbyGame game = viewContext.get(ViewKeys.GAME);
		
		final EditText editText = (EditText) view.findViewById(R.id.edit_message);
		final Button sendButton = (Button) view.findViewById(R.id.sendButton);
		
		final ScrollView scroller = (ScrollView) view.findViewById(R.id.SCROLLER_ID);
		
		// The placeholder is created even when messages exist, so the send handler can test
		// whether the first child is this object.
		final TextView emptyView = new TextView(activity);
		
	editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the field gains focus while it holds exactly "Ping", all its text is
				// selected so typing replaces it.
				if (hasFocus &&
						editText.getText().toString().equals("Ping")) {
					editText.setSelection(0, editText.getText().length());
				}
			}
		});

		List<ChatMsg> chatMsgs = Lists.copyOf(game.getChatMsgs());
		if (chatMsgs.isEmpty()) {
			// The placeholder fills the list area and shows centred 20sp text.
			LinearLayout.LayoutParams lparams =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
			emptyView.setText("No chat messages");
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20); 
			emptyView.setGravity(Gravity.CENTER);
		    messageList.addView(emptyView, lparams);
		} else {
			for (ChatMsg msg: chatMsgs) {
				// The player flag is true when the sender is not the remote user, i.e. the local
				// user; it picks the avatar, bubble and side.
				showChat(msg, !msg.getSenderId().equals(
						game.getRemoteUser().getId()),
						messageList, scroller, view, game);
			}
		}

		sendButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The first press after an empty chat removes the placeholder, even if the typed
				// text turns out to be empty.
				if (messageList.getChildAt(0) == emptyView) {
					messageList.removeAllViews();
				}
				String text = editText.getText().toString();
				if (GreazeStrings.isNotEmpty(text)) {
					viewHelper.sendChatMsg(game, text);
					editText.setText("");
					
					// This reads the last element of the game's message list as the message just
					// sent, so sendChatMsg must have appended it before returning; it is always
					// drawn as the local player's.
					int lastIndex = ((List<ChatMsg>) game.getChatMsgs()).size() - 1;
					ChatMsg msg = ((List<ChatMsg>) game.getChatMsgs()).get(lastIndex);
					showChat(msg, true, messageList, scroller, view, game);
				}
			}
		});
		
		//check if the game is over - completed
		if (game.getStatus() == GameStatus.COMPLETED) {
			// In a completed game the input controls are hidden, so the history can be read but no
			// new message can be sent.
			sendButton.setVisibility(View.GONE);
			editText.setVisibility(View.GONE);
		}

		Button backButton = (Button) view.findViewById(R.id.back_button);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Back pops this screen off the view deck.
				views.pop();
			}
		});
		
		//mark notifications as
		//cleared
		game.getGameData().clearUnreadChatMsgCount();
		
		return view;
	}

	/**
	 * Builds one chat row: a vertical column (avatar, name, time) and a text bubble placed side by
	 * side. The column is on the left for the local player and on the right for the remote user.
	 * The row's time label is registered for timer refresh, and the list is then scrolled to the
	 * bottom.
	 */
	final void showChat(final ChatMsg msg,
						boolean player,
						final LinearLayout messageList,
						final ScrollView scroller,
						final View view,
						final LobbyGame game) {
		LinearLayout.LayoutParams lparams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// The single lparams object, with a 10px right margin, is shared by both children and the
		// row itself.
		lparams.setMargins(0, 0, 10, 0);
		
		LinearLayout vChatLine = new LinearLayout(activity);
		LinearLayout vAvatar = new LinearLayout(activity);
		vAvatar.setOrientation(LinearLayout.VERTICAL);
		vChatLine.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView avatarImage = new ImageView(activity);
		TextView playerName = new TextView(activity);
		TextView chatTimeLine = new TextView(activity);
		chatTimeLine.setTextColor(Color.BLUE);
		
		// A null message gets a label computed from time 0.
		chatTimeLine.setText(msg != null ?
				TimeFormatter.timeAgo(msg.getCreationTime())
				: TimeFormatter.timeAgo(0L));
		
		chatTimeViews.put(msg, chatTimeLine);
		
		String avatarId;
		// The local user's avatar comes from the lobby profile; the remote user's comes from the
		// game's remote profile.
		if (player) { //this is the sender
			avatarId = lobby.getUserProfile().getAvatarId();
		} else { //this is the receiver
			avatarId = game.getRemoteUserProfile(avatars).getAvatarId();
		}
		// This requires the Avatars instance to be an AvatarsAndroid, or the cast throws.
		Bitmap avatar = ((AvatarsAndroid)avatars).getAndroidDetails(avatarId)
				.getImage(view.getResources());
		
		// Make scaling relative to screen size
		
		DisplayMetrics dimension = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dimension);
		float density = dimension.density;
		int height;
		int width;
		
			// Screens of at least 480x800 pixels in either orientation with density above medium
			// scale the avatar by 0.4 × density; all others use 0.8 × density. For example, a
			// 100px image at density 1.5 becomes 60px in the first case and 120px in the second.
			if((dimension.widthPixels>=480 && dimension.heightPixels>=800 
					|| dimension.widthPixels>=800 && dimension.heightPixels>=480)
					&& (dimension.densityDpi>DisplayMetrics.DENSITY_MEDIUM || dimension.densityDpi==DisplayMetrics.DENSITY_HIGH)) {
			width = (int)(  avatar.getWidth() * 0.4 * density );
			height = (int)( avatar.getHeight() * 0.4 * density );			
			} else { width = (int)( avatar.getWidth() * 0.8 *density );
		    height = (int)( avatar.getHeight() * 0.8 * density );
			}
			
		
			Bitmap resizedBitmap = Bitmap.createScaledBitmap( 
					avatar, width, height, true);		
		
		avatarImage.setImageBitmap(resizedBitmap);
		
		playerName.setTextColor(Color.BLACK);
		TextView messageText = new TextView(activity);
		
		messageText.setBackgroundResource(
				player ? R.drawable.chat_bubble_player : R.drawable.chat_bubble_opp);
		messageText.setTextSize(15);
		messageText.setTextColor(Color.BLACK);
		messageText.setText(msg.getMessageText());
		
		
		// Max length of text in in bubble
		int varLength = (int) ((float) activity.getResources().getDisplayMetrics().widthPixels 
				- width - 
				(int) (30 * density + 0.5f));
		
		messageText.setMaxWidth(varLength);
		// Indentation added to indicate which player is speaking
		int indentation = (int) (45 * density + 0.5f);
		
		if (player) {
			playerName.setText("You");
			playerName.setGravity(Gravity.CENTER);
			vAvatar.addView(avatarImage);
			vAvatar.addView(playerName);
			vAvatar.addView(chatTimeLine);
			// The extra padding goes on the bubble side that faces the avatar: left for the local
			// player, right for the remote user (see the else branch).
			messageText.setPadding(indentation, 20, 20, 20);
			lparams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			vChatLine.addView(vAvatar, lparams);
			vChatLine.addView(messageText, lparams);
		} else {
			playerName.setText(game.getRemoteUser().getName());
			vAvatar.addView(avatarImage);
			vAvatar.addView(playerName);
			vAvatar.addView(chatTimeLine);
			messageText.setPadding(20, 20, indentation, 20);
			lparams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			vChatLine.addView(messageText, lparams);
			vChatLine.addView(vAvatar, lparams);
		}
		
		messageList.addView(vChatLine, lparams);
		// The scroll is posted so that it runs after the new row is laid out; scrolling
		// immediately would use the old content height.
		scroller.post(new Runnable() {
			public void run() {
				scroller.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
		
	}
	
}
