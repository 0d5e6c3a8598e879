/*
 * Stand-in for the Agora RTM SDK 1.x io.agora.rtm.RtmChannelAttribute: the element type of the
 * attributes-updated callback (the in-process channels hold no attributes, so it is never sent).
 */
package io.agora.rtm;

public class RtmChannelAttribute {
}
