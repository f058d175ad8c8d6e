package com.oblalin.aurora.zeus.navigation_drawer.People

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.oblalin.aurora.commons.database.zeus.tables.PeopleFilters
import com.oblalin.aurora.commons.model.people_v2.PeopleFiltersSubListResponse
import models.PeopleListingResponse
import networking.ServiceFactory
import networking.api_services.ZeusApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/** The People screen's server calls: the filters, a page of a filter's values, a page of the people found. */
class PeopleViewModel : ViewModel() {
    val filters = MutableLiveData<ArrayList<PeopleFilters>>()
    val filterValues = MutableLiveData<PeopleFiltersSubListResponse>()
    val filterValuesError = MutableLiveData<Throwable>()
    val people = MutableLiveData<PeopleListingResponse?>()
    val peopleError = MutableLiveData<Throwable>()

    private val service by lazy { ServiceFactory.create(ZeusApiService::class.java) }

    fun getListFilters() = service.getPeopleFilters().deliver(filters, null)

    /** pageToken: null for the first page, else the last page's nextPageToken. */
    fun getFilterValues(key: String, searchTerm: String?, pageToken: String?) =
        service.getPeopleFilterValues(key, searchTerm, pageToken).deliver(filterValues, filterValuesError)

    /** The people matching every chosen filter value and whose name holds searchTerm. */
    fun getPeople(chosen: Map<String, String>, searchTerm: String, pageToken: Long) =
        service.getPeopleListing(searchTerm, pageToken, chosen).deliver(people, peopleError)

    private fun <T> Call<T>.deliver(data: MutableLiveData<in T>, error: MutableLiveData<Throwable>?) = enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) data.value = body else error?.value = HttpException(response)
        }

        override fun onFailure(call: Call<T>, failure: Throwable) {
            error?.value = failure
        }
    })
}
