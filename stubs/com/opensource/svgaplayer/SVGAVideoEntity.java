/*
 * Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAVideoEntity: a parsed SVGA animation.
 * The stand-in parser checks the file's container but keeps no frames, so there is nothing to draw.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
