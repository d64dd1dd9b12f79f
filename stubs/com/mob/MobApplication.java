package com.mob;

import android.app.Application;

/** Stand-in for the MobTech SDK's Application base class. */
public class MobApplication extends Application {
}
