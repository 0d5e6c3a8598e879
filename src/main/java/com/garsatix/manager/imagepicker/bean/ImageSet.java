package com.garsatix.manager.imagepicker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures or videos (the first set holds them all).
 */
public class ImageSet {
    public String name;
    public String path;
    public ImageItem cover;
    public List<ImageItem> imageItems = new ArrayList<>();

    public String getName() {
        return name;
    }
}
