// Stand-ins: OSS client on local files, office API server, banner ad view (no ad), sign-in.
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.gson.Gson
import com.solneto.wordeditor.bean.event.UserInfoChanged
import com.sun.net.httpserver.HttpServer
import org.greenrobot.eventbus.EventBus
import java.io.*
import java.net.InetSocketAddress
import java.util.UUID

class OssClientConfig { var a = 0; var b = 0; var c = 0; var d = 0 }
class OssUrlCredentialProvider(url: String)
interface OssProgressCallback<T>
interface UploadCallback
class OssClientException(message: String) : Exception(message)
class OssServiceException(val b: String, val c: String, val d: String, val e: String) : Exception(e)
class GetObjectRequest(val bucket: String, val key: String) { var d: OssProgressCallback<GetObjectRequest>? = null }
class GetObjectResult(val contentLength: Long, val objectContent: InputStream)
class PutObjectRequest(val bucket: String, val key: String, val uri: Uri, callback: UploadCallback?)
class PutObjectResult(val eTag: String, val requestId: String)
class DeleteObjectRequest(val bucket: String, val key: String)

/**
 * Endpoint, credential provider and config are ignored and objects become files at
 * filesDir/bucket/key, whereas the OSS SDK sends each request to the endpoint with credentials
 * from the provider.
 */
class OssClient(private val context: Context, endpoint: String, provider: OssUrlCredentialProvider, conf: OssClientConfig) {
    val service = this

    private fun file(bucket: String, key: String) = File(context.filesDir, "$bucket/$key")

    fun doesObjectExist(bucket: String, key: String) = file(bucket, key).isFile
    /**
     * A missing key throws FileNotFoundException from inputStream(), where the OSS SDK throws a
     * service exception.
     */
    fun getObject(r: GetObjectRequest) = file(r.bucket, r.key).let { GetObjectResult(it.length(), it.inputStream()) }
    fun deleteObject(r: DeleteObjectRequest) = file(r.bucket, r.key).delete()

    fun putObject(r: PutObjectRequest): PutObjectResult {
        val bytes = runCatching { context.contentResolver.openInputStream(r.uri)!!.use { it.readBytes() } }
            .getOrElse { throw OssClientException(r.uri.toString()) }
        file(r.bucket, r.key).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        return PutObjectResult(bytes.contentHashCode().toString(), UUID.randomUUID().toString())
    }
}

class OfficeApiServer(dataFile: File, port: Int) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val dto = Gson().fromJson(exchange.requestBody.reader(), Map::class.java)
            val items = Gson().fromJson(dataFile.readText(), Map::class.java)[exchange.requestURI.path.trim('/')] as List<*>?
            val found = items.orEmpty().filter { it is Map<*, *> && it["type"] == dto["type"] && it["tag"] == dto["tag"] }
                .take((dto["size"] as Double).toInt())
            val body = Gson().toJson(if (found.isEmpty()) mapOf("code" to 1, "message" to "暂无数据") else mapOf("code" to 0, "data" to found))
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    fun stop() = server.stop(0)
}

class BannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd(position: String, activity: Activity) {}
}

object SignIn {
    fun login(userId: Long, token: String) {
        CacheUtils.prefs.edit().putLong("userId", userId).putString("token", token).commit()
        EventBus.getDefault().post(UserInfoChanged())
    }
}
