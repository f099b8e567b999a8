/*
 * bind looks up three views by id and holds them; a missing id throws NullPointerException at the
 * !!.
 */
package com.solneto.wordeditor.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.changde.qwer.R
import unnamed.BannerAdView

class FragmentVideoCourseBinding(val adview: BannerAdView, val statusbar: View, val videoCollectionList: RecyclerView) {
    companion object {
        /**
         * Static in Java, so ImmersionFragment can invoke bind reflectively with a null receiver.
         */
        @JvmStatic
        fun bind(view: View) = FragmentVideoCourseBinding(view.findViewById(R.id.adview)!!,
            view.findViewById(R.id.statusbar)!!, view.findViewById(R.id.video_collection_list)!!)
    }
}
