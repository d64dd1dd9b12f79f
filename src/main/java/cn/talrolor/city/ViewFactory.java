/*
 * Deprecated hook that builds a View from a tag name, host view, context and attributes.
 */
package cn.talrolor.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

@Deprecated
public interface ViewFactory {
    public View onCreateView(View host, String name, Context context, AttributeSet attrs);
}
