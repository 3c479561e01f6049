/*
 * Swallows touch input: onTouch returns true for every event, so each one counts as handled.
 */
package com.android.videopokercalculator

import android.view.MotionEvent
import android.view.View

// Consumes every touch event.
object ConsumeTouchListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
