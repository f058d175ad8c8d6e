package com.oblalin.aurora.commons.views.customtextview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import kotlin.math.abs

/** A floating button the user can drag along the screen; a tap without a drag is a click. */
class MovableFloatingActionButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    interface CustomClickListener {
        fun onClick(v: View?)
    }

    private var clickListener: CustomClickListener? = null
    private var downRawX = 0f
    private var downRawY = 0f
    private var offsetX = 0f
    private var offsetY = 0f

    fun setClickListener(listener: CustomClickListener?) {
        clickListener = listener
    }

    /** 2 while the user is subscribed to the assistant, 3 while not: shown as the activated state. */
    fun setIconState(state: Int) {
        isActivated = state == 2
    }

    /** 2 while a balloon view shows at the bottom: the button moves up above it; 3 back in place. */
    fun updatePosition(state: Int) {
        translationY = if (state == 2) -height.toFloat() else 0f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                offsetX = x - downRawX
                offsetY = y - downRawY
            }
            MotionEvent.ACTION_MOVE -> {
                x = event.rawX + offsetX
                y = event.rawY + offsetY
            }
            MotionEvent.ACTION_UP -> if (abs(event.rawX - downRawX) < TAP_SLOP && abs(event.rawY - downRawY) < TAP_SLOP) {
                performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        val handled = super.performClick()
        clickListener?.onClick(this)
        return handled
    }

    companion object {
        private const val TAP_SLOP = 10f
    }
}
