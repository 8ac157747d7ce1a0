/*
 * Hook an application plugin implements to run when the Application is created.
 */
package com.multi.sdk;

import android.app.Application;

public interface IApplicationListener {
    void onApplicationCreate(Application ctx);
}
