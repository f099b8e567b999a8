/*
 * MainActivity only sets activity_main; HomeFragment builds a vertical RecyclerView in code around
 * an initially empty title adapter and starts JingxuanVideosLoader for itself when its view is
 * created.
 */
package com.solneto.wordeditor.ui

import android.os.Bundle
import android.view.*
import androidx.fragment.app.*
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.*
import com.changde.qwer.R
import com.solneto.wordeditor.adapter.TitleAdapter
import com.solneto.xbqcore.net.officeeditor.OfficeEditorApi
import com.solneto.xbqcore.net.officeeditor.dto.VideoItem
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.JingxuanVideosLoader

class MainActivity : FragmentActivity(R.layout.activity_main)

class HomeFragment : Fragment() {
    /**
     * inject is lazy: Koin resolves the API on the first read of value.
     */
    val officeApi = inject<OfficeEditorApi>()
    val adapter = TitleAdapter<VideoItem> { it.title }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the fragment, not its view, so each view recreation starts another load.
        lifecycleScope.launch { JingxuanVideosLoader(this@HomeFragment).run() }
        return RecyclerView(inflater.context).also { it.layoutManager = LinearLayoutManager(it.context); it.adapter = adapter }
    }
}
