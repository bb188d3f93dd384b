/*
 * Sends a word pack, read from this app's assets, to a separate game app by starting that game's
 * activity with the pack bytes as an intent extra. On creation it compares the installed game's
 * version code with a required minimum. If the game is new enough, it builds an explicit intent
 * carrying the pack id and bytes, starts it, and finishes. If the game is missing or too old, or
 * the asset cannot be read, a dialog appears instead, and its buttons finish the activity, some
 * after first opening the game's store page in the form the AppStore selects.
 */
package com.talvenor.packbase.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.talvenor.basepack.R;
import com.talvenor.pack.model.AppStore;
import com.talvenor.pack.model.PackType;
import com.talvenor.pack.view.PackIntent;
import com.rentaro.common.io.MyStreams;

import java.io.IOException;

/**
 * Subclasses pass the store and game details to the constructor and choose which asset to send
 * through getPackId.
 */
public abstract class WordPackActivity extends Activity {

	private final AppStore appStore;
	private final String packName;
	private final String gameAppName;
	/**
	 * Package-private because the cross-sell button listener and buildIntent both read it.
	 */
	final String gameAppMarketUri;
	private final int gameAppRequiredMinVersion;
	private final String gameAppPackageName;
	private final String gameAppClassName;
	private final String nookDriverAppEan;

	/**
	 * Every game detail comes from index 0 of the PackType, so the package, activity class and
	 * store link all describe that one entry.
	 */
	public WordPackActivity(final AppStore appStore, String packName,
			final PackType targetPackType, int minVersion, final String nookDriverAppEan) {
		this.appStore = appStore;
		this.packName = packName;
		gameAppName = targetPackType.getGameAppName();
		gameAppMarketUri = appStore.getMarketUri(targetPackType
				.getPackageContext(0));
		gameAppRequiredMinVersion = minVersion;
		gameAppPackageName = targetPackType.getPackageContext(0);
		gameAppClassName = targetPackType.getActivityClassName(0);
		this.nookDriverAppEan = nookDriverAppEan;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the game is missing or too old this returns null after showing a dialog, and the
		// activity stays open under that dialog until a button finishes it.
		final Intent targetGameIntent = getTargetGameIntent();
		if (targetGameIntent != null) {
			// the game is present. launch it and finish
			if (sendDataToPowerVocab(targetGameIntent)) {
				// Reached only when startActivity succeeded; on ActivityNotFoundException a dialog
				// is shown instead, and its buttons call finish.
				finish();
			}
		}
	}

	/**
	 * Shows a description page with a dismiss button and a cross-sell button, which opens the
	 * store link when the game is unusable and otherwise runs the game.
	 */
	private void loadContents() {
		setContentView(R.layout.main);
		final String packDescription = "<p>This is the " + packName
				+ " for use with <i>" + gameAppName + "</i> game.</p>";
		final WebView webView = (WebView) findViewById(R.id.webview);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView
				.loadData(
						"<html><body><font size='+1' color='Blue'><p><h3>Ultra Word Pack for Spell Me Right</h3>"
								+ packDescription
								+ "<p>We welcome your feedback at <a href=\"mailto:support@packmaker.example\">support@packmaker.example</a>.</p></font></body></html>",
						"text/html", "en_US");
		((Button) findViewById(R.id.dismiss_button))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Repeats the version check and asset read, so error dialogs can appear here as well.
		final Intent targetGameIntent = getTargetGameIntent();
		final Button crossSellButton = (Button) findViewById(R.id.cross_sell_button);
		View.OnClickListener listener;
		if (targetGameIntent == null) {
			listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Uri uri = Uri.parse(gameAppMarketUri);
					final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			};
		} else {
			crossSellButton.setText("Run " + gameAppName);
			listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendDataToPowerVocab(targetGameIntent);
					finish();
				}
			};
		}
		crossSellButton.setOnClickListener(listener);
	}

	public abstract int getPackId();

	/**
	 * The asset name is built from the pack id, for example id 7 gives "pack7.data".
	 */
	private String getPackFileName() {
		return "pack" + getPackId() + ".data";
	}

	/**
	 * Returns the installed version code, or -1 when the package manager does not know the
	 * package.
	 */
	private int findPackageVersion(String packageName) {
		try {
			return getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// do nothing (versionCode == -1)
		}
		return -1;
	}

	/**
	 * Has three outcomes: an intent when the game is new enough, null with an install dialog when
	 * it is absent, and null with an upgrade dialog when it is older than the minimum.
	 */
	protected Intent getTargetGameIntent() {
		final int versionCode = findPackageVersion(gameAppPackageName);
		Intent targetGameIntent = null;
		if (versionCode == -1) {
			showGameNotFoundErrorAndQuit();
		} else {
			// we have a version of the game
			if (versionCode >= gameAppRequiredMinVersion) {
				// it's new enough
				targetGameIntent = createIntent(gameAppPackageName,
						gameAppClassName);
			} else {
				// we need to upgrade
				showUpgradeErrorAndQuit("Your version of " + gameAppName
						+ " is too old to run this pack. Click on the \"Upgrade "
						+ gameAppName + "\" button to upgrade it through "
						+ appStore.getAppStoreName()
						+ ", and run this pack again.", "Upgrade "
						+ gameAppName);
			}
		}
		return targetGameIntent;
	}

	/**
	 * Returns null when the pack cannot be read, and readPack has already shown an error dialog in
	 * that case.
	 */
	private Intent createIntent(final String targetGamePackageName,
			final String targetGameClassName) {
		// The explicit class name sends the intent to that one activity, and its action comes from
		// PACK_SEND.
		final Intent intent = new Intent(PackIntent.PACK_SEND.getAction());
		intent.setClassName(targetGamePackageName, targetGameClassName);
		intent.putExtra("packId", getPackId());
		final byte[] packBytes = readPack();
		if (packBytes == null) {
			return null;
		} else {
			intent.putExtra("pack", packBytes);
			return intent;
		}
	}

	private byte[] readPack() {
		try {
			// Reads the whole asset into memory, so it is sent in one extra.
			return MyStreams.readInByteArray(getAssets().open(getPackFileName()));
		} catch (IOException e) {
			showErrorAndQuit(e);
			return null;
		}
	}

	/**
	 * Returns true only when startActivity did not throw, and a null intent also gives false.
	 */
	final boolean sendDataToPowerVocab(Intent targetGameIntent) {
		boolean success = false;
		if (targetGameIntent != null) {
			try {
				startActivity(targetGameIntent);
				success = true;
			} catch (ActivityNotFoundException e) {
				showGameNotFoundErrorAndQuit();
			}
		}
		return success;
	}

	private void showGameNotFoundErrorAndQuit() {
		showUpgradeErrorAndQuit("To use this pack, you need " + gameAppName
				+ ", a free application that provides the engine to run "
				+ "these packs. Click on the " + "\"Get " + gameAppName
				+ "\" button below to download and install " + gameAppName
				+ " from " + appStore.getAppStoreName() + ".", "Get "
				+ gameAppName);
	}

	private void showErrorAndQuit(IOException e) {
		showErrorAndQuit("Pack contents are invalid. Please reinstall this pack from "
				+ appStore.getAppStoreName() + ".");
	}

	/**
	 * The Exit button dismisses the dialog and finishes the activity.
	 */
	private void showErrorAndQuit(String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("Internal Error");
		builder.setMessage(message);
		builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}

	/**
	 * NOOK_STORE gets a store-details action keyed by the EAN, and every other store value falls
	 * through to an ACTION_VIEW of the market URI.
	 */
	final Intent buildIntent() {
		Intent intent;
		switch (appStore) {
		case NOOK_STORE:
			intent = new Intent();
			intent.setAction("com.bn.sdk.shop.details");
			intent.putExtra("product_details_ean", nookDriverAppEan);
			break;
		case ANDROID_MARKET:
		default:
			intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(gameAppMarketUri));
			break;
		}
		return intent;
	}

	/**
	 * The positive button finishes even when no app can handle the store intent, because the
	 * exception is caught before dismiss and finish.
	 */
	private void showUpgradeErrorAndQuit(String message, String buttonText) {
		new AlertDialog.Builder(this).setTitle("Incompatible Version")
				.setMessage(message).setPositiveButton(buttonText,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								final Intent intent = buildIntent();
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									// no app can open the store; just quit
								}
								dialog.dismiss();
								finish();
							}
						}).setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								finish();
							}
						}).create().show();
	}
}
