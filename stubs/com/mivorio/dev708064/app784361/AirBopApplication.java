/*
 * Stand-in for the push-service base application: the push service cannot be had here, so this is a
 * plain Application that lets the app's own code run.
 */
package com.mivorio.dev708064.app784361;

import android.app.Application;

public class AirBopApplication extends Application {
}
