package com.melrivel.callkit.service.event;

/**
 * Posted (tag "LiveServiceEvent") when the resident live service starts or stops.
 */
public class LiveServiceEvent {
}
