/*
 * Holds an application-wide Context in a lazily created singleton, so code without its own Context
 * can reach one. init must run before any read of context.
 */
package symevan.abudhabi.taxi.managers

import android.content.Context

class ContextManager {
    private var mContext: Context? = null

    /**
     * Throws IllegalStateException instead of returning null when init has not been called yet.
     */
    @get:JvmName("context")
    val context: Context
        get() {
            if (mContext != null) {
                return mContext!!
            } else {
                throw IllegalStateException(
                    "Application context instance," +
                            "does not exist, please make sure to use BaseApplication class in manifest, " +
                            "eg: android:name=\".base.BaseApplication\""
                )
            }
        }

    fun getContext() = context

    fun init(context: Context) {
        mContext = context
    }

    companion object {
        private var currentInstance: ContextManager? = null

        @get:JvmName("instance")
        val instance: ContextManager
            get() {
                // Not synchronized, unlike ConfigManager.instance.
                if (currentInstance == null) {
                    currentInstance = ContextManager()
                }
                return currentInstance as ContextManager
            }

        fun getInstance() = instance
    }
}
