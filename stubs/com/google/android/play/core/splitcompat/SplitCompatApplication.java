// Stand-in for Play Core's SplitCompatApplication: the on-demand modules are built into this one
// app, so it is a plain Application.
package com.google.android.play.core.splitcompat;

import android.app.Application;

public class SplitCompatApplication extends Application {}
