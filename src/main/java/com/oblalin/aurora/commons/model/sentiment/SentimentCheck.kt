package com.oblalin.aurora.commons.model.sentiment

/** A user's sentiment about a content: the label chosen. */
class SentimentCheck(val sentiment: String?)
