/*
 * Supplies pack bytes from the "pack" extra of an intent, returning null when the intent has no
 * extras or no such key.
 */
package com.talvenor.rotogui.pack;

import android.content.Intent;
import android.os.Bundle;

import com.talvenor.pack.reader.PackReaderBase;

public class PackReaderIntent extends PackReaderBase {
	private final Intent intent;

	public PackReaderIntent(Intent intent) {
		this.intent = intent;
	}

	@Override
	public byte[] loadBytes() {
		Bundle extras = intent.getExtras();
		if (extras != null && extras.containsKey("pack")) {
			return intent.getByteArrayExtra("pack");
		} else {
			return null;
		}
	}
}
