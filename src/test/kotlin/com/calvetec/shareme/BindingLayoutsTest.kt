/*
 * Finds the generated binding classes under target/classes and calls each one's static
 * inflate(LayoutInflater, ViewGroup, Boolean) by reflection, so a layout lacking a view its
 * binding requires fails the test. Failures are gathered rather than thrown at once, so one run
 * lists every broken binding with its cause.
 */
package com.calvetec.shareme

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Modifier

/** Every compiled binding class inflates its own layout: a layout that lacks a view its binding needs fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    @Test
    fun everyCompiledBindingInflatesItsLayout() {
        // an activity's inflater: a layout may hold a fragment
        val context = Robolectric.buildActivity(FragmentActivity::class.java).create().get().apply { setTheme(R.style.AppTheme) }
        val inflater = LayoutInflater.from(context)
        // A path relative to the working directory; for example pkg/databinding/FooBinding.class
        // below it becomes the class name pkg.databinding.FooBinding.
        val root = File("target/classes")
        val bindings = root.walk()
            .filter { it.path.contains("/databinding/") && it.name.endsWith("Binding.class") }
            .map { it.relativeTo(root).path.removeSuffix(".class").replace('/', '.') }
            .filter { it.startsWith("com.calvetec.") }
            .map { Class.forName(it) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) || it.superclass.simpleName == "ViewDataBinding" }
            .toList()
        // This floor of 100, and the one on inflated, keep an empty or wrongly located scan from
        // passing with nothing checked.
        assertTrue(bindings.size > 100)
        val failures = mutableListOf<String>()
        var inflated = 0
        for (binding in bindings) {
            // a data-binding base whose generated Impl comes with its module can't be made yet
            if (Modifier.isAbstract(binding.modifiers) &&
                runCatching { Class.forName(binding.name + "Impl") }.isFailure) continue
            try {
                val made = binding.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType).invoke(null, inflater, FrameLayout(context), false)
                assertTrue(binding.isInstance(made))
                inflated++
            } catch (e: Throwable) {
                // Reflection wraps the inflate failure in an InvocationTargetException, so its
                // cause is recorded when present.
                failures += "${binding.simpleName}: ${(e.cause ?: e)}"
            }
        }
        // The joined failures are the assertion's message, listing every binding that failed.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        assertTrue(inflated > 100)
    }
}
