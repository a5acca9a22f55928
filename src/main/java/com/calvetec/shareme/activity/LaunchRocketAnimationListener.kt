/*
 * An Animation.AnimationListener whose start, repeat and end callbacks all do nothing, so
 * attaching it adds no behaviour.
 */
package com.calvetec.shareme.activity

import android.view.animation.Animation

internal class LaunchRocketAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }
}
