/*
 * Maps Android key codes for the letter keys A to Z to the matching upper-case character, and
 * returns the char with code zero for every other key so callers can tell letters apart from other
 * keys.
 */
package com.talvenor.spellmeright.view;

import android.view.KeyEvent;

/**
 * Holds only a static lookup and keeps no state, so calls from any thread give the same result for
 * the same key code.
 */
final class KeyToChar {
    /**
     * Doesn't return spaces
     * @param keyCode
     * @return the upper case letter, or 0 if the key is not a letter
     */
    public static char getAsUpperCaseChar(int keyCode) {
        // Starting at code zero means any key code with no case below (digits, space, punctuation)
        // leaves ch unchanged, and callers must test for zero before treating the result as a
        // letter.
        char ch = 0;
        // Only the key code is checked, never shift or caps lock, so KEYCODE_Q gives 'Q' whether
        // or not shift was held, and no lower-case or accented character can come back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_A:
                ch = 'A';        break;
            case KeyEvent.KEYCODE_B:
                ch = 'B';        break;
            case KeyEvent.KEYCODE_C:
                ch = 'C';        break;
            case KeyEvent.KEYCODE_D:
                ch = 'D';        break;
            case KeyEvent.KEYCODE_E:
                ch = 'E';        break;
            case KeyEvent.KEYCODE_F:
                ch = 'F';        break;
            case KeyEvent.KEYCODE_G:
                ch = 'G';        break;
            case KeyEvent.KEYCODE_H:
                ch = 'H';        break;
            case KeyEvent.KEYCODE_I:
                ch = 'I';        break;
            case KeyEvent.KEYCODE_J:
                ch = 'J';        break;
            case KeyEvent.KEYCODE_K:
                ch = 'K';        break;
            case KeyEvent.KEYCODE_L:
                ch = 'L';        break;
            case KeyEvent.KEYCODE_M:
                ch = 'M';        break;
            case KeyEvent.KEYCODE_N:
                ch = 'N';        break;
            case KeyEvent.KEYCODE_O:
                ch = 'O';        break;
            case KeyEvent.KEYCODE_P:
                ch = 'P';        break;
            case KeyEvent.KEYCODE_Q:
                ch = 'Q';        break;
            case KeyEvent.KEYCODE_R:
                ch = 'R';        break;
            case KeyEvent.KEYCODE_S:
                ch = 'S';        break;
            case KeyEvent.KEYCODE_T:
                ch = 'T';        break;
            case KeyEvent.KEYCODE_U:
                ch = 'U';        break;
            case KeyEvent.KEYCODE_V:
                ch = 'V';        break;
            case KeyEvent.KEYCODE_W:
                ch = 'W';        break;
            case KeyEvent.KEYCODE_X:
                ch = 'X';        break;
            case KeyEvent.KEYCODE_Y:
                ch = 'Y';        break;
            case KeyEvent.KEYCODE_Z:
                ch = 'Z';        break;
        }
        return ch;
    }
}
