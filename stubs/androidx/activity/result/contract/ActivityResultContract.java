package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

/** Stand-in for AndroidX's ActivityResultContract: how to start an activity and read its result. */
public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}
