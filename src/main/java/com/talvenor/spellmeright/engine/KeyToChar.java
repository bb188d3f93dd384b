/*
 * Translates an Android key code into the capital letter printed on that key, turning keyboard
 * presses into spelling input. It is a single static lookup with no state: each of the 26 letter
 * key codes has its own case, listed in the order of the QWERTY rows.
 */
package com.talvenor.spellmeright.engine;

import android.view.KeyEvent;

public class KeyToChar {

   public static char getAsUpperCaseChar(int keyCode) {
      // Zero (the NUL character) stays the result for any key that is not a letter, such as
      // digits, space or delete, so callers can test for 0 to ignore the key.
      char chr = 0;
      switch (keyCode) {
      case KeyEvent.KEYCODE_Q:
         chr = 'Q';
         break;
      case KeyEvent.KEYCODE_W:
         chr = 'W';
         break;
      case KeyEvent.KEYCODE_E:
         chr = 'E';
         break;
      case KeyEvent.KEYCODE_R:
         chr = 'R';
         break;
      case KeyEvent.KEYCODE_T:
         chr = 'T';
         break;
      case KeyEvent.KEYCODE_Y:
         chr = 'Y';
         break;
      case KeyEvent.KEYCODE_U:
         chr = 'U';
         break;
      case KeyEvent.KEYCODE_I:
         chr = 'I';
         break;
      case KeyEvent.KEYCODE_O:
         chr = 'O';
         break;
      case KeyEvent.KEYCODE_P:
         chr = 'P';
         break;
      case KeyEvent.KEYCODE_A:
         chr = 'A';
         break;
      case KeyEvent.KEYCODE_S:
         chr = 'S';
         break;
      case KeyEvent.KEYCODE_D:
         chr = 'D';
         break;
      case KeyEvent.KEYCODE_F:
         chr = 'F';
         break;
      case KeyEvent.KEYCODE_G:
         chr = 'G';
         break;
      case KeyEvent.KEYCODE_H:
         chr = 'H';
         break;
      case KeyEvent.KEYCODE_J:
         chr = 'J';
         break;
      case KeyEvent.KEYCODE_K:
         chr = 'K';
         break;
      case KeyEvent.KEYCODE_L:
         chr = 'L';
         break;
      case KeyEvent.KEYCODE_Z:
         chr = 'Z';
         break;
      case KeyEvent.KEYCODE_X:
         chr = 'X';
         break;
      case KeyEvent.KEYCODE_C:
         chr = 'C';
         break;
      case KeyEvent.KEYCODE_V:
         chr = 'V';
         break;
      case KeyEvent.KEYCODE_B:
         chr = 'B';
         break;
      case KeyEvent.KEYCODE_N:
         chr = 'N';
         break;
      case KeyEvent.KEYCODE_M:
         chr = 'M';
         break;
      }
      // Example: KEYCODE_A gives 'A', while KEYCODE_1 matches no case and gives 0.
      return chr;
   }
}
