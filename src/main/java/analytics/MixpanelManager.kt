package analytics

import android.util.Log
import com.oblalin.aurora.commons.mix_panel.core.MixPanelEvents
import org.json.JSONObject

/** Stand-in for the analytics service: events are logged, not sent. */
class MixpanelManager {
    fun track(event: MixPanelEvents, props: JSONObject) {
        Log.i("MixpanelManager", "${event.name} $props")
    }
}
