/*
 * Keeps a stack of screens whose top alone gets key, update and paint calls. Screens come from the
 * provider by identifier. push pauses the old top and starts the new one, and in ScreenBase pause
 * calls destroy while resume calls start again with the saved context. Popping the last screen
 * while resumeTop is true calls ServiceLocator.getInstance().systemExit.
 */
package com.rentaro.view.control;

import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.common.debug.MyPreconditions;

import java.util.LinkedList;

public class ViewDeck {
	protected final ViewScreenProvider views;
	protected final DisplayStack<ScreenBase> displayStack;

	public ViewDeck(ViewScreenProvider views) {
		displayStack = new DisplayStack<ScreenBase>();
		this.views = views;
	}

	/**
	 * Invoked when a key is released.
	 *
	 * @param keyCode key code of the released key
	 * @param event the associated event.
	 * @return true if the top screen handled the key.
	 */
	public boolean onKeyUp(int keyCode, Object event) {
		return displayStack.isEmpty() ? false : displayStack.peek().onKeyUp(keyCode, event);
	}
	
	/**
	 * Swaps the top screen: pop(false) destroys it without resuming the one beneath or exiting,
	 * then the new screen starts without pausing anything.
	 */
	public void replace(ViewScreen viewScreen, ViewContext viewContext) {
		pop(false);
		push(viewScreen, viewContext, false);
	}

	public void push(ViewScreen viewScreen, ViewContext viewContext) {
		push(viewScreen, viewContext, true);
	}
	
	/**
	 * A null context becomes an empty one so every started screen gets a non-null viewContext.
	 */
	private void push(ViewScreen viewScreen, ViewContext viewContext, boolean pauseTop) {
		if (viewContext == null) {
			viewContext = new ViewContext();
		}
		ScreenBase view = views.get(viewScreen);
		MyPreconditions.checkNotNull(view);
		if (pauseTop && !displayStack.isEmpty()) {
			pauseTop();
		}
		displayStack.push(view);
		startTop(viewContext);
	}
	
	protected void pauseTop() {
		displayStack.peek().pause();
	}
	
	protected void resumeTop() {
		displayStack.peek().resume();
	}
	
	protected void startTop(ViewContext viewContext) {
		displayStack.peek().start(viewContext);
	}
	
	protected void destroyTop() {
		displayStack.pop().destroy();
	}
	
	public void pop() {
		pop(true);
	} 
	
	public void popUntil(ViewScreen viewScreen) {
		popUntil(viewScreen, true);
	}
	
	public void popUntil(ViewScreen viewScreen, boolean resumeTop) {
		// ViewScreen has no equals, so the match is by instance. If none matches, the whole deck
		// is emptied without exiting and nothing is resumed.
		while (!displayStack.isEmpty() && displayStack.peek().getViewScreenType() != viewScreen) {
			pop(false);
		}
		if (resumeTop && !displayStack.isEmpty()) {
			resumeTop();
		}
	}
	
	/**
	 * Example: with one screen, the back key in AndroidScreenBase calls pop(), which destroys it,
	 * finds the deck empty and exits. Calling pop(true) on an already empty deck exits as well.
	 */
	public void pop(boolean resumeTop) {
		if (!displayStack.isEmpty()) {
			destroyTop();
			if (resumeTop && !displayStack.isEmpty()) {
				resumeTop();
			}
		}
		if (resumeTop && displayStack.isEmpty()) {
			ServiceLocator.getInstance().systemExit();
		}
	}
	
	/**
	 * Returns null when the deck is empty.
	 */
	public ScreenBase peek() {
		return displayStack.peek();
	}

	public void update(float delta) {
		if (!displayStack.isEmpty()) {
			displayStack.peek().update(delta);
		}
	}

	public void paint(float delta) {
		if (!displayStack.isEmpty()) {
			displayStack.peek().paint(delta);
		}
	}

	@Override
	public String toString() {
		return displayStack.toString();
	}
	
	/**
	 * LinkedList whose head is the top. pop throws NoSuchElementException when empty, while peek
	 * returns null, so callers check isEmpty first.
	 */
	public static final class DisplayStack<E> {
		private final LinkedList<E> stack;
		
		protected DisplayStack() {
			stack = new LinkedList<E>();
		}
		
		public final void push(E screenView) {
			stack.addFirst(screenView);
		}
		
		public final E pop() {
			return stack.removeFirst();
		}
		
		public final E peek() {
			return stack.isEmpty() ? null : stack.getFirst();
		}
		
		public final boolean isEmpty() {
			return stack.isEmpty();
		}
		
		@Override
		public final String toString() {
			return stack.toString();
		}
	}
}
