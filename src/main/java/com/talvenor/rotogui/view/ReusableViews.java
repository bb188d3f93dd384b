/*
 * Builds and shows the app's stock dialogs from static helpers: about, terms, help, review or
 * practice notices, cross-sell offers, text-to-speech setup, reset confirmation and plain
 * messages. Dialogs that render a local HTML asset use MessageBox.Builder, and the rest use
 * AlertDialog.Builder; each helper creates the dialog and shows it at once. The three
 * showCrossSellDialog overloads all end in the five-argument version, which opens the store
 * listing through the globally configured app store. Any effect beyond closing the dialog comes
 * from a handler passed in by the caller or from the EULA buttons.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvenor.pack.model.PackType;
import com.talvenor.rotogui.R;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.PackInfo;
import com.codegoogle.presento.control.ViewType;
import com.rentaro.ads.AndroidAppStore;
import com.talvenor.pack.model.AppStore;

/**
 * Holds only static helpers; no state is kept between calls.
 */
public final class ReusableViews
{
    private static final String ABOUT_HELP_URL = "file:///android_asset/about.html";
    private static final String TOS_URL = "file:///android_asset/tos.html";

    public static void showAboutDialog(Activity activity)
    {
        // A null positive listener gives a button that only closes the dialog.
        new MessageBox.Builder(activity, ABOUT_HELP_URL)
                .setTitle(R.string.title_dialog_about)
                .setPositiveButton("Dismiss", null)
                .create()
                .show();
    }

    public static void showEulaDialog(final Activity activity, final AppConfigMutable ctlrAppConfig)
    {
        MessageBox.Builder builder = new MessageBox.Builder(activity, TOS_URL)
                .setTitle("Terms and Conditions");

        // Only when acceptance is still pending does the user get a choice: Accept records
        // acceptance through the config, and Decline finishes the whole activity. Otherwise the
        // terms are shown for reading with a single Ok button.
        if (ctlrAppConfig.needEulaAccept())
        {
            builder
                .setPositiveButton("Accept", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ctlrAppConfig.acceptCurrentEula();
                    }
                })
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        activity.finish();
                    }
                });
        }
        else
        {
            builder.setPositiveButton("Ok", null);
        }

        builder.create().show();
    }

    public static void showMadeNoMistakesDialog(Context context) {
        new AlertDialog.Builder(
            context)
        .setTitle("Nothing to Review")
        .setMessage(
                "You did not make any mistakes in this round!")
        .setPositiveButton("Dismiss", DialogDismissListener.INSTANCE)
        .create()
        .show();
    }

    public static void showReviewListEmptyDialog(Context context) {
        new AlertDialog.Builder(
            context)
        .setTitle("Nothing to Review")
        .setMessage(
                "Review list is empty. During learning sessions, you can mark a "
                    + GuiConfig.INSTANCE.questionTitle +" to be added to the review list. " +
                        "Mistakes made and entries skipped by you during game sessions will be " +
                        "automatically added to the review list.")
        .setPositiveButton("Dismiss", DialogDismissListener.INSTANCE)
        .create()
        .show();
    }

    public static void showPracticeListEmptyDialog(Context context) {
        new AlertDialog.Builder(
            context)
        .setTitle("Nothing to Practice")
        .setMessage(
                "Unable to start practice session. Nothing left to practice."
                )
        .setPositiveButton("Dismiss", DialogDismissListener.INSTANCE)
        .create()
        .show();
    }

    /**
     * The other help overload delegates here with the help URL and title resource taken from a
     * ViewType.
     */
    public static void showHelpDialog(Activity activity, String helpUrl, int helpTitleId) {
        new MessageBox.Builder(activity, helpUrl)
        .setTitle(helpTitleId)
        .setPositiveButton("Dismiss", null)
        .create()
        .show();
    }

    public static void showHelpDialog(Activity activity, ViewType viewType) {
        showHelpDialog(activity, viewType.getHelpUrl(), viewType.getHelpDialogTitle());
    }

    /**
     * Cross sell helper for a pack.
     */
    public static void showCrossSellDialog(Activity activity, AppStore appStore, final PackInfo packInfo)
    {
        // The store decides whether this string is a store URI or a Nook EAN; either way it is
        // passed to the final overload as its market URI.
        String marketUriOrNookEan = getMarketUriOrNookEan(appStore, packInfo);
        String message = "Click \"Get Pack\" to download " +
                "\"" + packInfo.getDisplayName() + "" + "\"" +
                " from Android Market.";
        String title = "Get " + packInfo.getDisplayName();
        String buttonText = "Get Pack";
        showCrossSellDialog(activity, marketUriOrNookEan, message, title, buttonText);
    }

    /**
     * Cross sell helper using the configured cross sell settings.
     */
    public static void showCrossSellDialog(final Activity activity)
    {
        // Every text and the target URI come from the global GUI config, so this variant takes no
        // pack.
        showCrossSellDialog(activity, GuiConfig.INSTANCE.crossSellUri,
                GuiConfig.INSTANCE.crossSellMessage, GuiConfig.INSTANCE.crossSellTitle,
                GuiConfig.INSTANCE.crossSellButtonText);
    }

    public static void showCrossSellDialog(final Activity activity,
            final String marketUri, String message, String title, String buttonText)
    {
        new AlertDialog.Builder(activity)
            .setMessage(message)
            .setTitle(title)
            .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The store used here is always the one in the global config, not the appStore
                    // given to the pack overload; that parameter only picks how the URI is looked
                    // up.
                    AndroidAppStore.showAppOnMarket(activity, GuiConfig.INSTANCE.appStore, marketUri);
                    dialog.dismiss();
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            }).create().show();
    }

    public static String getMarketUriOrNookEan(AppStore appStore, final PackInfo packInfo)
    {
        // The pack type comes from a static accessor rather than from the given pack; only the
        // pack id is read from packInfo.
        PackType packType = PackInfo.getPackType();
        int packId = packInfo.getPackId();
        if (appStore == AppStore.NOOK_STORE)
        {
            // For the Nook store the EAN is looked up in a map keyed by the pack type's string
            // form directly followed by the pack id, and the first element of the stored pair is
            // returned. For example, pack id 7 gives a key that ends in "7".
            return PackInfo.NOOK_EAN_MAP.get(packType.toString() + "" + packId).first;
        }
        else {
            // Other stores build their own market URI from the package context for this pack id.
            return appStore.getMarketUri(packType.getPackageContext(packId));
        }
    }

    public static void showInstallTtsDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog
            .Builder(activity)
            .setMessage("Configuration of the Text-to-Speech engine is invalid. Please follow the " +
                    "troubleshooting instructions given in help.")
            .setTitle("Audio Setup")
            .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            })
            .create();

        dialog.show();
    }

    /**
     * Meant to follow a spoken test phrase, so the user can judge whether the speech engine works.
     */
    public static void showConfirmValidTtsSetupDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog
            .Builder(activity)
            .setMessage("You should have heard \"Audio Enabled\" spoken by the Text-To-Speech Engine. " +
                    "If you did not hear anything, please follow the " +
                    "troubleshooting instructions given in help.")
            .setTitle("Audio Setup")
            .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            })
            .create();

        dialog.show();
    }

    public static void showResetToDefaultsDialog(Activity activity, DialogInterface.OnClickListener okHandler)
    {
        // Cancel and back-press both close the dialog without effect; only Confirm calls the
        // caller's handler, which is expected to do the actual reset.
        new AlertDialog.Builder(activity)
        .setCancelable(true)
        .setMessage("This operation will delete user data and restore application to its initial state. " +
                "You will start at level 1 with a score of 0.\n\n " +
                " Do you want to proceed?")
        .setTitle("Confirm Reset")
        .setNegativeButton("Cancel",  DialogDismissListener.INSTANCE)
        .setPositiveButton("Confirm", okHandler)
        .create()
        .show();
    }

    public static void showMessage(Activity activity, String message) {
        // The default handler only dismisses, so the message is purely informational.
        showMessage(activity, message, DialogDismissListener.INSTANCE);
    }

    public static void showMessage(Activity activity, String message, DialogInterface.OnClickListener okHandler) {
        new AlertDialog.Builder(activity)
        .setMessage(message)
        .setTitle("Message")
        .setCancelable(true)
        .setPositiveButton("Ok", okHandler)
        .create()
        .show();
    }
}
