/*
 * Pairs a message with its position in the list.
 */
package com.cylelix.lom.addOnCoaching.messagelist.models

class DeleteAOCMessageEvent(val message: AOCMessageListItem, val position: Int)
