/*
 * Lets Robolectric create NativeActivity subclasses without loading a native library. Each
 * shadowed lifecycle method calls Activity's own implementation through a reflector, so
 * NativeActivity's native setup and teardown are skipped while Activity's bookkeeping still runs.
 */
package com.ralrera.motianlun;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Stands in for the Unity engine library that NativeActivity loads: its lifecycle goes straight to Activity's. */
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
    @RealObject NativeActivity real;

    @Implementation protected void onCreate(Bundle b) { reflector(ActivityReflector.class, real).onCreate(b); }
    @Implementation protected void onDestroy() { reflector(ActivityReflector.class, real).onDestroy(); }
    @Implementation protected void onPause() { reflector(ActivityReflector.class, real).onPause(); }
    @Implementation protected void onResume() { reflector(ActivityReflector.class, real).onResume(); }

    @ForType(android.app.Activity.class)
    interface ActivityReflector {
        @Direct void onCreate(Bundle b);
        @Direct void onDestroy();
        @Direct void onPause();
        @Direct void onResume();
    }
}
