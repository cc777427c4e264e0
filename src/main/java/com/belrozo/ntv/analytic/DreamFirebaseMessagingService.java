/*
 * Receives each new Firebase Cloud Messaging registration token, logs it and passes it to Adjust
 * as the push token before the default handling runs.
 */
package com.belrozo.ntv.analytic;

import com.belrozo.ntv.util.Logger;

import com.google.firebase.messaging.FirebaseMessagingService;

public class DreamFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        Logger.debug("DreamFirebaseMessagingService", "onNewToken:%s", token);
        AdjustTracker.getInstance().setPushToken(token);
        super.onNewToken(token);
    }
}
