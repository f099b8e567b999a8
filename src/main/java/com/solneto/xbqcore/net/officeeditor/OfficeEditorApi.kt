/*
 * Retrofit interface for two POST endpoints relative to the base URL set in App, each sending its
 * DTO as a Gson body and returning a DataResponse list.
 */
package com.solneto.xbqcore.net.officeeditor

import com.solneto.xbqcore.net.base.DataResponse
import com.solneto.xbqcore.net.officeeditor.dto.*
import retrofit2.http.*

interface OfficeEditorApi {
    @POST("collections_by_type")
    suspend fun collections_by_type(@Body dto: CollectionsByTypeDto): DataResponse<List<VideoCollection>>

    @POST("videos_by_type")
    suspend fun videos_by_type(@Body dto: VideosByTypeDto): DataResponse<List<VideoItem>>
}
