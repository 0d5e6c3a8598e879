package com.melrivel.sleep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import retrofit2.Converter;
import retrofit2.GsonConverterFactory;

/**
 * The API's response converter: Gson, except that a value whose JSON does not fit its field's type
 * (a "" or [] where an object is declared, text in a number field) is left unset instead of
 * failing the whole reply.
 */
public class GsonErrorAdapter implements TypeAdapterFactory {

    public static Converter.Factory create() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonErrorAdapter()).create();
        return GsonConverterFactory.create(gson);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = new JsonParser().parse(in);
                try {
                    return delegate.fromJsonTree(element);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        };
    }
}
