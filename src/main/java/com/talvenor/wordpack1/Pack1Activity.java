package com.talvenor.wordpack1;

import com.talvenor.pack.model.AppStore;
import com.talvenor.pack.model.PackType;
import com.talvenor.packbase.view.WordPackActivity;

/**
 * Example pack app's activity: sends pack 1 to the spelling game, which needs to be version 1 or
 * later.
 */
public final class Pack1Activity extends WordPackActivity {

	public Pack1Activity() {
		super(AppStore.ANDROID_MARKET, "Challenge Words Pack", PackType.SPELLING, 1, null);
	}

	@Override
	public int getPackId() {
		return 1;
	}
}
