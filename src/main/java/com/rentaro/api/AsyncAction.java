package com.rentaro.api;

/**
 * Runnable that reports its outcome through onTermination. The flags are volatile because
 * termination may be requested from another thread.
 */
public class AsyncAction<T> implements Runnable {

    private volatile boolean terminated;

    private volatile boolean terminationRequested;

    protected final String appKey;

    private final ActionCallback<T> callback;

    /**
     * @param appKey a unique developer key that has been registered with
     *        rentaro
     * @param callback a callback interface implementation
     */
    public AsyncAction(String appKey, ActionCallback<T> callback) {
        this.appKey = appKey;
        this.callback = callback;
    }

    /**
     * Requests termination of this action.
     */
    public void requestTermination() {
        this.terminationRequested = true;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Clears both flags so a previously terminated action can run again.
        this.terminationRequested = false;
        this.terminated = false;
    }

    /**
     * @param e Exception
     * @param error error
     */
    public final <ER extends Enum> void onTermination(Throwable e, ER error) {
        String code = null;
        if (error == null) {
            code = null;
        } else {
            code = error.toString();
        }
        // A failure reported this way always carries a null result.
        onTermination(null, e, code);
    }

    /**
     * @param result object encapsulating result of finished action. For some
     *        actions this value can be {@code null} even if no error happened.
     * @param e Exception
     * @param error error
     */
    public void onTermination(T result, Throwable e, String error) {
        // Terminating also sets terminationRequested, so anything checking isTerminationRequested
        // stops.
        terminated = true;
        terminationRequested = true;
        if (callback != null) {
            // Either an exception or an error string alone counts as failure. With a null
            // callback, the outcome is kept only in the flags.
            if ((e != null) || (error != null)) {
                callback.onFailure(error, e);
            } else {
                callback.onSuccess(result);
            }
        }
    }

    /**
     * @return true if execution should be stopped
     */
    protected boolean isTerminationRequested() {
        return terminationRequested;
    }

    /**
     * @return a callback that terminates this action with the reported outcome.
     */
    protected ActionCallback<T> getCallback() {
        // onFailure is overridden so failures reach onTermination as failures. ActionCallback's
        // default would turn them into a null success.
        return new ActionCallback<T>() {

            @Override
            public void onSuccess(T result) {
                onTermination(result, null, null);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                onTermination(null, e, msg);
            }
        };
    }

    /**
     * @return true if the termination of this action was effected
     */
    public boolean isTerminated() {
        return terminated;
    }
}
