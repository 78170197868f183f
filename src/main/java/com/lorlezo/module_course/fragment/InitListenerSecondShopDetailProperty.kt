/*
 * Property reference tied to a single CourseBuyFragment, giving get and set access to its
 * mCourseShopDetailFragment field. It describes that field to Kotlin reflection by name, declaring
 * class and getter signature.
 */
package com.lorlezo.module_course.fragment

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class InitListenerSecondShopDetailProperty(fragment: CourseBuyFragment) : MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as CourseBuyFragment).mCourseShopDetailFragment
    }

    /**
     * Null, or a value that is not a CourseShopDetailFragment, fails the cast.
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
     * Encodes the getter name plus the full JVM type of CourseShopDetailFragment, so it goes stale
     * if the field or that class is renamed or moved.
     */
    override fun getSignature(): String {
        return "getMCourseShopDetailFragment()Lcom/lorlezo/module_course/fragment/CourseShopDetailFragment;"
    }
}
