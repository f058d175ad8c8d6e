package networking

import android.os.Handler
import android.os.Looper
import app.prefs.SharedStateHelper
import com.oblalin.aurora.commons.utils.DateUtils
import links.LinkUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's REST services on the tenant's address from the settings, signed with the
 * session's access token. Answers are handed on on the main thread.
 */
object ServiceFactory {
    @JvmStatic
    fun <T> create(service: Class<T>): T {
        val client = DateUtils.getOkHttpClient().newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + SharedStateHelper.getAccessToken()).build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(LinkUtils.normalizeLink(SharedStateHelper.getBaseUrl()) + "/")
            .client(client)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
