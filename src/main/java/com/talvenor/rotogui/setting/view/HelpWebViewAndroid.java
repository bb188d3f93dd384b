/*
 * Shows one help page in a WebView. createView reads the HelpAction stored in this screen's
 * viewContext under HELP_ACTION, the key HelpScreenAndroid uses when pushing this screen, and sets
 * a matching heading and local page URL before loading it. The back button pops the screen from
 * the shared ViewDeck.
 */
package com.talvenor.rotogui.setting.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.view.HelpAction;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

public final class HelpWebViewAndroid extends AndroidScreenBase {
	
	public HelpWebViewAndroid(Activity activity, ViewDeck views) { 
		super(activity, ViewScreens.HELP_WEBVIEW_SCREEN, views);
	}

	@Override
	public final View createView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.help_webview, null);
		TextView heading = (TextView)view.findViewById(R.id.heading);
		WebView wv = (WebView)view.findViewById(R.id.webview);
		// The action decides both the heading text and the page; the chain below compares it
		// against four HelpAction values.
		HelpAction action = viewContext.get(ViewKeys.HELP_ACTION);
		String url = null;
		if(action.equals(HelpAction.LEARN_TO_PLAY))
		{
			heading.setText("Learn To Play");
			// Only the learn-to-play page sets a white background on the root view.
			view.setBackgroundColor(activity.getResources().getColor(R.color.white));
			url = "file:///android_res/raw/multiplayer_guide.html";
		}
		else if(action.equals(HelpAction.CUSTOMER_SUPPORT))
		{
			heading.setText("Customer Support");
			url = "file:///android_res/raw/customer_support.html";
		}
		
		else if(action.equals(HelpAction.TERMS_OF_SERVICE))
		{
			heading.setText("Terms of Service");
			url = "file:///android_res/terms_of_service.html";
		}
		
		else if(action.equals(HelpAction.PRIVACY_POLICY))
		{
			heading.setText("Privacy Policy");
			url = "file:///android_res/privacy_policy.html";
		}
		
		wv.loadUrl(url);
		
		
		Button backBtn = (Button)view.findViewById(R.id.backWeb);
		backBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Popping returns to the screen beneath, normally the help menu that pushed this
				// one.
				views.pop();
			}
		});
		return view;
	}
}
