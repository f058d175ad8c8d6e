package com.oblalin.aurora.commons.model.awareness_check

/** A content's awareness check: the question and its options. */
class AwarenessCheckResponse(val question: String?, val options: List<String>?)
