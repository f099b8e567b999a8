/*
 * Robolectric test of the whole app against a local HTTP server that answers from a JSON file.
 * Each test instance starts the server and MainActivity as fields, @Before waits for three rows
 * across the home and video lists, and @After stops the server and Koin so the next instance can
 * start Koin again. Tests cover loading and spacing, the login gate on course taps, the storage
 * round trip and lazy member lists.
 */
package unnamed

import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.solneto.wordeditor.ui.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val data = File("stubs/office-api.json")
    private val server = OfficeApiServer(data, 18080)
    private val activity = Robolectric.setupActivity(MainActivity::class.java)
    /**
     * Depends on the order in which activity_main adds its fragments.
     */
    private val videos = activity.supportFragmentManager.fragments[1] as VideoCourseFragment
    private val list = videos.binding.videoCollectionList

    /**
     * Counts only laid-out child views, home rows first; any non-TextView child makes the cast
     * throw.
     */
    private fun rows() = ((activity.supportFragmentManager.fragments[0].view as ViewGroup).children + list.children).map { (it as TextView).text }.toList()

    @Before
    fun idleUntilLoaded() = repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (rows().size == 3) return
        Thread.sleep(25)
    }.also { throw AssertionError() }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun start() {
        println(rows())
        assertEquals(listOf("页眉页脚", "Word 入门", "长文档排版"), rows())
        // The gap between the first two video rows must be exactly 8dp in pixels.
        assertEquals(DensityUtils.dp2px(8f), list.getChildAt(1).top - list.getChildAt(0).bottom)
        assertTrue(videos.binding.statusbar.layoutParams.height > 0)
    }

    @Test
    fun tapNeedsLoginAndSignInReloads() {
        // Tapped with no token, so nothing may start; clearing the list means the later wait
        // passes only if signing in reloads the rows.
        list.getChildAt(1).performClick()
        videos.adapter.setList(null)
        SignIn.login(42, "tk")
        idleUntilLoaded()
        list.getChildAt(1).performClick()
        assertEquals("http://127.0.0.1:18080/course/102?token=tk", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun storageUploadsDownloadsAndDeletes() = runBlocking {
        val storage = GlobalContext.get().get<OssStorage>()
        val file = File.createTempFile("download", "")
        SignIn.login(42, "tk")
        val key = storage.upload2UserDir(Uri.fromFile(data), "a", null).data!!
        storage.download(key, file, null)
        // Checks the root/user/name key and the downloaded text in one comparison.
        assertEquals("docs/42/a" + data.readText(), key + file.readText())
        storage.deleteFile(key)
        assertEquals("文件不存在", storage.download(key, file, null).message)
    }

    @Test
    fun lazyPackageList() {
        val members = listOf(MemberDescriptor("root"), MemberDescriptor("other"))
        val resolver = ResolverContext(ResolverContext.Context("root", ResolverContext.Components(MemberProvider())), setOf("root"))
        // Building must not run the computation, only reading may.
        LazyPackageList(StorageManager()) { throw AssertionError() }
        assertEquals(members.take(1), LazyPackageList(StorageManager(), LazyPackageMembers(resolver, PackageFragment(members), "root")))
    }
}
