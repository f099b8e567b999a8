/*
 * Computes package members on demand: it resolves the root name, then asks the member provider.
 * When resolution returns null, the result is an empty list.
 */
package unnamed

internal class LazyPackageMembers(
    private val resolver: ResolverContext,
    private val packageFragment: PackageFragment,
    private val fqName: FqNameHolder,
) : Function0<List<MemberDescriptor>> {

    override fun invoke(): List<MemberDescriptor> {
        return resolver.resolve(resolver.context.rootFqName)?.let { resolver.context.components.memberProvider.getMembers(it, packageFragment, fqName) } ?: emptyList()
    }
}
