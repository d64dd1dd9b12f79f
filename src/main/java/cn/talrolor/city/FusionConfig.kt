package cn.talrolor.city

/**
 * A page of the host app that follows the content SDK's settings: the topic entry (icon and
 * cover) once it loads, and the mourning ("sad") grey mode.
 */
interface FusionConfig {
    fun onTopicStuff(topicStuff: TopicStuff)

    fun onSadMode(sadMode: Boolean)
}
