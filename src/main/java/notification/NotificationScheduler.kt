package notification

/** The home screen's name for the reminder scheduler. */
typealias NotificationScheduler = notifications.SimpleClassNotification
