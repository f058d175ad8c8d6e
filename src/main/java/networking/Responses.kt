package networking

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Runs call and hands a successful body to onBody on the main thread; failures are logged. */
fun <T> Call<T>.onSuccess(onBody: (T) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) onBody(body)
        else Log.w("ZeusApi", "${call.request().url()} answered ${response.code()}")
    }

    override fun onFailure(call: Call<T>, error: Throwable) {
        Log.w("ZeusApi", "${call.request().url()} failed", error)
    }
})
