/*
 * Holds the offline-map screen's state and work: LiveData for the download state, fetched
 * categories, stored categories and the stored count. It also provides a Room insert for one
 * category and a blocking OkHttp download. Rx subscriptions collect in a CompositeDisposable that
 * is cleared with the view model. The download client wraps each response body, so every read
 * reports bytes read, total length and completion to a ProgressListener.
 */
package app.offlinemap

import android.util.Log
import androidx.lifecycle.LiveData
import app.api.MapService
import app.base.ApiErrorViewModel
import app.data.repository.CitiesCategoryRepository
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.preference.PreferenceHelper
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.data.model.OffLineMapCategory
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

class CitiesViewModel(
    val wayService: MapService,
    preferenceHelper: PreferenceHelper,
    val categoryDao: CitiesCategoryRepository,
) : ApiErrorViewModel() {
    val compositeDisposable = CompositeDisposable()

    val progressState = MutableLiveData<DownloadState>()
    val citiesCategory = MutableLiveData<ArrayList<CitiesCategoryEntity>>()
    val offlineMapCategories = MutableLiveData<List<OffLineMapCategory>>()
    /**
     * Taken from the repository's observeCount when the view model is built.
     */
    var categoryCount: LiveData<Int> = categoryDao.observeCount()

    /** What the cities screen observes: download state, loaded categories, the stored count, the stored categories. */
    val stateEvent: LiveData<DownloadState> get() = progressState
    val categoriesEvent: LiveData<List<OffLineMapCategory>> get() = offlineMapCategories
    val citiesData: LiveData<Int> get() = categoryCount
    val citiesEvent: LiveData<ArrayList<CitiesCategoryEntity>> get() = citiesCategory

    /** Stores one category with its maps in Room citiesCategory; the stored count then moves on. */
    fun insertOfflineMapToRoom(category: CitiesCategoryEntity) {
        // Runs the insert on the io scheduler. Success only logs, and failures go to
        // handleApiError.
        compositeDisposable.add(
            categoryDao.insert(category).subscribeOn(Schedulers.io())
                .subscribe({ Log.i("TAG", "saveCategoryInLocal: " + category.title) }, { handleApiError(it) })
        )
    }

    /**
     * Blocks the calling thread until the response arrives and returns it open. The caller reads
     * and closes the body, and progress is reported only while that body is read. Each call builds
     * a new client.
     */
    fun downloadMap(url: String, listener: ProgressListener): Response {

        val request = Request.Builder().url(url).build()
        Log.i("TAG", "downloadMapOkHttp: url $url")
        val client = OkHttpClient.Builder()
            .addNetworkInterceptor(ProgressInterceptor(listener)).build()

        return client.newCall(request).execute()
    }

    interface ProgressListener {
        fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
    }

    override fun onCleared() {
        // clear disposes the current subscriptions and leaves the container usable.
        compositeDisposable.clear()
    }

    sealed class DownloadState {
        object Idle : DownloadState()
        object Completed : DownloadState()
        data class DownloadProgressBar(val progress: Int, val text: String) : DownloadState()
        data class Error(val msg: String) : DownloadState()
    }

    class ProgressInterceptor(private val listener: ProgressListener) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            // Only the body is replaced; the status and headers of the proceeded response are
            // kept.
            val originalResponse = chain.proceed(chain.request())
            // A null body stays null, so it reports no progress.
            return originalResponse.newBuilder()
                .body(originalResponse.body?.let { ProgressResponseBody(it, listener) }).build()
        }
    }

    class ProgressResponseBody(
        val responseBody: ResponseBody,
        val listener: ProgressListener
    ) : ResponseBody() {

        var cachedSource: BufferedSource? = null
        override fun contentType(): MediaType? {
            return responseBody.contentType()
        }

        override fun contentLength(): Long {
            return responseBody.contentLength()
        }

        override fun source(): BufferedSource {
            // The wrapping source is made once and cached, so repeated source() calls share one
            // byte count.
            if (cachedSource == null) {
                cachedSource = ProgressSource(responseBody.source(), this).buffer()
            }
            return cachedSource!!
        }
    }
}
