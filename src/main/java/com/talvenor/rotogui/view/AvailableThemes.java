/*
 * Lists the selectable UI themes, each pairing a style resource with the name shown to the user.
 * getAsDisplayNames builds the list of names for a picker, and fromDisplayName maps a chosen name
 * back to its theme.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotogui.R;

public enum AvailableThemes {
    BATTERY_SAVER_THEME(R.style.BatterSaverTheme, "Battery Saver"),
    BLACK_ON_GREEN_THEME(R.style.FlashCardTheme, "Black on Green");

    private final int resId;
    private final String displayName;

    public final int getResId() {
        return resId;
    }

    public final String getDisplayName() {
        return displayName;
    }

    AvailableThemes(int resId, String displayName) {
        this.resId = resId;
        this.displayName = displayName;
    }

    /**
     * Names come out in declaration order, so index i of the result matches values()[i]; here
     * index 0 is "Battery Saver" and index 1 is "Black on Green".
     */
    public static String[] getAsDisplayNames() {
        AvailableThemes[] availableThemes = AvailableThemes.values();
        String[] themeNames = new String[availableThemes.length];

        for (int i = 0; i < availableThemes.length; i++) {
            themeNames[i] = availableThemes[i].displayName;
        }
        return themeNames;
    }

    /**
     * The match is exact and case-sensitive. For example, "Battery Saver" returns
     * BATTERY_SAVER_THEME, while "battery saver" or null throws IllegalStateException.
     */
    public static AvailableThemes fromDisplayName(String selectedDisplayName) {
        AvailableThemes[] availableThemes = AvailableThemes.values();

        for(AvailableThemes theme : availableThemes){
            if (theme.getDisplayName().equals(selectedDisplayName)) {
                return theme;
            }
        }
        throw new IllegalStateException("Invalid theme: " + selectedDisplayName);
    }
}
