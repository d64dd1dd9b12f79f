package cn.talrolor.city

/**
 * The script bridge's commands by name: the dispatcher asks whether a command is known, has it
 * check the page's params, then runs it.
 */
object JsCommandRegistry {

    private val commands = HashMap<String, JsCommand<*>>()

    fun register(command: String, jsCommand: JsCommand<*>) {
        commands[command] = jsCommand
    }

    fun hasRegistered(command: String): Boolean = commands.containsKey(command)

    /** The params in the command's own type; throws when the command doesn't take them. */
    fun verifyParams(command: String, params: Any?): Any? =
        (commands[command] ?: throw Throwable("$command not registered")).parseParams(params)

    @Suppress("UNCHECKED_CAST")
    fun invokeCommand(command: String, params: Any?, callbackKey: String?, callback: Function2<String, String, Unit>?) {
        val jsCommand = commands[command] as? JsCommand<Any?> ?: throw Throwable("$command not registered")
        jsCommand.execute(params, callbackKey, callback)
    }
}
