/*
 * Renders each item as one text row in the platform's simple_list_item_1 layout, taking the text
 * from the title function given to TitleAdapter; JinxuanCollectionsAdapter fixes that function to
 * a VideoCollection's title.
 */
package com.solneto.wordeditor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneto.xbqcore.net.officeeditor.dto.VideoCollection

open class TitleAdapter<T>(private val title: (T) -> String) : BaseQuickAdapter<T, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: T) {
        holder.setText(android.R.id.text1, title(item))
    }
}

class JinxuanCollectionsAdapter : TitleAdapter<VideoCollection>({ it.title })
