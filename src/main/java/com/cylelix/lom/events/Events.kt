/*
 * Event types for the event bus; UpdateManager posts UpdateEvent when an update completes.
 */
package com.cylelix.lom.events

import com.cylelix.lom.data.model.impl.Training

class TrainingSettingsEvent

class TrainingUpdatedEvent(val training: Training)

class UpdateEvent(val eventType: UpdateEventType) {
    enum class UpdateEventType {
        UpdateCompleted
    }
}
