/*
 * Base fragment that registers itself on the default EventBus from onCreate to onDestroy when
 * asked, and once its view exists builds binding by reflectively calling the static bind(View) of
 * its first type argument, then calls initImmersionBar; reading binding earlier throws.
 */
package com.solneto.xbqcore.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType

abstract class ImmersionFragment<VB : Any>(layoutId: Int, private val useEventBus: Boolean) : Fragment(layoutId) {
    lateinit var binding: VB

    abstract fun initImmersionBar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus) EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needs a direct subclass with a concrete class type argument, or a cast throws.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        binding = type.getMethod("bind", View::class.java).invoke(null, view) as VB
        initImmersionBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus) EventBus.getDefault().unregister(this)
    }
}
