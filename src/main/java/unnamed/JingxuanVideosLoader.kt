/*
 * Requests six TYPE_4 videos labelled 学习视频 from the fragment's office API and fills the fragment's
 * adapter, or shows the error message as a toast.
 */
package unnamed

import com.solneto.wordeditor.ui.HomeFragment
import com.solneto.xbqcore.net.officeeditor.dto.VideosByTypeDto

class JingxuanVideosLoader(private val fragment: HomeFragment) {
    suspend fun run() {
        val officeApi by fragment.officeApi
        val response = officeApi.videos_by_type(VideosByTypeDto(TYPE_4, "学习视频", 6))
        if (response.success()) {
            fragment.adapter.setList(response.data!!)
        } else {
            ToastUtils.show(response.message)
        }
    }
}
