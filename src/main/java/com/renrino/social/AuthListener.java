/*
 * Result callbacks for a sign-in; TwitterLogin passes the tokens in a Bundle on success.
 */
package com.renrino.social;

import android.os.Bundle;

public interface AuthListener {
    void onAuthComplete(Bundle values);

    void onAuthFailed();
}
