/*
 * Text-to-speech contract; the two codes tell a normal installation check from a silent one.
 */
package com.talvenor.rotomem.model;

import java.util.Locale;

public interface SpeechEngine {

    int TTS_INSTALLATION_CHECK_CODE = 6;
    int TTS_INSTALLATION_SILENT_CHECK_CODE = 5;

    void setupSpeechEngine();

    void shutdown();

    void speak(String text);

    void tryEnablingSpeech(boolean silentTest);

    void switchLanguage(Locale locale);

    boolean isSpeechEnabled();

}
