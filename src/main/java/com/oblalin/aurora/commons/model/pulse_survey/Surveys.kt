package com.oblalin.aurora.commons.model.pulse_survey

/** The survey listing: the surveys open to the user. */
class Surveys(val surveys: List<Survey>?)

/** A survey of the listing; windowClosesAt is an ISO-8601 instant. */
class Survey(val id: String, val name: String, val isNew: Boolean, val windowClosesAt: String?) {
    /** Whole days until the window closes, as the listing computes them. */
    var surveyClosedInDays: Int? = null
}

/** A survey's answers, by question id. */
class SurveySubmissionRequest(val answers: Map<String, String>)

class SurveyResponse
