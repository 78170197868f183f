/*
 * Property reference bound to one CourseBuyFragment that reads and writes its mCatalogFragment
 * field, typed as CourseBuyCatalogFragment from the module_my package. It supplies that field's
 * name, owner and getter signature to Kotlin reflection.
 */
package com.lorlezo.module_course.fragment

import com.lorlezo.module_my.fragment.CourseBuyCatalogFragment

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnStopCatalogFragmentProperty(fragment: CourseBuyFragment) : MutablePropertyReference0(fragment) {

    override fun get(): Any? {
        return (receiver as CourseBuyFragment).mCatalogFragment
    }

    /**
     * Null, or a value that is not a CourseBuyCatalogFragment, throws on the cast.
     */
    override fun set(value: Any?) {
        (receiver as CourseBuyFragment).mCatalogFragment = value as CourseBuyCatalogFragment
    }

    override val name: String
        get() = "mCatalogFragment"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CourseBuyFragment::class.java)
    }

    /**
     * The return type here points into the module_my package, so moving CourseBuyCatalogFragment
     * or renaming mCatalogFragment requires editing this string and name.
     */
    override fun getSignature(): String {
        return "getMCatalogFragment()Lcom/lorlezo/module_my/fragment/CourseBuyCatalogFragment;"
    }
}
