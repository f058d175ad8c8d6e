package transformations

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import connect.Repository

/** Sends each request of repository to the server (kind: which repository, for the caller). */
class RepositoryFunction<Q, R>(val repository: Repository<Q, R>, val kind: Int) : Function<Q, LiveData<R?>> {
    override fun apply(request: Q): LiveData<R?> = repository.load(request)
}
