/*
 * Builds the help menu screen. createView inflates a list layout and fills a three-entry ListView
 * through an anonymous ListViewAdapter, which picks an icon and a description for each row
 * position. The itemClickListener field maps a tapped position either to a push of the web help
 * screen on the shared ViewDeck, carrying a HelpAction in a ViewContext, or, for position 2, to
 * opening the current app's store listing. The back button pops this screen from the same deck,
 * and appStore and currentApp are held only for that store call.
 */
package com.talvenor.rotogui.setting.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotogui.lobby.ListViewAdapter;
import com.talvenor.rotomem.view.HelpAction;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.ads.definition.AndroidApp;
import com.rentaro.ads.AndroidAppStore;
import com.talvenor.pack.model.AppStore;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;

public final class HelpScreenAndroid extends AndroidScreenBase {

	final AppStore appStore;
	final AndroidApp currentApp;

	public HelpScreenAndroid(Activity activity, ViewDeck views,
			AppStore appStore, AndroidApp currentApp) {
		// The activity and the views deck used by createView and the listeners come from the base
		// class; this screen registers under HELP_SCREEN.
		super(activity, ViewScreens.HELP_SCREEN, views);
		this.appStore = appStore;
		this.currentApp = currentApp;
	}

	@Override
	public final View createView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.list_view, null);
		TextView heading = (TextView)view.findViewById(R.id.heading);
		heading.setText("Help");

		// Row order must match the position checks in loadResourcesForPosition and the switch in
		// itemClickListener; for example, index 2, "Feedback", is the row that opens the store.
		String[] dataList = {"Learn To Play", "Customer Support", "Feedback"};


		ListView listView = (ListView) view.findViewById(R.id.list_view);
		// Passing itemClickListener here is what routes row taps to the switch at the end of the
		// class.
		ListViewAdapter lva = new ListViewAdapter(view.getContext(), R.layout.list_view_row, listView, dataList, itemClickListener)
		{
			@Override
			protected void loadResourcesForPosition(int position) 
			{
				// Runs per row position and sets that row's icon and description string; branches
				// exist for positions 0 to 4.
				if(position == 0)
				{
					setResourcesForItem(R.drawable.learn_ic, R.string.learn_to_play_description);
				}
				else if(position == 1)
				{
					setResourcesForItem(R.drawable.customer_support_ic , R.string.customer_support_description);
				}
				else if(position == 2)
				{
					setResourcesForItem(R.drawable.feedback_icon , R.string.feedback_descrition);
				}
				
				else if(position == 3)
				{
					setResourcesForItem(R.drawable.terms_of_service_ic , R.string.terms_of_service_description);
				}
				
				else if(position == 4)
				{
					setResourcesForItem(R.drawable.privacy_policy_ic , R.string.privacy_policy_description);
				}
			}
		};

		// A null divider removes the lines between rows.
		listView.setDivider(null);
		listView.setAdapter(lva);

		Button backBtn = (Button)view.findViewById(R.id.back);

		backBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				views.pop();
			}
		});

		Button helpBtn = (Button)view.findViewById(R.id.help);
		// GONE, unlike INVISIBLE, also frees the button's layout space, since this screen is the
		// help destination itself.
		helpBtn.setVisibility(View.GONE);

		return view;

	}
	
	
	/**
	 * The HelpAction stored under HELP_ACTION is what HelpWebViewAndroid reads to choose its
	 * heading and page; any position outside 0 to 4 throws AssertionError.
	 */
	private final OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> p, View v, int position, long id) {
			switch (position) {
			case 0:
				views.push(ViewScreens.HELP_WEBVIEW_SCREEN, new ViewContext(ViewKeys.HELP_ACTION, HelpAction.LEARN_TO_PLAY));
				break;
			case 1:
				views.push(ViewScreens.HELP_WEBVIEW_SCREEN, new ViewContext(ViewKeys.HELP_ACTION, HelpAction.CUSTOMER_SUPPORT));
				break;
			case 2:
				// Opens the store listing instead of pushing a screen, so the deck stays as it is.
				AndroidAppStore.showAppOnMarket(activity, appStore, currentApp);
				
				break;
			case 3:
				views.push(ViewScreens.HELP_WEBVIEW_SCREEN, new ViewContext(ViewKeys.HELP_ACTION, HelpAction.TERMS_OF_SERVICE));
				break;
			case 4:
				views.push(ViewScreens.HELP_WEBVIEW_SCREEN, new ViewContext(ViewKeys.HELP_ACTION, HelpAction.PRIVACY_POLICY));
				break;
			default:
				throw new AssertionError();
			}
		}
    };
}
