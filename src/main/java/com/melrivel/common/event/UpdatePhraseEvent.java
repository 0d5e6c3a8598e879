package com.melrivel.common.event;

/**
 * Empty event class with no data to carry.
 */
public class UpdatePhraseEvent {
}
