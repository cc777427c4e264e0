package com.belrozo.ntv.analytic;

import com.belrozo.ntv.util.Logger;

import com.google.firebase.messaging.FirebaseMessagingService;

public class DreamFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        Logger.debug("DreamFirebaseMessagingService", "onNewToken:%s", s);
        // Forwards each refreshed push token to Adjust together with the context saved by
        // AdjustTracker.init.
        AdjustTracker.getInstance().setPushToken(s);
        super.onNewToken(s);
    }
}
