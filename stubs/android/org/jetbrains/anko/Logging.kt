/*
 * Stand-in for Anko (org.jetbrains.anko, commons), which no registry serves: the AnkoLogger
 * interface, whose loggerTag is the tag a class logs under.
 */
package org.jetbrains.anko

interface AnkoLogger {
    /** The class's simple name, cut to the 23 characters android.util.Log accepts as a tag. */
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}
