// Stand-in for PlayN's headless Android platform (playn.android.AndroidHeadlessPlatform), which no
// registry serves: a PlayN platform without graphics whose storage is the app's SharedPreferences,
// whose log is android.util.Log and whose invokeLater runs on the main thread.
package playn.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import playn.core.BatchImpl;
import playn.core.Log;
import playn.core.LogImpl;
import playn.core.PlayN;
import playn.core.Storage;
import playn.core.StubPlatform;

public class AndroidHeadlessPlatform extends StubPlatform {

  private static AndroidHeadlessPlatform instance;

  /**
   * Installs the platform for the activity's application. Calling it again for the same
   * application changes nothing.
   */
  public static synchronized void register(Activity activity) {
    Context app = activity.getApplicationContext();
    if (instance == null || instance.app != app) {
      instance = new AndroidHeadlessPlatform(app);
      PlayN.setPlatform(instance);
    }
  }

  private final Context app;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Storage storage;
  private final Log log = new LogImpl() {
    @Override
    protected void logImpl(Level level, String msg, Throwable e) {
      switch (level) {
      case DEBUG: android.util.Log.d("playn", msg, e); break;
      case INFO: android.util.Log.i("playn", msg, e); break;
      case WARN: android.util.Log.w("playn", msg, e); break;
      default: android.util.Log.e("playn", msg, e); break;
      }
    }
  };

  AndroidHeadlessPlatform(Context app) {
    this.app = app;
    final SharedPreferences prefs = app.getSharedPreferences("playn", Context.MODE_PRIVATE);
    storage = new Storage() {
      @Override
      public void setItem(String key, String data) {
        prefs.edit().putString(key, data).apply();
      }

      @Override
      public void removeItem(String key) {
        prefs.edit().remove(key).apply();
      }

      @Override
      public String getItem(String key) {
        return prefs.getString(key, null);
      }

      @Override
      public Batch startBatch() {
        return new BatchImpl(this);
      }

      @Override
      public Iterable<String> keys() {
        return new ArrayList<String>(prefs.getAll().keySet());
      }

      @Override
      public boolean isPersisted() {
        return true;
      }
    };
  }

  @Override
  public Type type() {
    return Type.ANDROID;
  }

  @Override
  public Storage storage() {
    return storage;
  }

  @Override
  public Log log() {
    return log;
  }

  @Override
  public void invokeLater(Runnable runnable) {
    mainHandler.post(runnable);
  }
}
