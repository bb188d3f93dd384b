package com.rentaro.view.control;

/**
 * One screen of a ViewDeck. The same instance is reused each time it is shown, so start and
 * destroy may run many times.
 */
public abstract class ScreenBase {
	protected final ViewScreen viewScreen;
	protected final ViewDeck views;
	protected DeviceConfig deviceConfig;
	public ViewContext viewContext;
	
	protected ScreenBase(ViewScreen viewScreen, ViewDeck views) {
		this.viewScreen = viewScreen;
		this.views = views;
	}
	
	protected void init(DeviceConfig deviceConfig) {
		this.deviceConfig = deviceConfig;
	}
	
	public void start(ViewContext viewContext) {
		this.viewContext = viewContext;
	}
	
	public void destroy() {}
	
	protected void update(float delta) {}
	
	protected void paint(float delta) {}
	
	public ViewScreen getViewScreenType() {
		return viewScreen;
	}
	
	/**
	 * Pausing tears the screen down, and resume restarts it with the last context it was started
	 * with.
	 */
	protected void pause() {
		destroy();
	}
	
	protected void resume() {
		start(viewContext);
	}
	
    /**
   	 * Invoked when a key is released.
   	 *
   	 * @param keyCode key code of the released key
   	 * @param event the associated event.
   	 * @return true if the key was handled.
   	 */
   	public boolean onKeyUp(int keyCode, Object event) {
   		return false;
   	}
	
	@Override
	public String toString() {
		return viewScreen.toString();
	}
}
