package com.rentaro.impl.playn;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Platform services (alerts, background work, time, exit) behind one process-wide instance. The
 * platform registers its own subclass at start, before any service is used.
 */
public abstract class ServiceLocator {

  private static ServiceLocator instance;

  private final List<SystemExitHook> systemExitHooks = new ArrayList<SystemExitHook>();

  public static void register(ServiceLocator serviceLocator) {
    instance = serviceLocator;
  }

  public static ServiceLocator getInstance() {
    return instance;
  }

  public abstract <T> Queue<T> newConcurrentQueue();

  public abstract void showAlert(String message);

  public abstract void showLengthyAlert(String header, String message);

  public abstract void sleep(long milliseconds);

  /**
   * Runs the runnable off the calling thread after delayMillis.
   */
  public abstract void runAsync(Runnable runnable, long delayMillis);

  public void runAsync(Runnable runnable) {
    runAsync(runnable, 0);
  }

  /**
   * Wall-clock time in milliseconds since the epoch.
   */
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  /**
   * Base url of the page hosting the game; only a browser has one.
   */
  public String getHostPageBaseUrl() {
    return "";
  }

  public synchronized void registerSystemExitHook(SystemExitHook hook) {
    systemExitHooks.add(hook);
  }

  /**
   * Runs every registered hook, in registration order. Subclasses then end the app.
   */
  public void systemExit() {
    List<SystemExitHook> hooks;
    synchronized (this) {
      hooks = new ArrayList<SystemExitHook>(systemExitHooks);
    }
    for (SystemExitHook hook : hooks) {
      hook.onSystemExit();
    }
  }

  /**
   * Work to do before the app exits, such as saving state.
   */
  public interface SystemExitHook {
    void onSystemExit();
  }
}
