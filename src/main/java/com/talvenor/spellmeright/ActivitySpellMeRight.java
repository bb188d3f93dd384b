/*
 * Configures push and Facebook in a static block, then builds the base activity with its app key
 * and the server environment. Two factory overrides supply the parts: a GUI whose game screen is a
 * SpellingQuizScreen, and a module whose quiz creator uses QuizEntryCreatorSpelling with no
 * scrambling. Key listeners registered at run time see each key-up before the base class does.
 */
package com.talvenor.spellmeright;

import android.view.KeyEvent;
import android.view.View;

import com.talvenor.rotogui.RotoGuiActivity;
import com.talvenor.rotogui.TalvenorAndroid;
import com.talvenor.rotogui.inject.AppModule;
import com.talvenor.rotogui.push.PushConfig;
import com.talvenor.rotogui.view.AppGuiAndroid;
import com.talvenor.rotogui.view.GuiConfig;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.engine.QuizCreator;
import com.talvenor.rotomem.facebook.FacebookBase;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.QuizCreatorCycleAllOptions;
import com.talvenor.rotomem.model.QuizTimer;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.module.AppModuleRotomem;
import com.talvenor.rotomem.module.ProviderQandAList;
import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.pack.reader.ScrambleType;
import com.talvenor.spellmeright.engine.QuizEntryCreatorSpelling;
import com.talvenor.spellmeright.view.SpellingQuizScreen;
import com.rentaro.ads.AndroidApps;
import com.rentaro.avatar.Avatars;
import com.rentaro.impl.net.ServerEnv;
import com.rentaro.lobby.GameLobby;
import com.rentaro.view.control.ScreenBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Spell Me Right activity: the shared game GUI with the spelling quiz as its game screen.
 * Key-up events go to the registered key listeners first.
 */
public class ActivitySpellMeRight extends RotoGuiActivity {

    public static final String APP_KEY = "spellmeright";

    static {
        // Runs once, when the class loads and before any instance exists. The Facebook name and id
        // come from GuiConfig.INSTANCE.
        PushConfig.configure(APP_KEY, "com.talvenor.spellmeright", "spellmeright",
                R.drawable.spell_me_right, R.string.app_name, ActivitySpellMeRight.class);
        FacebookBase.configure(GuiConfig.INSTANCE.appName, GuiConfig.INSTANCE.facebookAppId);
    }

    /**
     * CopyOnWriteArrayList lets a listener register or deregister during onKeyUp without a
     * ConcurrentModificationException. The loop keeps iterating the snapshot taken when it began.
     */
    private final List<View.OnKeyListener> keyListeners = new CopyOnWriteArrayList<View.OnKeyListener>();

    public ActivitySpellMeRight() {
        super(APP_KEY, ServerEnv.fromSetting(), true, false, AndroidApps.SPELL_ME_RIGHT);
    }

    public void registerKeyListener(View.OnKeyListener listener) {
        keyListeners.add(listener);
    }

    public void deregisterKeyListener(View.OnKeyListener listener) {
        // Removing a listener that was never registered has no effect.
        keyListeners.remove(listener);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Listeners are asked in registration order, and the first that returns true consumes the
        // event, so later listeners and the base class never see it. Each listener receives the
        // window's decor view as its view.
        for (View.OnKeyListener listener : keyListeners) {
            if (listener.onKey(getWindow().getDecorView(), keyCode, event)) {
                return true;
            }
        }
        // Reached when no listener is registered or none consumed the event.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The shared GUI, with the spelling quiz as its game screen. Practice, review, statistics and
     * word packs stay offered.
     */
    @Override
    protected AppGuiAndroid createAppGui(final Avatars avatars, final GameLobby lobby, final TalvenorAndroid talvenor) {
        return new AppGuiAndroid(this, env, appKey, AUTH_STORE, avatars, lobby, talvenor, APP_STORE, injector,
                false, true, currentApp) {
            @Override
            public ScreenBase createGameScreen() {
                // Each call builds a new screen and asks the injector again for the database, the
                // session controllers and the sounds.
                return new SpellingQuizScreen(activity, views, injector.getInstance(QandADb.class),
                        injector.getInstance(SessionController.class),
                        injector.getInstance(GameSessionController.class), appAndroid.getSounds());
            }
        };
    }

    /**
     * The module of RotoGuiActivity, with the same attributes, whose quiz entries are spelling
     * entries. Levels unlock one by one: the word database is not built as spellings-active, which
     * would unlock every level at once and leave the statistics without figures.
     */
    @Override
    protected AppModule createAppModule() {
        // useScrambleType is chained on the new module, so the module returned carries
        // ScrambleType.NONE.
        return new AppModule(this, appKey, env, true, true, false, true) {
            @Override
            protected AppModuleRotomem createAppModuleRotomem(ProviderQandAList qaListProvider,
                    Provider<QuizTimer> timerProvider, DataStore dataStore, AppConfigMutable appConfig) {
                // isWordList, levelSize and qaActive come from the enclosing AppModule and pass
                // through unchanged; only the last two flags are set here.
                return new AppModuleRotomem(isWordList, qaListProvider, timerProvider, dataStore,
                        appConfig, levelSize, qaActive, false, true) {
                    @Override
                    protected Provider<QuizCreator> createProviderQuizCreator(final Provider<QandADb> qandADbProvider) {
                        return new Provider<QuizCreator>() {
                            @Override
                            public QuizCreator get() {
                                // Each get builds a new creator and reads the QandADb from its
                                // provider at that moment, so each quiz uses the database current
                                // then. The timer is passed as a provider, not as a timer.
                                return new QuizCreatorCycleAllOptions(qandADbProvider.get(),
                                        new QuizEntryCreatorSpelling(), timerProvider);
                            }
                        };
                    }
                };
            }
        }.useScrambleType(ScrambleType.NONE);
    }
}
