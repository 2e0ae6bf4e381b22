package app.ui.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/** Grows or shrinks view's layout width from one value to another over the animation's duration. */
class WidthAnimation(private val view: View) : Animation() {

    private var fromWidth = 0
    private var toWidth = 0

    fun setRange(fromWidth: Int, toWidth: Int) {
        this.fromWidth = fromWidth
        this.toWidth = toWidth
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        view.layoutParams.width = (fromWidth + (toWidth - fromWidth) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
