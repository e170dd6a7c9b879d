/*
 * Keeps one default Gson instance so every parse and write uses the same settings.
 */
package symevan.abudhabi.taxi.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object ServerUtils {
    private val gson: Gson = GsonBuilder().create()

    /**
     * The Gson that reads and writes the server's JSON and the stored config.
     */
    fun getGSONConfiguration(): Gson = gson
}
