/*
 * Hosts the game on Android. onCreate builds a dependency injector, applies any pack id sent by a
 * pack intent, and then calls setView, which wires user, message, match, app-data and push
 * services into a GameLobby and the GUI. The injector is the shared source of config, data store,
 * session controller and statistics for every later lifecycle method. onStop saves state, stops
 * statistics and unregisters push and the ring-mode receiver, and onRestart starts those three
 * again. The push client is set only by the registration task handed to the GUI, so onStop,
 * onRestart and onPause each check it for null first.
 */
package com.talvenor.rotogui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talvenor.pack.reader.ScrambleType;
import com.talvenor.pack.view.PackIntent;
import com.talvenor.rotogui.inject.AppModule;
import com.talvenor.rotogui.inject.ProviderSessionController;
import com.talvenor.rotogui.push.PushConfig;
import com.talvenor.rotogui.sounds.SoundsAndroid;
import com.talvenor.rotogui.view.AppGuiAndroid;
import com.talvenor.rotogui.view.GuiConfig;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.facebook.FacebookBase;
import com.talvenor.rotomem.inject.Injector;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.PackInfo;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.module.ProviderPackConfig;
import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.rentaro.GameDataWord;
import com.talvenor.rotomem.rentaro.GameStatesWord;
import com.talvenor.rotomem.rentaro.LobbyGameFactoryWord;
import com.talvenor.rotomem.rentaro.WordList;
import com.google.android.gcm.GCMRegistrar;
import com.rentaro.ads.definition.AndroidApp;
import com.talvenor.pack.model.AppStore;
import com.rentaro.appdata.AppDataService;
import com.rentaro.avatar.Avatars;
import com.rentaro.avatar.AvatarsAndroid;
import com.rentaro.facebook.android.FacebookAndroid;
import com.rentaro.facebook.android.FacebookGuiResources;
import com.rentaro.impl.net.ServerEnv;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameState;
import com.rentaro.match.MatchServiceAsync;
import com.rentaro.match.MatchServiceFactory;
import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.msg.MsgServiceFactory;
import com.rentaro.push.PushClient;
import com.rentaro.push.PushServiceAndroid;
import com.rentaro.shop.ShopPrefsBased;
import com.rentaro.stats.Statistics;
import com.rentaro.user.AuthStore;
import com.rentaro.user.UserServiceAsync;
import com.rentaro.user.UserServiceFactory;
import com.rentaro.view.control.ViewDeck;
import com.rentaro.view.control.ViewDeckAndroid;

/**
 * Platform specific activity base implementation.
 */
public class RotoGuiActivity extends Activity  {

    /**
     * Only passed through to the AppGuiAndroid built in createAppGui.
     */
    protected final AndroidApp currentApp;
    /**
     * Key shared by every service factory, the push service, the GUI and the AppModule.
     */
    protected final String appKey;
    /**
     * Supplies the push server base URL and is also passed to the GUI and the AppModule.
     */
    protected final ServerEnv env;
    /**
     * appGui, talvenor, views and lobby are assigned in setView and stay null until it has run.
     */
    protected AppGuiAndroid appGui;
    protected TalvenorAndroid talvenor;
    /**
     * Built in onCreate before setView, which reads from it, and used by every later lifecycle
     * method.
     */
    protected Injector injector;
    protected ViewDeck views;
    protected GameLobby lobby;
    // push client used receiving push notification
    PushClient pushClient;

    /**
     * The same store is handed to GCMIntentService and to every service built in setView.
     */
    public static final AuthStore AUTH_STORE = AuthStore.DEFAULT;
    public static final AppStore APP_STORE = AppStore.ANDROID_MARKET;

    private static final boolean ENABLE_TRACING = false;
    private final boolean fullVersion;
    private boolean debugMode;

    /**
     * Android creates activities through a no-argument constructor, so a subclass must pass these
     * values from its own no-argument constructor.
     */
    public RotoGuiActivity(final String appKey, final ServerEnv env, final boolean fullVersion, final boolean debugMode, final AndroidApp currentApp)
    {
        this.appKey = appKey;
        this.env = env;
        this.fullVersion = fullVersion;
        this.debugMode = debugMode;
        this.currentApp = currentApp;
    }

    @Override
    public void onCreate(final Bundle bundle)
    {
        // first try catches exception during create..
        try
        {
            // requestWindowFeature only takes effect before content is set, so this runs before
            // setView calls setContentView.
            setFullScreenNoTitleBar();

            super.onCreate(bundle);

            // The injector must exist before any config is read, because the pack check below and
            // setView both take their objects from it.
            this.injector = createAppModule().createInjector();
            final AppConfigMutable appConfig = injector.getInstance(AppConfigMutable.class);

            final Intent intent = getIntent();
            if (PackIntent.PACK_SEND.isMatchingIntentAction(intent.getAction()))
            {
                final Bundle extras = intent.getExtras();
                // The key is checked first, so packId is read only when the intent actually
                // carries it.
                if (extras != null && extras.containsKey("packId"))
                {
                    final int packId = extras.getInt("packId");
                    // setCurrentPack is called only when the id differs from the current pack.
                    // The pack loaded with the injector is then replaced by the one sent.
                    if (packId != appConfig.getCurrentPackId())
                    {
                        // With current pack 3 and a sent packId of 5, the config and the pack
                        // provider both switch to 5 and are saved; a sent id of 3 changes nothing.
                        appConfig.setCurrentPack(PackInfo.create(packId));
                        ((ProviderPackConfig) injector.getProvider(PackConfig.class)).setActivePack(packId);
                        // saveAppConfig writes the changed config and, when the config reports a
                        // changed pack id, reloads the session controller so it uses the new pack.
                        saveAppConfig();
                    }
                }
            }

            // setView assigns talvenor, so the sounds lookup below must come after it.
            setView();
            final SoundsAndroid soundsService = (SoundsAndroid)talvenor.getSounds();
            // Registered here and in onRestart, and unregistered in onStop.
            soundsService.registerRingModeChangeReciever();
        }
        catch (final Exception e)
        {
            // Any exception during creation is logged and shown to the user, and the activity is
            // finished instead of running half-built.
            Log.w("talvenor", "Unexpected error 135", e);
            ServiceLocator.getInstance().showAlert("Unexpected error 135: If this problem persists, please restart or reinstall the game");
            this.finish();
        }
    }

    public void setFullScreenNoTitleBar()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds the services, the game lobby and the GUI and installs them as the content view.
     */
    public void setView() {
      // Root view that ViewDeckAndroid fills with the GUI's views.
      LinearLayout layout = new LinearLayout(this);

      final Avatars avatars = new AvatarsAndroid();
      final UserServiceFactory userServiceFactory = new UserServiceFactory(this, appKey, AUTH_STORE);
      final UserServiceAsync userService = userServiceFactory.get();
      final MsgServiceFactory msgServiceFactory = new MsgServiceFactory(this, appKey, AUTH_STORE);
      final MsgServiceAsync msgService = msgServiceFactory.get();
      // The match service is built from the user and message services, so those two must be
      // created first.
      final MatchServiceAsync matchService = new MatchServiceFactory(appKey, AUTH_STORE, userService, msgService).get();
      AppDataService appDataService = new AppDataService(appKey, AUTH_STORE);
      final SessionController sessionController = injector.getInstance(SessionController.class);
      final GameSessionController gameSessionController = injector.getInstance(GameSessionController.class);
      final WordList wordlist = injector.getInstance(WordList.class);
      // One push service is shared by the lobby game factory and the registration task, so both
      // talk to the same push server.
      final PushServiceAndroid pushService = new PushServiceAndroid(env.pushServerBaseUrl, this, appKey, AUTH_STORE);
      final LobbyGameFactoryWord lobbyGameFactory = new LobbyGameFactoryWord(wordlist, sessionController, gameSessionController, pushService);
      final GameState[] completedGameStateCollection = GameStatesWord.all();
      // Completed-game states and the JSON adapter come from the word game, so the lobby handles
      // only word games.
      lobby = new GameLobby(userService, msgService, matchService, appDataService, avatars, new ShopPrefsBased(true), GameDataWord.JSON_ADAPTER, lobbyGameFactory, completedGameStateCollection);

      // Holds the Facebook client and sound service that onCreate, onStop, onRestart and
      // onActivityResult later read from it.
      talvenor = new TalvenorAndroid(this, GuiConfig.INSTANCE.facebookAppId);

      // The layout is installed as content before the GUI is created and attached to it through
      // the view deck.
      setContentView(layout);
      appGui = createAppGui(avatars, lobby, talvenor);
      this.views = new ViewDeckAndroid(this, layout, appGui);
      // The GUI receives the registration task, and pushClient stays null until the GUI runs it.
      appGui.start(views, new PushRegistrationTask(this, pushService, lobby));

      // Installed as a global instance so Facebook views elsewhere can find these drawable and
      // layout resource ids.
      FacebookGuiResources.setInstance(new FacebookGuiResources.Builder(this).
              setGenericAvatarImageResource(R.drawable.generic_avatar).
              setCloseImage(R.drawable.close).
              setFriendStatusImages(R.drawable.active,R.drawable.idle,R.drawable.offline).
              setFriendsListViewResources(R.layout.friend_list,R.id.friends_list).
              setFriendsViewResources(R.layout.list_row,R.id.empty,R.id.profile_pic,R.id.toptext,R.id.status_pic).
              build());
    }

    /**
     * Override this method to change how certain services are used by the controller.
     */
    protected AppGuiAndroid createAppGui(final Avatars avatars, final GameLobby lobby, final TalvenorAndroid talvenor)
    {
        // Hands the GUI every value this activity holds, including the injector, so an override
        // can swap the GUI without changing setView.
        return new AppGuiAndroid(this, env, appKey, AUTH_STORE, avatars, lobby, talvenor, APP_STORE, injector, fullVersion, debugMode, currentApp);
    }

    /**
     * Override this method to change the attributes of the application {@link AppModule}.
     */
    protected AppModule createAppModule()
    {
        // Scrambling is turned off through ScrambleType.NONE; a subclass can override this to
        // change the module.
        return new AppModule(this, appKey, env, true, true, false, true).useScrambleType(ScrambleType.NONE);
    }

    @Override
    protected void onStop()
    {
        // State is saved before the statistics and push services are shut down.
        saveState();
        injector.getInstance(Statistics.class).stop();
        // The device is unregistered only if the registration task has created a client.
        if(pushClient != null){
        	pushClient.unregisterDevice();
        }
        final SoundsAndroid soundsService = (SoundsAndroid)talvenor.getSounds();
        soundsService.unregisterRingModeChangeReciever();

        super.onStop();

    }

    /**
     * Called when playing the game and returning home or exiting.
     */
    protected void saveState()
    {
        // Called from onStop, so progress is saved whenever the activity leaves the screen.
        final AppConfigMutable appConfig = injector.getInstance(AppConfigMutable.class);
        final DataStore dataStore = injector.getInstance(DataStore.class);
        // The config is written only when it changed. The flag is then cleared so the next save
        // skips it. The session record and the lobby are written every time.
        if (appConfig.isChanged())
        {
            dataStore.saveAppConfig(appConfig);
            appConfig.clearChanged();
        }
        dataStore.save(this.injector.getInstance(SessionController.class).getSaveRecord(null));
        // The lobby persists its own data after the session record has been saved.
        lobby.persist();
    }

    public void resetToDefaults()
    {
        // After the store is reset, the session controller provider is reloaded so it stops
        // serving the old state.
        this.injector.getInstance(DataStore.class).reset();
        reloadAppConfig();
    }


    /**
     * Saves the configuration. Reloads the session controller only
     * if the current pack has changed.
     *
     */
    public void saveAppConfig()
    {
        final DataStore dataStore = this.injector.getInstance(DataStore.class);
        final AppConfigMutable appConfig = this.injector.getInstance(AppConfigMutable.class);
        final SessionController sessionController = this.injector.getInstance(SessionController.class);

        // The practice size is passed on before the changed flags are cleared below, because
        // clearChanged would hide it.
        if (appConfig.isPracticeSizeChanged() && sessionController!= null)
        {
            sessionController.setPracticeSize(appConfig.getPracticeSize());
        }

        if (appConfig.isChanged())
        {
            dataStore.saveAppConfig(appConfig);
            // Checked before clearChanged, because clearing would reset this flag too and the
            // reload would be skipped.
            if (appConfig.isCurrentPackIdChanged())
            {
                reloadAppConfig();
            }
            appConfig.clearChanged();
        }
    }

    public void reloadAppConfig()
    {
        // The cast requires the injector to register ProviderSessionController as the
        // SessionController provider; any other provider type throws ClassCastException.
        final ProviderSessionController sessionControllerProvider = (ProviderSessionController)this.injector.getProvider(SessionController.class);
        sessionControllerProvider.reload();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        // Invalidating the decor view forces the window to redraw for the new configuration.
        super.getWindow().getDecorView().invalidate();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // What onStop stopped starts again.
        injector.getInstance(Statistics.class).start();
        // Registration is repeated only when a client exists, matching the unregister call in
        // onStop.
        if (pushClient != null) {
            pushClient.registerDevice(lobby);
        }
        final SoundsAndroid soundsService = (SoundsAndroid)talvenor.getSounds();
        soundsService.registerRingModeChangeReciever();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }
    

    @Override
    protected void onPause()
    {	
    	
    	if (pushClient != null)
    	{
    		// Uses the same notification tag that GCMIntentService is built with, so only this
    		// app's last push notification is removed.
    		pushClient.cancelLastNotification(PushConfig.getNotificationTag());
    	}   
    	super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
      // The view deck handles the key first, and the default handling runs only when it returns
      // false.
      return views.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // request code of the Facebook authorization
        if(requestCode == FacebookBase.FACEBOOK_ACTIVITY_RESPONSE_CODE){
            FacebookAndroid facebook = (FacebookAndroid)talvenor.getFacebook();
            facebook.authorizeFacebookCallback(requestCode, resultCode, intent);
        }

    }
    
    @Override
    protected void onDestroy() {
      // Lets the GCM registrar release its resources using the application context, not the
      // activity.
      GCMRegistrar.onDestroy(this.getApplicationContext());
      super.onDestroy();
    }
}
