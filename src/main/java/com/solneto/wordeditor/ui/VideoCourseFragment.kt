/*
 * Shows a list of video course collections. Once the view exists, it loads an ad banner, fills a
 * spaced vertical list through the injected adapter, and starts a loader coroutine. The same
 * loader runs again whenever a user info change event arrives. Tapping a row opens that course's
 * detail screen.
 */
package com.solneto.wordeditor.ui

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.changde.qwer.R
import com.gyf.immersionbar.ImmersionBar
import com.solneto.wordeditor.adapter.JinxuanCollectionsAdapter
import com.solneto.wordeditor.bean.event.UserInfoChanged
import com.solneto.wordeditor.databinding.FragmentVideoCourseBinding
import com.solneto.xbqcore.base.ImmersionFragment
import com.solneto.xbqcore.net.officeeditor.OfficeEditorApi
import com.solneto.xbqcore.view.SpaceItemDecoration

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

import unnamed.DensityUtils
import unnamed.VideoCollectionsLoader

class VideoCourseFragment: ImmersionFragment<FragmentVideoCourseBinding>(R.layout.fragment_video_course, true){
    val officeApi: OfficeEditorApi by inject()
    val adapter by inject<JinxuanCollectionsAdapter>()


    /**
     * Sizes the layout's statusbar view to the system status bar height.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarView(R.id.statusbar)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Delivered on the main thread, and the reload is tied to the fragment's lifecycle scope, so
     * it is cancelled when that scope ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChanged(userInfoChanged: UserInfoChanged) {
        lifecycleScope.launch { VideoCollectionsLoader(this@VideoCourseFragment).run() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.adview.loadAd("videoCourseFragment", requireActivity())
        binding.videoCollectionList.apply {
            layoutManager = LinearLayoutManager(this@VideoCourseFragment.context)
            addItemDecoration(SpaceItemDecoration(0, DensityUtils.dp2px(8f)))
            // The qualifier is needed because, inside apply, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@VideoCourseFragment.adapter
        }
        // The lambda's adapter parameter shadows the field, and position indexes its data
        // directly.
        adapter.setOnItemClickListener { adapter, view, position ->
            (adapter as JinxuanCollectionsAdapter).data[position].toCourseId().jumpToCourseDetailWithAuthorize(requireActivity(),arrayListOf("高效办公","视频课程","免费课程","Word+","App极速版"))
        }
        lifecycleScope.launch { VideoCollectionsLoader(this@VideoCourseFragment).run() }
    }
}
