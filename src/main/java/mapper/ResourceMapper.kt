package mapper

import com.google.gson.Gson
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import retrofit2.HttpException
import retrofit2.Response

/** The two mappings of a service call: its Response to a Resource, and a Throwable to an error value. */
object ResourceMapper {
    /** A successful response gives Success with its body; any other gives Error with the server's error body. */
    @JvmStatic
    fun <T> mapResponse(response: Response<T>): Resource<T> =
        if (response.isSuccessful) Resource.Success(response.body())
        else Resource.Error(null, "error", errorBody(response) ?: HttpException(response))

    /** The server's error body (a BaseResponse with errors) for an HTTP error, else the throwable itself. */
    @JvmStatic
    fun mapError(e: Throwable): Any = (e as? HttpException)?.response()?.let { errorBody(it) } ?: e

    private fun errorBody(response: Response<*>): BaseResponse<*>? = runCatching {
        Gson().fromJson(response.errorBody()?.charStream(), BaseResponse::class.java)
    }.getOrNull()?.takeIf { !it.errors.isNullOrEmpty() }
}
