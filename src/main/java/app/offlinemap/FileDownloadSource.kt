package app.offlinemap

import app.api.ServerSetting
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.io.IOException

/**
 * Downloads a city's map file (its `file` path on the map server, or a full URL) into the app's
 * offlineMap folder through viewModel.downloadMap, emitting the progress in percent. The file is
 * written under a temporary name and renamed when complete, so a failed download leaves no map.
 */
class FileDownloadSource(
    private val viewModel: CitiesViewModel,
    private val file: String,
    private val dir: File?,
) : ObservableOnSubscribe<CitiesViewModel.DownloadState.DownloadProgressBar> {

    override fun subscribe(emitter: ObservableEmitter<CitiesViewModel.DownloadState.DownloadProgressBar>) {
        val url = ServerSetting.url(if (file.startsWith("http")) file else "https://api.maps.example/" + file.trimStart('/'))
        val target = File(dir, file.substringAfterLast("/"))
        val partial = File(dir, target.name + ".part")
        try {
            viewModel.downloadMap(url, object : CitiesViewModel.ProgressListener {
                override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                    val percent = if (contentLength > 0) (bytesRead * 100 / contentLength).toInt() else 0
                    emitter.onNext(CitiesViewModel.DownloadState.DownloadProgressBar(percent, "$percent%"))
                }
            }).use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                partial.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
            }
            if (!partial.renameTo(target)) throw IOException("cannot write " + target)
            emitter.onComplete()
        } catch (e: Exception) {
            partial.delete()
            emitter.tryOnError(e)
        }
    }
}
