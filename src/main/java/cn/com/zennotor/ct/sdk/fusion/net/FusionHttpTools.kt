/*
 * Sends HTTP requests for feed lists and topic information, and downloads images to files, all
 * through HttpURLConnection. A request flows one way: an open*Connection helper configures and
 * connects, then sendRequest writes a JSON or multipart body chosen by the same requestType
 * integer, requires status 200 and parses the reply into a JSONObject, which a parse function
 * turns into feeds or topic info. loadFeeds maps a feed type name to a URL and request type, and
 * loadFeedsInner runs the blocking call inside a cancellable coroutine. downloadImg shares the
 * downloadStates map across calls, so a URL that is already being fetched is waited on rather than
 * fetched again.
 */
package cn.com.zennotor.ct.sdk.fusion.net

import cn.com.zennotor.ct.sdk.CtSdk
import cn.com.zennotor.ct.sdk.fusion.model.IFeedType
import cn.com.zennotor.ct.sdk.fusion.parseFeeds
import cn.com.zennotor.ct.sdk.fusion.parseTopicInfo
import cn.talrolor.city.StringCodec
import cn.talrolor.city.TopicInfo
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import org.json.JSONStringer

object FusionHttpTools {
    /** The tools themselves, as their callers name them. */
    val instance: FusionHttpTools get() = this

    // Created once so the Content-Type header and the body share the same boundary
    private val BOUNDARY: String by lazy {
        "----${System.currentTimeMillis()}"
    }

    /**
     * Each entry becomes one part: a boundary line, a Content-Disposition line naming the key, a
     * blank line, then the value's text. A closing boundary with trailing dashes follows the last
     * part. For mapOf("a" to 1) the body is "--B\r\nContent-Disposition: form-data;
     * name=\"a\"\r\n\r\n1\r\n--B--\r\n", where B is BOUNDARY. An empty map yields only the closing
     * boundary.
     */
    private fun buildMultipartBody(data: Map<String, Any>): String {
        val postData = StringBuilder()
        for ((k, v) in data) {
            postData.append("--$BOUNDARY")
            postData.append("\r\n")
            postData.append("Content-Disposition: form-data; name=\"$k\"")
            postData.append("\r\n")
            postData.append("\r\n")
            postData.append(v)
            postData.append("\r\n")
        }
        postData.append("--$BOUNDARY--")
        postData.append("\r\n")
        return postData.toString()
    }

    /**
     * The Content-Type header carries BOUNDARY, so the body must come from buildMultipartBody. The
     * connection is already connected when it is returned, and its 20-second timeouts are longer
     * than the 5 seconds the other helpers use.
     */
    private fun openMultipartConnection(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 20000
        connection.readTimeout = 20000
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.doInput = true
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=${BOUNDARY}")
        connection.setRequestProperty("Accept-Language", "")
        connection.setRequestProperty("Accept", "application/json")
        connection.setRequestProperty("Range", "bytes=")
        connection.connect()
        return connection
    }

    /**
     * JSON counterpart of openMultipartConnection, with 5-second timeouts; used for request type 0
     * and by getTopicInfo.
     */
    private fun openJsonPostConnection(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.doInput = true
        connection.setRequestProperty("Content-Type", "application/json; utf-8")
        connection.setRequestProperty("Accept", "application/json")
        connection.setRequestProperty("Accept-Language", "")
        connection.setRequestProperty("Range", "bytes=")
        connection.connect()
        return connection
    }

    /**
     * A plain GET that uses the default request method and has no request headers; only
     * downloadImg calls it.
     */
    private fun openGetConnection(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.connect()
        return connection
    }

    /**
     * Writes each entry as one key and value of a single JSON object, so mapOf("appkey" to "k")
     * gives {"appkey":"k"} and an empty map gives {}.
     */
    private fun buildJsonBody(data: Map<String, Any>): String {
        val stringer = JSONStringer()
        stringer.`object`()
        for ((k, v) in data) {
            stringer.key(k).value(v)
        }
        stringer.endObject()
        return stringer.toString()
    }

    // requestType 0 posts a JSON body, any other value posts multipart form data
    private fun sendRequest(
        requestType: Int,
        connection: HttpURLConnection,
        data: Map<String, Any>
    ): JSONObject {
        // The body builder must match the connection the caller opened, because that connection's
        // Content-Type is already fixed.
        val body: String =
            if (requestType == 0) buildJsonBody(data) else buildMultipartBody(data)
        // use closes the output stream once the UTF-8 bytes are written, so the request is
        // complete before the status is read.
        connection.outputStream.use {
            it.write(body.toByteArray(Charsets.UTF_8))
        }
        // Any status other than 200, including other 2xx codes, disconnects and throws. Callers
        // therefore get either a parsed object or an exception.
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect()
            throw Throwable("网络请求错误")
        }
        val resStr = BufferedInputStream(connection.inputStream).use {
            String(it.readBytes(), Charsets.UTF_8)
        }
        connection.disconnect()
        return JSONObject(resStr)
    }

    /**
     * Per-URL flag that is true while downloadImg is fetching that URL, and false before the fetch
     * starts or after it ends.
     */
    private val downloadStates = ConcurrentHashMap<String, Boolean>()
    suspend fun loadFeedsInner(
        requestType: Int,
        url: String,
        data: Map<String, Any>,
    ): List<IFeedType>? {
        // The request runs synchronously on the calling thread inside the block. The continuation
        // resumes with the parsed feeds, or with whatever was thrown in the try block.
        return suspendCancellableCoroutine { cont ->
            val connection = if (requestType == 0) {
                openJsonPostConnection(url)
            } else {
                openMultipartConnection(url)
            }
            try {
                Thread.sleep(50)
                if (!cont.isActive) cont.cancel()
                val data = sendRequest(requestType, connection, data)
                if (!cont.isActive) cont.cancel()
                cont.resume(parseFeeds(data))
            } catch (e: Throwable) {
                if (!cont.isActive) cont.cancel()
                cont.resumeWithException(e)
            }
            // Disconnects the connection if the coroutine is cancelled.
            cont.invokeOnCancellation {
                connection.disconnect()
            }
        }
    }

    /**
     * Returns true with no network access when outFile already exists. It also returns true, after
     * waiting, when another call is already fetching the same URL.
     */
    suspend fun downloadImg(url: String, outFile: File): Boolean {
        return suspendCancellableCoroutine { cont ->
            if (outFile.exists()) {
                CtSdk.log("文件已存在，跳过下载")
                cont.resume(true)
                return@suspendCancellableCoroutine
            }
            if (downloadStates.get(url) == null) {
                downloadStates.putIfAbsent(url, false)
            }
            var connection: HttpURLConnection? = null
            fun release() {
                connection?.disconnect()
                CtSdk.log("下载完毕，重置下载状态")
                downloadStates.put(url, false)
            }
            //防止下载任务多次触发下载
            if (downloadStates[url] == true) {
                // Polls every 500 ms until the running download's release sets the flag back to
                // false, then reports success without looking at the file.
                while (downloadStates[url] == true) {
                    runCatching { Thread.sleep(500) }
                }
                CtSdk.log("文件已下载完毕，跳过等等返回")
                cont.resume(true)
                return@suspendCancellableCoroutine
            }
            try {
                downloadStates.put(url, true)
                // Data goes to a sibling file with a trailing underscore. It is renamed to outFile
                // only after the copy loop ends, so a copy that throws partway leaves outFile
                // absent.
                val tempOutTmp = File("${outFile.absoluteFile}_")
                connection = openGetConnection(url)
                val fos = FileOutputStream(tempOutTmp)
                connection.inputStream?.use { input ->
                    fos.use {
                        val buffer = ByteArray(5 * 1024)
                        var readLen: Int
                        while (input.read(buffer).also { readLen = it } != -1) {
                            fos.write(buffer, 0, readLen)
                        }
                    }
                }
                if (tempOutTmp.exists()) {
                    tempOutTmp.renameTo(outFile)
                }
                // The result is whether outFile exists after the rename, so a rename that fails
                // gives false.
                cont.resume(outFile.exists())
            } catch (e: Exception) {
                CtSdk.log("downloadImg ${e.message}")
                cont.resume(false)
            } finally {
                // release runs on both success and failure, resetting the flag so that callers
                // polling the same URL stop waiting.
                release()
            }

            cont.invokeOnCancellation {
                release()
            }
        }
    }

    /**
     * The feed type name picks a URL suffix and a request type: "联动专题" posts JSON, while "智荐广西"
     * and "市县精选" post multipart. Any other name throws IllegalArgumentException before a
     * connection is opened.
     */
    internal suspend fun loadFeeds(feedType: String, data: Map<String, Any>): List<IFeedType>? {
        var url = StringCodec.decode("")
        return when (feedType) {
            "联动专题" -> {
                url += StringCodec.decode("")
                loadFeedsInner(0, url, data)
            }

            "智荐广西" -> {
                url += StringCodec.decode("")
                loadFeedsInner(1, url, data)
            }

            "市县精选" -> {
                url += StringCodec.decode("")
                loadFeedsInner(1, url, data)
            }

            else -> {
                throw IllegalArgumentException("feedType is not valid")
            }
        }
    }

    /**
     * Blocking call that posts the appkey as JSON. Any thrown error is logged and returns null,
     * and null is also returned when parseTopicInfo yields null.
     */
    fun getTopicInfo(appKey: String): TopicInfo? {
        var url = StringCodec.decode("")
        url += StringCodec.decode("")
        val data = mapOf<String, Any>("appkey" to appKey)
        var topicInfo: TopicInfo? = null
        try {
            val connection = openJsonPostConnection(url)
            val data = sendRequest(0, connection, data)
            topicInfo = parseTopicInfo(data)
            if (topicInfo != null) CtSdk.log("topicInfo：$topicInfo")
        } catch (e: Throwable) {
            CtSdk.log(e.message.toString())
        }
        return topicInfo
    }
}
