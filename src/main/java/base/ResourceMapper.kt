package base

import com.oblalin.aurora.commons.model.Resource
import retrofit2.Response

/** mapper.ResourceMapper's two mappings, for repositories that extend a mapper. */
open class ResourceMapper {
    fun <T> mapResponse(response: Response<T>): Resource<T> = mapper.ResourceMapper.mapResponse(response)

    fun mapError(e: Throwable): Any = mapper.ResourceMapper.mapError(e)
}
