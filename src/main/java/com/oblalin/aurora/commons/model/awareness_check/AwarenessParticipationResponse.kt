package com.oblalin.aurora.commons.model.awareness_check

/** Whether the user took part in a content's awareness check, and the answer given. */
class AwarenessParticipationResponse(val participated: Boolean, val answer: String?)
