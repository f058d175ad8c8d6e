package com.oblalin.aurora.utility.va

import networking.ServiceFactory
import networking.api_services.ZeusApiService
import networking.onSuccess
import prefs.AppPrefs

/** The virtual assistant's configuration as the tenant serves it. */
class VirtualAssistantConfig(val name: String?, val applicationId: String?, val tenantId: String?)

/** Fetches the virtual assistant's page and configuration into the settings the shell reads. */
class VirtualAssistantHelper {
    private fun api() = runCatching { ServiceFactory.create(ZeusApiService::class.java) }.getOrNull()

    fun fetchHtml() {
        api()?.getVirtualAssistantHtml()?.onSuccess {
            AppPrefs.primaryPrefs.edit().putString("virtual_assistant_html", it.string()).apply()
        }
    }

    fun loadConfig() {
        api()?.getVirtualAssistantConfig()?.onSuccess {
            AppPrefs.primaryPrefs.edit().putString("virtual_assistant_name", it.name)
                .putString("virtual_assistant_application_id", it.applicationId)
                .putString("virtual_assistant_tenant_id", it.tenantId).apply()
        }
    }
}
