package androidx.compose.material3

import androidx.compose.runtime.mutableStateOf

/** The app's bottom sheet state (com.google.firebase.b draws the sheet while it is visible); not part of Material3. */
class y5_2 {
    val isVisible = mutableStateOf(false)

    suspend fun show() {
        isVisible.value = true
    }

    suspend fun hide() {
        isVisible.value = false
    }
}
