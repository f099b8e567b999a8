/*
 * Holds package members computed later, and reports itself non-empty without running that
 * computation.
 */
package unnamed

class LazyPackageList(
    storageManager: StorageManager,
    compute: Function0<List<MemberDescriptor>>,
) : DeferredList<MemberDescriptor>(storageManager, compute) {

    override fun isEmpty() = false
}
