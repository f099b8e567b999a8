/*
 * Fixed configuration strings for object storage and the course detail page, read through
 * CacheUtils.getSysConfig.
 */
package com.solneto.xbqcore.constants

enum class SysConfigEnum(val value: String) {
    ALIOSS_ENDPOINT("http://127.0.0.1:18081"),
    ALIOSS_GET_TOKEN_URL("http://127.0.0.1:18081/sts"),
    ALIOSS_BUCKET_NAME("office"),
    ALIOSS_ROOT_DIR("docs"),
    COURSE_DETAIL_URL("http://127.0.0.1:18080/course/"),
}
