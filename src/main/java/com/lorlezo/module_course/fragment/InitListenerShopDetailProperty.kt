/*
 * Bound mutable reference to the mCourseShopDetailFragment field of the CourseBuyFragment passed
 * in, reading and assigning it through the receiver. It gives reflection the field's name, the
 * owner class and the getter's JVM signature.
 */
package com.lorlezo.module_course.fragment

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class InitListenerShopDetailProperty(fragment: CourseBuyFragment) : MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as CourseBuyFragment).mCourseShopDetailFragment
    }

    /**
     * Null or a value of any other type throws (the property is not nullable).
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
     * Must stay consistent with name and with the actual getter; a renamed field or a moved
     * CourseShopDetailFragment class makes this string wrong.
     */
    override fun getSignature(): String {
        return "getMCourseShopDetailFragment()Lcom/lorlezo/module_course/fragment/CourseShopDetailFragment;"
    }
}
