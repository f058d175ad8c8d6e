package baserepository

import com.oblalin.aurora.commons.model.Resource
import retrofit2.Response

/** Base of repositories: the two mappings of mapper.ResourceMapper. */
open class ResourceMapper {
    fun <T> mapResponse(response: Response<T>): Resource<T> = mapper.ResourceMapper.mapResponse(response)

    fun mapError(e: Throwable): Any = mapper.ResourceMapper.mapError(e)
}
