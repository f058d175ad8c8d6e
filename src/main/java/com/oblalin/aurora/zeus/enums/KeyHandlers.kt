package com.oblalin.aurora.zeus.enums

/** The kinds of click a chat row reports to its screen. */
enum class KeyHandlers { COMMON_CLICK }
