/*
 * Part of the stand-in for the app's HTTP backend: the lists the main screen's tabs load at start
 * (banners, the room tab's too, hosts waiting for a video call, rooms, topics, search history; moments are MomentEndpoints'). The server
 * keeps none of these items yet (no host is waiting, no room is open), so each
 * answers its bean's shape with empty lists and the last page reached.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.net.NetApi;
import com.garsatix.manager.net.net_3_4.MatchApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.StandInServer.Reply;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import retrofit2.http.POST;

class ListEndpoints {

    private static final String[] EMPTY_LISTS = {
            // Main screen's recommendations
            "getHomeRightRecommend", "getHomeLeftRecommendGirl", "getHomeLeftRecommendUser",
            // Home tab
            "bannerUserList", "getHomeWaitGirlList", "homeMatchRandomRoom", "getSameCityGirl",
            // Match tab
            "bannerHomeList", "pair" /* banner/v2/pair */, "getSearchHistory", "listRoom", "userFocusInPair", "userFocusRoomList",
            // Moments tab (followed moments and topics)
            "focusListMoments", "indexTopicList", "addTopicList",
    };

    static void register(StandInServer server) {
        for (String name : EMPTY_LISTS) {
            final Class<?> bean = beanOf(name);
            server.add(name, true, call -> Reply.of(bean, empty(dataType(bean), 0)));
        }
        server.add("clearSearchHistory", true, call -> Reply.of(BaseBean.class, null));
    }

    /** The reply bean the app's NetApi or MatchApi declares for the path ending in this name. */
    static Class<?> beanOf(String name) {
        for (Class<?> api : new Class<?>[]{NetApi.class, MatchApi.class}) {
            for (Method method : api.getMethods()) {
                POST post = method.getAnnotation(POST.class);
                if (post != null && post.value().substring(post.value().lastIndexOf('/') + 1).equals(name)
                        && method.getGenericReturnType() instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                }
            }
        }
        throw new IllegalArgumentException("no API method for " + name);
    }

    static Type dataType(Class<?> bean) {
        for (Class<?> type = bean; type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredField("data").getGenericType();
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return Object.class;
    }

    /** Lists empty, objects with their lists and objects filled the same way, a "last page" flag set. */
    private static JsonElement empty(Type type, int depth) {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (List.class.isAssignableFrom(raw) || raw.isArray()) {
            return new JsonArray();
        }
        JsonObject object = new JsonObject();
        if (raw.isPrimitive() || raw.getName().startsWith("java.") || depth > 3) {
            return object;
        }
        for (Field field : raw.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class<?> fieldType = field.getType();
            String name = field.getName();
            if (fieldType == boolean.class && name.toLowerCase().replace("_", "").contains("lastpage")) {
                object.addProperty(name, true);
            } else if (List.class.isAssignableFrom(fieldType)) {
                object.add(name, new JsonArray());
            } else if (!fieldType.isPrimitive() && !fieldType.getName().startsWith("java.") && !fieldType.isEnum()) {
                object.add(name, empty(field.getGenericType(), depth + 1));
            }
        }
        return object;
    }
}
