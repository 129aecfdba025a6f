/*
 * Repeat interval for reminders, with NONE meaning a single occurrence.
 */
package com.belderen.app

enum class RecurrenceType { NONE, DAILY, WEEKLY, MONTHLY, YEARLY }
