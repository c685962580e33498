/*
 * Builds Play Store addresses from the running app's package name and the publisher string, then
 * hands them to other apps through intents. One intent sends plain text, one views the app's store
 * page, and one views the publisher's developer page.
 */
package com.tools.doha;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares the app, opens its store page to rate it, and opens the store page of the publisher's
 * other apps.
 */
public class FeedbackPost {
    private static final String STORE = "https://play.google.com/store/apps/";

    private static String appPage(Activity activity) {
        return STORE + "details?id=" + activity.getPackageName();
    }

    void share(Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the app name, a newline, then the store address, so the address
        // always ends the text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n" + appPage(activity));
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);
    }

    void rateThisApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPage(activity))));
    }

    void moreapps(Activity activity) {
        // The publisher name is URI-encoded, so a space in it becomes %20 in the developer
        // address.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(STORE + "developer?id=" + Uri.encode(activity.getString(R.string.publisher)))));
    }
}
