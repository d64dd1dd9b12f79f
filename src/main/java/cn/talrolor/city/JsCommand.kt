package cn.talrolor.city

/**
 * One command that a page of the content SDK sends through the script bridge: it checks the
 * page's params and turns them into its own type, then runs with them and may answer the page
 * through the callback (key, result).
 */
interface JsCommand<T> {

    /** Throws when params are not of the type the command takes. */
    fun parseParams(params: Any?): T

    fun execute(params: T?, callbackKey: String?, callback: Function2<String, String, Unit>?)
}
