package connect

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import networking.ServiceFactory
import networking.api_services.ZeusApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A server call behind a view model: a value set on request is sent with call, and load answers
 * the body of a successful answer, or null when the call fails.
 */
abstract class Repository<Q, R> : ViewModel() {
    val request = MutableLiveData<Q>()

    abstract fun call(service: ZeusApiService, request: Q): Call<R>

    fun load(value: Q): LiveData<R?> = MutableLiveData<R?>().also { result ->
        call(ServiceFactory.create(ZeusApiService::class.java), value).enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                result.value = if (response.isSuccessful) response.body() else null
            }

            override fun onFailure(call: Call<R>, error: Throwable) {
                result.value = null
            }
        })
    }
}

/** Connects an app to the user's account: connectApp asks the server for the app's login URL. */
class ConnectAppRepository : Repository<Pair<Long, String>, Map<String, String>>() {
    fun connectApp(startTime: Long, app: String) {
        request.value = startTime to app
    }

    override fun call(service: ZeusApiService, request: Pair<Long, String>) =
        service.connectApp(mapOf("app" to request.second, "state" to request.first.toString()))
}

/** The user's LinkedIn access token: request is the sign-in's callback URL, whose code the server exchanges. */
class LinkedinAccessTokenGetRepository : Repository<String, Map<String, String>>() {
    override fun call(service: ZeusApiService, request: String) =
        service.getLinkedinAccessToken(Uri.parse(request).getQueryParameter("code").orEmpty())
}

/**
 * Saves the token of a sign-in: request is the callback URL, whose app (its last path segment), code
 * and state go to the server.
 */
class SaveAppTokenRepository : Repository<String, Map<String, String>>() {
    override fun call(service: ZeusApiService, request: String): Call<Map<String, String>> {
        val uri = Uri.parse(request)
        return service.saveAppToken(mapOf("app" to uri.lastPathSegment.orEmpty(), "code" to uri.getQueryParameter("code").orEmpty(),
            "state" to uri.getQueryParameter("state").orEmpty()))
    }
}
