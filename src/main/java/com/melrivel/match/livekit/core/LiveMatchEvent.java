package com.melrivel.match.livekit.core;

import com.melrivel.match.event.MatchEvent;

/**
 * A match-room invitation posted on the "LiveMatchEvent" tag (IM message or push); MainActivity
 * shows it as the invitation view.
 */
public class LiveMatchEvent extends MatchEvent {
}
