/*
 * Fetches a connector's login URL from the zeus service and publishes it through connectorUrl.
 * fetchConnectorUrl starts an asynchronous call, and the callback then sets the value.
 */
package com.oblalin.aurora.profile.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import networking.ServiceFactory
import networking.api_services.ZeusApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The user's profile: connectorUrl is the login URL of a custom connector, null when none could be had. */
class ProfileViewModel : ViewModel() {
    val connectorUrl = MediatorLiveData<String?>()

    fun fetchConnectorUrl(id: String) {
        // Each call starts a new request. If several are running, whichever answer arrives last
        // sets connectorUrl.
        ServiceFactory.create(ZeusApiService::class.java).getConnectorUrl(id).enqueue(object : Callback<Map<String, String>> {
            override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) {
                // A null body, as Retrofit gives for an unsuccessful response, or a body without a
                // "url" key yields null, the same as a failure.
                connectorUrl.value = response.body()?.get("url")
            }

            override fun onFailure(call: Call<Map<String, String>>, error: Throwable) {
                // A failed call also clears a URL from an earlier fetch.
                connectorUrl.value = null
            }
        })
    }
}
