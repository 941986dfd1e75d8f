/*
 * Runs one step of Twitter's OAuth sign-in against the shared TwitterLogin. Without a verifier it
 * fetches and stores a request token. With one, it trades the stored request token for an access
 * token and then loads the user. Any failure is logged and gives false.
 */
package com.renrino.social;

import listen5.tech.task.QueuedTask;
import listen5.tech.util.Logger;

final class TwitterLoginTask extends QueuedTask {
    final TwitterLogin login;
    final String verifier;

    TwitterLoginTask(TwitterLogin login, String verifier) {
        super(login);
        this.login = login;
        this.verifier = verifier;
    }

    @Override
    protected final Boolean compute() {
        try {
            if (verifier == null) {
                login.requestToken = login.twitter.getOAuthRequestToken(TwitterLogin.CALLBACK_URL);
            } else {
                login.accessToken = login.twitter.getOAuthAccessToken(login.requestToken, verifier);
                login.user = login.twitter.verifyCredentials();
            }
            return true;
        } catch (Exception e) {
            Logger.logError("twitter sign-in", e);
            return false;
        }
    }
}
