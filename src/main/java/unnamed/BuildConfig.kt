package unnamed

object BuildConfig {
    /**
     * Reports the DEBUG flag from com.brilefen.common.BuildConfig on each call.
     */
    fun isDebug(): Boolean = com.brilefen.common.BuildConfig.DEBUG
}
