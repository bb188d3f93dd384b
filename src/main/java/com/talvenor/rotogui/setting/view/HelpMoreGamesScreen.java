/*
 * Shows a "More Games" list of every known app except the current one, and opens the store page of
 * the app that is tapped. createView fills a map from position to details and a matching array of
 * names in the same order. The adapter reads each row's icon and description from that map by
 * position, and the item listener maps a tapped position back through the same map.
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
import com.talvenor.rotogui.ads.AppsAndroidDetails;
import com.talvenor.rotogui.lobby.ListViewAdapter;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.ads.definition.AndroidApp;
import com.rentaro.ads.AndroidApps;
import com.rentaro.ads.AndroidAppStore;
import com.talvenor.pack.model.AppStore;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HelpMoreGamesScreen extends AndroidScreenBase {

  final AppStore appStore;
  private final AndroidApp currentApp;
  /**
   * This maps each list position to its app details and is shared by the adapter and the item
   * listener. Each createView call rewrites the keys from 0 and replaces earlier entries that have
   * the same key.
   */
  final Map<Integer, AppsAndroidDetails> apps = new HashMap<Integer, AppsAndroidDetails>();

  public HelpMoreGamesScreen(final Activity activity, final ViewDeck views,
      final AppStore appStore, final AndroidApp currentApp) {
    super(activity, ViewScreens.HELP_MORE_GAMES_SCREEN, views);
    this.appStore = appStore;
    this.currentApp = currentApp;
  }

  @Override
  public final View createView() {
    final List<AndroidApp> allApps = AndroidApps.getAll();
    final Map<AndroidApp, AppsAndroidDetails> allAppDetails = AppsAndroidDetails.getAll();
    // This size fits only when exactly one app has the current app's name; for example, 6 apps
    // give 5 slots.
    final String[] appNames = new String[allApps.size() - 1];
    int index = 0;

    for (final AndroidApp app : allApps) {
      // Apps are matched by name. The kept apps get consecutive indices from 0, so map keys, array
      // slots and list positions line up.
      if (!app.getAppName().equals(currentApp.getAppName())) {
        apps.put(index, allAppDetails.get(app));
        appNames[index] = app.getAppName();
        index++;
      }
    }

    final View view = LayoutInflater.from(activity).inflate(R.layout.list_view, null);
    ((TextView) view.findViewById(R.id.heading)).setText("More Games");
    final ListView listView = (ListView) view.findViewById(R.id.list_view);

    final ListViewAdapter arrayAdapter = new ListViewAdapter(view.getContext(),
        R.layout.list_view_row, listView, appNames, itemClickListener) {
      @Override
      protected void loadResourcesForPosition(final int position) {
        final AppsAndroidDetails app = apps.get(position);
        setResourcesForItem(app.iconResId, app.descriptionResId);
      }
    };
    listView.setDivider(null);
    listView.setAdapter(arrayAdapter);

    final Button back = (Button) view.findViewById(R.id.back);
    back.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View v) {
        views.pop();
      }
    });

    final Button help = (Button) view.findViewById(R.id.help);
    // The help button is hidden on this screen.
    help.setVisibility(View.GONE);

    return view;
  }

  /**
   * This is created during construction, before createView, but runs only on a tap, when apps has
   * already been filled.
   */
  private final OnItemClickListener itemClickListener = new OnItemClickListener() {
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view,
        final int position, final long id) {
      // The tapped position is looked up in apps, and that app's page is opened in the store given
      // to the constructor.
      final AndroidApp app = apps.get(position).app;
      AndroidAppStore.showAppOnMarket(activity, appStore, app);
    }
  };
}
