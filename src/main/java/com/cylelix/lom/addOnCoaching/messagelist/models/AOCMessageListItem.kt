/*
 * Items of the coaching message list, each knowing whether the current user sent it. All items
 * share the action list, and each item keeps only the actions enabled for it.
 */
package com.cylelix.lom.addOnCoaching.messagelist.models

sealed class AOCMessageListItem(private val isCurrentUser: Boolean) {
    companion object {
        private val actions = listOf<AOCMessageAction>(DeleteAOCMessageAction())
    }

    fun mine() = isCurrentUser

    fun isMine() = mine()

    /**
     * Builds a new list on each call, keeping the actions' order.
     */
    fun actionList() = actions.filter { it.isEnable(this) }

    class Expertize(
        isCurrentUser: Boolean,
        val title: String,
        val level: String,
        val scale: Int,
        val points: Int,
        val message: String?,
        val time: String
    ) : AOCMessageListItem(isCurrentUser)
}
