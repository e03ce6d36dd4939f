package app.imageload

import android.animation.ObjectAnimator
import android.view.View

/** Slides a view along the X axis (the spec view's detail panel). */
object ViewAnimations {
    fun animateTranslationX(view: View, from: Float, to: Float, duration: Long) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to).setDuration(duration).start()
    }
}
