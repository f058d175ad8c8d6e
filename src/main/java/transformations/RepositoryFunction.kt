package transformations

import androidx.lifecycle.LiveData
import connect.Repository

/** Sends each request of repository to the server (kind: which repository, for the caller). */
class RepositoryFunction<Q, R>(val repository: Repository<Q, R>, val kind: Int) : (Q) -> LiveData<R?> {
    override fun invoke(request: Q): LiveData<R?> = repository.load(request)
}
