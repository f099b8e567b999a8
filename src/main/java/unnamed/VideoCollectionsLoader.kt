/*
 * Requests ten TYPE_4 collections labelled 学习视频 from the fragment's office API and fills the
 * fragment's adapter, or toasts the failure message.
 */
package unnamed

import com.solneto.wordeditor.ui.VideoCourseFragment
import com.solneto.xbqcore.net.officeeditor.dto.CollectionsByTypeDto

class VideoCollectionsLoader(private val fragment: VideoCourseFragment) {
    suspend fun run() {
        val response = fragment.officeApi.collections_by_type(CollectionsByTypeDto(TYPE_4, "学习视频", 10))
        if (response.success()) {
            fragment.adapter.setList(response.data!!)
        } else {
            ToastUtils.show(response.message)
        }
    }


}
