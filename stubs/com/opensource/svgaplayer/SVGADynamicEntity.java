/*
 * Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGADynamicEntity: images to put in place of
 * named layers of an animation, kept by layer name (the stand-in player draws no layers).
 */
package com.opensource.svgaplayer;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    private final Map<String, String> dynamicImageUrls = new HashMap<>();

    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrls.put(forKey, url);
    }

    public void setDynamicImage(String url, String forKey, boolean circle) {
        dynamicImageUrls.put(forKey, url);
    }
}
