/*
 * Office API payloads: both requests share the type, tag and size shape, and a VideoCollection
 * maps to a CourseId by its id.
 */
package com.solneto.xbqcore.net.officeeditor.dto

import unnamed.CourseId

class CollectionsByTypeDto(val type: Int, val tag: String, val size: Int)

typealias VideosByTypeDto = CollectionsByTypeDto

class VideoCollection(val id: Long, val title: String) {
    fun toCourseId() = CourseId(id)
}

class VideoItem(val title: String)
