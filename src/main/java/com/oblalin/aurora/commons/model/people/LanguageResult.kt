package com.oblalin.aurora.commons.model.people

data class Language(val code: String, val name: String)

/** The languages alerts can be translated to. */
data class LanguageResult(val listOfItems: List<Language>?)
