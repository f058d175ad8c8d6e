package com.oblalin.aurora.commons.mix_panel.core

/** The analytics events the app tracks. */
enum class MixPanelEvents {
    startSurvey
}
