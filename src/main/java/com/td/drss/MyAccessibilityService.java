/*
 * Spoken-feedback accessibility service that reads out click and focus events from the com.td.drss
 * package. onServiceConnected starts a TextToSpeech engine and registers the event filter; the
 * engine starts asynchronously and reports back through onInit, and onDestroy shuts it down.
 */
package com.td.drss;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.speech.tts.TextToSpeech;
import android.view.accessibility.AccessibilityEvent;

import java.util.Locale;

public class MyAccessibilityService extends AccessibilityService implements TextToSpeech.OnInitListener {
    private static final String  TAG                    = MyAccessibilityService.class.getSimpleName();
    AccessibilityServiceInfo     info;
    private TextToSpeech         mTts;
    boolean                      mTextToSpeechInitialized = false;

    @Override
    public void onServiceConnected() {  
        Common.writeConsole(TAG, "onServiceConnected");
        // The service itself is the init listener, so onInit runs once the engine finishes
        // starting.
        mTts = new TextToSpeech(getApplicationContext(), this);
        info = new AccessibilityServiceInfo();
        // Bitwise OR subscribes to both event types, and packageNames limits them to this app.
        info.eventTypes = AccessibilityEvent.TYPE_VIEW_FOCUSED | AccessibilityEvent.TYPE_VIEW_CLICKED;
        info.packageNames = new String[] { "com.td.drss" };
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        info.notificationTimeout = 100;
        setServiceInfo(info);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        final int eventType = event.getEventType();
        String eventText = null;
        switch (eventType) {
        case AccessibilityEvent.TYPE_VIEW_CLICKED:
            eventText = "Clicked: ";
            break;
        case AccessibilityEvent.TYPE_VIEW_FOCUSED:
            eventText = "Focused: ";
            break;
        }

        // A prefix plus the view's description: a click on a view described as "Search" becomes
        // "Clicked: Search", spoken with QUEUE_FLUSH so it cuts off any speech still playing.
        eventText = eventText + event.getContentDescription();

        // Speak the composed string back to the user.

        mTts.speak(eventText, TextToSpeech.QUEUE_FLUSH, null);
        Common.writeConsole(TAG, "eventText " + eventText);
    }

    @Override
    public void onInterrupt() {

    }

    public void onInit(int status) {
        // Called once the asynchronous text-to-speech initialization
        // completes.
        if (status == TextToSpeech.SUCCESS) {

            // Set preferred language to US english.
            // Note that a language may not be available, and the result will
            // indicate this.
            Locale language = Locale.US;
            mTts.setLanguage(language);
            // Set only after a successful start; any other status leaves it false.
            mTextToSpeechInitialized = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTts != null) {
            mTts.shutdown();
        }
    }
}
