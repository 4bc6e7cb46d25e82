/*
 * Keeps two static values, the language prefix and the entry index, that every screen reads and
 * writes, so a choice made on one screen is still there when the next screen opens in the same
 * process. The instance methods build the store, share and review intents and start them from
 * whichever activity is passed in.
 */
package com.telnero.rohanielaj;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds the chosen language prefix and entry index that all screens share, and hands the menu's
 * store and share intents to the system.
 */
public class Gas {

    // "en" or "ur", the prefix of every drawable name.
    private static String lang = "en";
    // The current entry, 0 to 41.
    private static int elajNo = 0;

    public static String getLang() {
        return lang;
    }

    public static void setLang(String lang) {
        Gas.lang = lang;
    }

    public static int getElajNo() {
        return elajNo;
    }

    /**
     * Stores any value as given, because the 0 to 41 range is not checked here.
     */
    public static void setElajNo(int elajNo) {
        Gas.elajNo = elajNo;
    }

    // Opens the app store's search for this publisher's apps.
    public void loadMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Telnero")));
    }

    // Offers the app's name and store link to any app that takes plain text.
    public void loadShare(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text is the app's label followed by a web store link, with the id taken from the
        // running package, so it always points at whatever package is installed.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser lets the user pick the target app each time, and its title comes from the
        // share string resource.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
    }

    // Opens this app's store page, where it can be reviewed.
    public void loadSubmitReview(Activity activity) {
        // The details page is keyed by the package name, the same id that the share link uses.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

}
