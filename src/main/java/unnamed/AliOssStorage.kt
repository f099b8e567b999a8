/*
 * Uploads, downloads and deletes objects in a storage bucket through one lazily created OssClient
 * kept in a mutable field. Each operation runs inside await and calls initClient first, so the
 * client exists before any request. It then reads the bucket name from cached system config and
 * turns caught OssClientException or OssServiceException errors into a failed ApiResponse.
 * upload2UserDir builds a per-user key, delegates to upload, and wraps the outcome in a
 * DataResponse that carries the key.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.solneto.xbqcore.constants.SysConfigEnum
import com.solneto.xbqcore.net.base.ApiResponse
import com.solneto.xbqcore.net.base.DataResponse
import java.io.File
import java.io.FileOutputStream

class AliOssStorage(private val appContext: Context) : OssStorage {
    /**
     * Null until the first initClient call, then reused by every later call and never reset, so
     * the token embedded in the credential URL stays the one read at creation.
     */
    private var client: OssClient? = null

    companion object {
        // Creates the client once, with credentials fetched from the token URL
        private fun AliOssStorage.initClient() {
            // The early return makes repeated calls cheap and keeps one client, so the config and
            // token below are read only the first time.
            if (client != null) {
                return
            }
            val endPoint = CacheUtils.getSysConfig(SysConfigEnum.ALIOSS_ENDPOINT)
            // The credential URL is the configured token URL followed by the current session
            // token, for example <tokenUrl>?token=<token>.
            val requestUrl = StringUtils.concat(CacheUtils.getSysConfig(SysConfigEnum.ALIOSS_GET_TOKEN_URL),
                    "?token=",
                    CacheUtils.getToken())
            val credentialProvider = OssUrlCredentialProvider(requestUrl)

            val conf = OssClientConfig()
            conf.c = 15 * 1000
            conf.b = 15 * 1000
            conf.a = 5
            conf.d = 2

            client = OssClient(appContext, endPoint, credentialProvider, conf)
        }
    }

    override suspend fun download(key: String, file: File, callback: OssProgressCallback<GetObjectRequest>?): ApiResponse = await {
        initClient()
        try {
            val bucket = CacheUtils.getSysConfig(SysConfigEnum.ALIOSS_BUCKET_NAME)
            // The object's existence is checked before fetching, so a missing key fails fast with
            // a fixed message and the target file is never opened.
            if (!client!!.doesObjectExist(bucket, key)) {
                LogUtils.info("object does not exist.")
                return@await ApiResponse.fail("文件不存在")
            }
            val oss = GetObjectRequest(bucket, key)
            oss.d = null
            val getObjectResult = client!!.service.getObject(oss)
            // An empty object is rejected after closing its stream and before FileOutputStream
            // runs, so no empty local file is created.
            if (getObjectResult.contentLength == 0L) {
                IoUtils.close(getObjectResult.objectContent)
                return@await ApiResponse.fail("文件内容长度为0")
            }
            // Copies through a 1024-byte buffer until read returns zero or -1, writing only the r
            // bytes actually read each time.
            val bs = ByteArray(1024)
            getObjectResult.objectContent.use { FileOutputStream(file).use { fos ->
                var r = getObjectResult.objectContent.read(bs, 0, bs.size)
                while (r > 0) {
                    fos.write(bs, 0, r)
                    r = getObjectResult.objectContent.read(bs, 0, bs.size)
                }
                IoUtils.close(getObjectResult.objectContent)
            } }
        } catch (ex: OssClientException) {
            ex.printStackTrace()
            LogUtils.error("GetObject Error", ex);
            return@await ApiResponse.fail(ex.message)
        } catch (ex: OssServiceException) {
            // Service errors log the server-side details and return that exception's text as the
            // failure message.
            LogUtils.error("ErrorCode:" + ex.b)
            LogUtils.error("RequestId:" + ex.c)
            LogUtils.error("HostId:" + ex.d)
            LogUtils.error("RawMessage:" + ex.e)
            return@await ApiResponse.fail(ex.e)
        }
        ApiResponse.ok()
    }

    /**
     * Not part of the OssStorage contract; the callback travels inside the PutObjectRequest, and
     * success is reported only after putObject returns.
     */
    suspend fun upload(uri: Uri, key: String, callback: UploadCallback?): ApiResponse = await {
        initClient()
        try {
            val bucket = CacheUtils.getSysConfig(SysConfigEnum.ALIOSS_BUCKET_NAME)
            val putObjectResult = client!!.service.putObject(PutObjectRequest(bucket, key, uri, callback))
            LogUtils.info("PutObject: UploadSuccess")
            LogUtils.info("ETag: " + putObjectResult.eTag)
            LogUtils.info("RequestId: " + putObjectResult.requestId)
        } catch (ex: OssClientException) {
            ex.printStackTrace()
            LogUtils.error("PutObject Error", ex)
            return@await ApiResponse.fail(ex.message)
        } catch (ex: OssServiceException) {
            LogUtils.error("RequestId: " + ex.c)
            LogUtils.error("ErrorCode: " + ex.b)
            LogUtils.error("HostId: " + ex.d)
            LogUtils.error("RawMessage: " + ex.e)
            return@await ApiResponse.fail(ex.e)
        }
        ApiResponse.ok()
    }

    /**
     * Deletes only after confirming the key exists; a missing key yields a failed response rather
     * than a silent success. Only OssServiceException is caught in this method.
     */
    override suspend fun deleteFile(key: String): ApiResponse = await {
        initClient()
        try {
            val bucket = CacheUtils.getSysConfig(SysConfigEnum.ALIOSS_BUCKET_NAME)
            if (client!!.doesObjectExist(bucket, key)) {
                client!!.service.deleteObject(DeleteObjectRequest(bucket, key))
            } else {
                LogUtils.info("object does not exist.")
                return@await ApiResponse.fail("文件不存在")
            }
        } catch (ex: OssServiceException) {
            LogUtils.error("ErrorCode:" + ex.b)
            LogUtils.error("RequestId:" + ex.c)
            LogUtils.error("HostId:" + ex.d)
            LogUtils.error("RawMessage:" + ex.e)
            return@await ApiResponse.fail(ex.e)
        }
        ApiResponse.ok()
    }

    override suspend fun upload2UserDir(uri: Uri, fileName: String, callback: UploadCallback?): DataResponse<String> = await {
        val rootDir = CacheUtils.getSysConfig(SysConfigEnum.ALIOSS_ROOT_DIR)
        val loginData = CacheUtils.getLoginData()
        // With root dir docs, user id 42 and file a.pdf the key is docs/42/a.pdf; with an empty
        // root dir it becomes 42/a.pdf.
        val key = if (rootDir.isEmpty()) (loginData.id.toString() + "/" + fileName) else (rootDir + "/" + loginData.id + "/" + fileName)

        // No initClient call is needed here because upload performs it.
        val response = upload(uri, key, callback)
        // On success the caller gets the key back to refer to the stored object; on failure the
        // upload's code and message are passed through unchanged.
        if (response.success())
            DataResponse.success(key)
        else
            DataResponse.fail(response.code, response.message)
    }
}
