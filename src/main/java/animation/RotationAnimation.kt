package animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/** Turns the view about its centre, once a second, until cancelAnimation. */
fun startRotation(view: View) {
    view.startAnimation(
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000L
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
    )
}

/** Stops the turn; the view's animation is null afterwards. */
fun cancelAnimation(view: View) {
    view.clearAnimation()
}
