/*
 * Reads and writes mCourseShopDetailFragment on the CourseBuyFragment captured as receiver. It
 * exposes the field to Kotlin reflection through its name, its owning class and its getter's JVM
 * signature.
 */
package com.lorlezo.module_course.fragment

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class InitListenerThirdShopDetailProperty(fragment: CourseBuyFragment) : MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as CourseBuyFragment).mCourseShopDetailFragment
    }

    /**
     * A null value or any other type throws on the cast.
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
     * The getter name and descriptor are fixed text, so they need editing by hand whenever the
     * field or its type's package or name changes.
     */
    override fun getSignature(): String {
        return "getMCourseShopDetailFragment()Lcom/lorlezo/module_course/fragment/CourseShopDetailFragment;"
    }
}
