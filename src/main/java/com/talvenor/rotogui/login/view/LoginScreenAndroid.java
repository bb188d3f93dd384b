/*
 * Builds the multiplayer login screen as a list of three login options and an Exit button. Each
 * listener forwards to a LoginScreenHelper that the constructor builds from the view deck, lobby
 * and root. Row taps are routed by position, so the order of the option strings must match the
 * position switches in the option listener and the adapter.
 */
package com.talvenor.rotogui.login.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvenor.rotogui.TalvenorAndroid;
import com.talvenor.rotogui.R;
import com.talvenor.rotogui.lobby.ListViewAdapter;
import com.talvenor.rotomem.view.LoginScreenHelper;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.lobby.GameLobby;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

public final class LoginScreenAndroid extends AndroidScreenBase {

	final LoginScreenHelper viewHelper;
	private final Activity activity;

	public LoginScreenAndroid(Activity act, ViewDeck views, GameLobby lobby,
			TalvenorAndroid root) {
		super(act, ViewScreens.LOGIN_SCREEN, views);
		this.activity = act;
		viewHelper = new LoginScreenHelper(views, lobby, root);
	}

	/**
	 * Field initializers run after the super call but before the constructor body, so viewHelper
	 * is still unset here; the listener only keeps the screen and reads the helper later, on a
	 * tap. One instance is shared by every view that createView builds.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new LoginOptionClickListener(this);

	@Override
	public final View createView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View screen = inflater.inflate(R.layout.list_view, null);

		Button help = (Button) screen.findViewById(R.id.help);
		// The shared list layout carries a help button, and GONE hides it without leaving space.
		help.setVisibility(View.GONE);

		TextView heading = (TextView) screen.findViewById(R.id.heading);
		heading.setText("Multiplayer Options");

		// This order sets the positions that LoginOptionClickListener and LoginOptionsAdapter
		// switch on, so reordering it changes which login each row starts.
		String[] options = new String[] { "Login with Facebook",
				"Login with Username", "Login as Guest" };
		ListView lv = (ListView) screen.findViewById(R.id.list_view);

		ListViewAdapter adapter = new LoginOptionsAdapter(this,
				screen.getContext(), R.layout.list_view_row, lv, options,
				itemClickListener);
		lv.setDivider(null);
		lv.setAdapter(adapter);

		Button back = (Button) screen.findViewById(R.id.back);
		// The shared back button is relabelled Exit, and its click goes to the helper's back
		// handling.
		back.setText("Exit");
		back.setOnClickListener(new LoginBackClickListener(this));

		return screen;
	}
}
