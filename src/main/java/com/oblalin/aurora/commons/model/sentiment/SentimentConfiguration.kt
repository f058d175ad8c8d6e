package com.oblalin.aurora.commons.model.sentiment

/** Whether a content asks for sentiment, and the labels offered (custom ones included). */
class SentimentConfiguration(val enabled: Boolean, val labels: List<String>?)
