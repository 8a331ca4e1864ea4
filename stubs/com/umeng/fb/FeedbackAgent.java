// Stand-in for the feedback service: starts an Intent for its feedback screen.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
    public static final String ACTION = "com.umeng.fb.FEEDBACK";
    final Context context;

    public FeedbackAgent(Context context) { this.context = context; }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(ACTION).setPackage(context.getPackageName()));
    }
}
