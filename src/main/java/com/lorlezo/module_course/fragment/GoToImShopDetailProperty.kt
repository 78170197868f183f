/*
 * Mutable property reference bound to one CourseBuyFragment that reads and writes its
 * mCourseShopDetailFragment field. It also reports that field's name, owning class and getter
 * signature to Kotlin reflection.
 */
package com.lorlezo.module_course.fragment

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class GoToImShopDetailProperty(fragment: CourseBuyFragment) : MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as CourseBuyFragment).mCourseShopDetailFragment
    }

    /**
     * A null value, or any value that is not a CourseShopDetailFragment, throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as CourseBuyFragment).mCourseShopDetailFragment = value as CourseShopDetailFragment
    }

    override val name: String
        get() = "mCourseShopDetailFragment"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CourseBuyFragment::class.java)
    }

    /**
     * The string must match the JVM getter name and return type, so renaming or moving the field
     * or its class means updating both this and name.
     */
    override fun getSignature(): String {
        return "getMCourseShopDetailFragment()Lcom/lorlezo/module_course/fragment/CourseShopDetailFragment;"
    }
}
