package com.oblalin.aurora.commons.model.va

/** The external virtual assistant of the tenant. */
class ExternalVirtualAssistantDetails(val botName: String?)
