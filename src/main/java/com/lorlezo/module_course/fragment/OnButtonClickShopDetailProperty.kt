/*
 * Property reference bound to one CourseBuyFragment that gets and sets its
 * mCourseShopDetailFragment field. It reports the field name, the declaring class and the getter
 * signature for Kotlin reflection.
 */
package com.lorlezo.module_course.fragment

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnButtonClickShopDetailProperty(fragment: CourseBuyFragment) : MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as CourseBuyFragment).mCourseShopDetailFragment
    }

    /**
     * Null, or a value that is not a CourseShopDetailFragment, throws on the cast.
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
     * The descriptor names both the getter and the CourseShopDetailFragment class path, so either
     * rename leaves this out of date unless it is edited too.
     */
    override fun getSignature(): String {
        return "getMCourseShopDetailFragment()Lcom/lorlezo/module_course/fragment/CourseShopDetailFragment;"
    }
}
