/*
 * Posts a message to Twitter for the social connector, logging in first when no access token is
 * stored. postScoreAndMessage installs an auth listener and then either posts at once or starts
 * authorization, whose success callback posts the same message. Results and failures are shown to
 * the user as long toasts.
 */
package com.rentaro.client.social.twitter;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.codegoogle.twitterandroid.TwitterApp;
import com.codegoogle.twitterandroid.TwitterAuthListener;
import com.rentaro.client.social.SocialConnectorBase;
import com.rentaro.stats.Statistics;

public final class SocialConnectorTwitter extends SocialConnectorBase {

    final TwitterApp twitter;

    public SocialConnectorTwitter(final Activity activity, final Statistics stats,
                                  String twitterConsumerKey, String twitterSecret) {
        super(activity, stats, "Tweet?", "Tweet");
        twitter = new TwitterApp(activity, twitterConsumerKey,
                twitterSecret);
    }

    @Override
    protected final void postScoreAndMessage(final int score, final String message) {
        // The listener is set before authorize() so the login result reaches this message; a
        // failed login clears the token so the next attempt asks again.
        twitter.setListener(new TwitterAuthListener() {
            @Override
            public void onError(String value) {
                Toast.makeText(activity, "Login Failed", Toast.LENGTH_LONG).show();
                Log.e("TWITTER", value);
                twitter.resetAccessToken();
            }

            @Override
            public void onComplete(String value) {
                tweetWithValidAuth(twitter, message);
            }
        });

        if (twitter.hasAccessToken()) {
            tweetWithValidAuth(twitter, message);
        } else {
            twitter.authorize();
        }
    }

    final void tweetWithValidAuth(TwitterApp twitter, String message) {
        // Only failures whose message mentions "duplicate" get a toast; any other exception is
        // printed without telling the user.
        try {
            twitter.updateStatus(message);
            Toast.makeText(activity, "Tweeted: " + message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("duplicate")) {
                Toast.makeText(activity, "Tweet failed because of duplicates...", Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        }
    }

}
