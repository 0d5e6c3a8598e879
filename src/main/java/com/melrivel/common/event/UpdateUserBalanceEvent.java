package com.melrivel.common.event;

/**
 * Holds no fields; its type alone is the message.
 */
public class UpdateUserBalanceEvent {
}
