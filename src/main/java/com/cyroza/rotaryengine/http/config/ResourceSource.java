package com.cyroza.rotaryengine.http.config;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * ResourceSource describe stream source.
 * We can recognize that as a collection of inputStream.
 */
public interface ResourceSource {

    /**
     * getName and openStream take the same id.
     */
    String getName(int id);

    InputStream openStream(int id) throws FileNotFoundException;

    int getCount();
}
