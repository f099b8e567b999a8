/*
 * DeferredList fills its backing list on the first size or get call through StorageManager's lazy
 * value and reuses it afterwards. MemberProvider keeps members whose name equals fqName exactly;
 * resolve returns a name only if it is a known package, else null.
 */
package unnamed

class StorageManager {
    /**
     * Kotlin's lazy is synchronized by default, and if compute throws, the next read runs it
     * again.
     */
    fun <T> createLazyValue(compute: () -> T) = lazy(compute)
}

open class DeferredList<T>(storageManager: StorageManager, compute: () -> List<T>) : AbstractList<T>() {
    private val items by storageManager.createLazyValue(compute)
    override val size get() = items.size
    override fun get(index: Int) = items[index]
}

typealias FqNameHolder = String
class MemberDescriptor(val fqName: FqNameHolder)
class PackageFragment(val members: List<MemberDescriptor>)

class MemberProvider {
    fun getMembers(pkg: FqNameHolder, fragment: PackageFragment, fqName: FqNameHolder) = fragment.members.filter { it.fqName == fqName }
}

class ResolverContext(val context: Context, private val packages: Set<FqNameHolder>) {
    class Context(val rootFqName: FqNameHolder, val components: Components)
    class Components(val memberProvider: MemberProvider)

    fun resolve(name: FqNameHolder) = name.takeIf { it in packages }
}
