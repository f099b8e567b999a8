/*
 * Helpers that reach the Android context through Koin's global container, so the toast, density
 * and preference helpers need startKoin with androidContext first. CourseId joins the saved token
 * with the fixed course base URL to open the course page.
 */
package unnamed

import android.app.Activity
import android.content.*
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.solneto.xbqcore.constants.SysConfigEnum
import com.solneto.xbqcore.net.base.*
import kotlinx.coroutines.*
import org.koin.core.context.GlobalContext
import java.io.*

const val TYPE_4 = 4

/**
 * Runs block on the IO dispatcher and resumes the caller with its result or its exception.
 */
suspend fun <T> await(block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.IO, block)

/**
 * Looked up again on every access, never cached.
 */
private val appContext get() = GlobalContext.get().get<Context>()

object DensityUtils {
    // Adds 0.5 before truncating, which rounds non-negative values to nearest: 3dp at density 1.5
    // gives 4.5 + 0.5 = 5px.
    fun dp2px(dp: Float) = (dp * appContext.resources.displayMetrics.density + 0.5f).toInt()
}

object ToastUtils {
    fun show(message: String?) = Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
}

object StringUtils {
    /**
     * A null part is written as null, so concat("a", null) gives anull.
     */
    fun concat(vararg parts: String?) = parts.joinToString("")
}

object LogUtils {
    fun info(msg: String) = Log.i("qwer", msg)
    fun error(msg: String, tr: Throwable? = null) = Log.e("qwer", msg, tr)
}

object IoUtils {
    /**
     * Exceptions from close end up in the returned Result instead of being thrown.
     */
    fun close(closeable: Closeable?) = runCatching { closeable?.close() }
}

class LoginData(val id: Long)

object CacheUtils {
    val prefs get() = appContext.getSharedPreferences("cache", Context.MODE_PRIVATE)

    fun getSysConfig(key: SysConfigEnum) = key.value
    fun getToken() = prefs.getString("token", "")!!
    fun getLoginData() = LoginData(prefs.getLong("userId", 0))
}

class CourseId(private val id: Long) {
    /**
     * With no token it only shows a toast. Otherwise id 102 and token tk open the course base URL
     * plus 102?token=tk via ACTION_VIEW, with tags as an extra.
     */
    fun jumpToCourseDetailWithAuthorize(activity: Activity, tags: ArrayList<String>) {
        val token = CacheUtils.getToken()
        if (token.isEmpty()) return ToastUtils.show("请先登录")
        val url = CacheUtils.getSysConfig(SysConfigEnum.COURSE_DETAIL_URL) + id + "?token=" + token
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).putStringArrayListExtra("tags", tags))
    }
}

interface OssStorage {
    suspend fun download(key: String, file: File, callback: OssProgressCallback<GetObjectRequest>?): ApiResponse
    suspend fun deleteFile(key: String): ApiResponse
    suspend fun upload2UserDir(uri: Uri, fileName: String, callback: UploadCallback?): DataResponse<String>
}
