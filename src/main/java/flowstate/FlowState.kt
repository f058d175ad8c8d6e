package flowstate

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow
import uikit.bridge

/** The flow's latest value as a State, in compiled form (explicit composer). */
fun <T> collectFlowAsState(flow: StateFlow<T>, composer: Composer): State<T> = composer.bridge { flow.collectAsState() }
