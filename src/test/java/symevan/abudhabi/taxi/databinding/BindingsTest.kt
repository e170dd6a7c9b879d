/*
 * Inflates every view-binding class found in the same compiled directory as ActivityLoginBinding,
 * each through its static inflate(LayoutInflater). Every class gets its own themed
 * AppCompatActivity built by Robolectric. Each failure is recorded as the class name with its
 * cause chain, so one run reports every failing layout, and the test passes only when that list is
 * empty.
 */
package symevan.abudhabi.taxi.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import symevan.abudhabi.taxi.R

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyLayoutInflatedThroughItsBindingFindsEveryView() {
        val dir = File(javaClass.getResource("ActivityLoginBinding.class")!!.toURI()).parentFile
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        // Guards the listing itself, so a wrong directory or filter fails here instead of passing
        // with nothing checked.
        assertTrue(names.size >= 76)
        val failures = names.mapNotNull { name ->
            // a fresh screen each: a layout's <fragment> may be added to a screen only once
            val screen = Robolectric.buildActivity(AppCompatActivity::class.java)
            screen.get().setTheme(R.style.AppTheme)
            val inflater = screen.setup().get().layoutInflater
            // Method.invoke wraps the thrown error, so drop(1) below skips the wrapper and joins
            // only the real causes.
            runCatching { Class.forName("$PKG.$name").getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) }
                .exceptionOrNull()?.let { e -> "$name: " + generateSequence(e) { it.cause }.drop(1).joinToString(" <- ") }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    private companion object { const val PKG = "symevan.abudhabi.taxi.databinding" }
}
