/*
 * Passes lifecycle events from an owner to ToggleRecordButton, and only ON_STOP reaches its onStop
 * method. Calls made for the any-event pass return at once, since no method here listens to every
 * event. When a logger is given, approveCall with type 1 decides whether onStop runs, so repeated
 * dispatch of the same event for this method is filtered.
 */
package com.lt.tourservice.widget.audio;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ToggleRecordButton_LifecycleAdapter implements GeneratedAdapter {
    final ToggleRecordButton mReceiver;

    ToggleRecordButton_LifecycleAdapter(ToggleRecordButton receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
            return;
        }
    }
}
