package testkit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What an activity's screen shows, as the start commands print it: its views, their texts, and which are hidden. */
public final class Screen {
    public static void print(Activity activity) {
        System.out.print("== " + activity.getClass().getSimpleName() + "\n" + of(activity.findViewById(android.R.id.content), ""));
    }

    public static String of(View view, String indent) {
        StringBuilder s = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) s.append(" \"").append(((TextView) view).getText()).append('"');
        if (view.getVisibility() != View.VISIBLE) s.append(" (hidden)");
        s.append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(of(((ViewGroup) view).getChildAt(i), indent + "  "));
        }
        return s.toString();
    }
}
