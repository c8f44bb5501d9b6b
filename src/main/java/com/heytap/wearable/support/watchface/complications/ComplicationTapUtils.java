/*
 * Turns a complication's tap action into an Intent to start. It returns null when there is no
 * data, no action, or when a named package has no launch activity.
 */
package com.heytap.wearable.support.watchface.complications;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

/**
 * Builds the intent that a tap on a complication starts from the data's tap action: a component
 * "pkg/cls", a package "pkg:pkg" (its launch activity), or else an intent action.
 */
public class ComplicationTapUtils {
    public static final String TAG = "ComplicationTapUtils";

    private ComplicationTapUtils() {
    }

    public static Intent buildTapIntent(Context context, ComplicationData data) {
        if (data == null) {
            return null;
        }
        String tapAction = data.getTapAction();
        if (TextUtils.isEmpty(tapAction)) {
            SdkDebugLog.w(TAG, "[buildTapIntent] no tap action");
            return null;
        }
        Intent intent;
        // The package prefix is tested first, then a slash selects the component form, and
        // anything else is used as an intent action. For example, "com.example/.Main" becomes
        // component com.example.Main, with unflattenFromString expanding the leading dot.
        if (tapAction.startsWith(ComplicationData.TAP_ACTION_PKG_PREFIX)) {
            String packageName = tapAction.substring(ComplicationData.TAP_ACTION_PKG_PREFIX.length());
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                SdkDebugLog.w(TAG, "[buildTapIntent] no launch activity in " + packageName);
                return null;
            }
        } else if (tapAction.contains("/")) {
            intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString(tapAction));
        } else {
            intent = new Intent(tapAction);
        }
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
