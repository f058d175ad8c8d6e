package com.oblalin.aurora.commons.model.awareness_check

/** A user's answer to an awareness check. */
class AwarenessCheckSubmitResponse(val answer: String?)
