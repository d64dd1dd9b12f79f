package cn.talrolor.city;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Names a view by its place in its window, for the click analytics: the classes from the root
 * down, each with its index among its parent's children, and the view's id name where it has one,
 * e.g. "DecorView/LinearLayout[0]/FrameLayout[1]/TextView[2]#title".
 */
public class ViewPathHelper {

    public static String getViewPath(View view) {
        if (view == null) {
            return "";
        }
        StringBuilder path = new StringBuilder();
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            String segment = current.getClass().getSimpleName();
            if (parent instanceof ViewGroup) {
                segment += "[" + ((ViewGroup) parent).indexOfChild(current) + "]";
            }
            path.insert(0, path.length() == 0 ? segment : segment + "/");
            current = parent instanceof View ? (View) parent : null;
        }
        if (view.getId() != View.NO_ID) {
            try {
                path.append('#').append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                path.append('#').append(view.getId());
            }
        }
        return path.toString();
    }
}
