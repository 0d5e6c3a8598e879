package com.garsatix.manager.router.core;

import android.net.Uri;

public class Path {

    private final String value;
    private Path next;

    private Path(String value) {
        this.value = value;
    }

    /**
     * Null input on either side, or chains of different length, never match. Wildcards are
     * honoured only on the first argument's segments.
     */
    public static boolean match(Path path, Path anotherPath) {
        if (path == null || anotherPath == null) {
            return false;
        }

        if (path.length() != anotherPath.length()) {
            return false;
        }

        Path currentPath = path;
        Path anotherCurrentPath = anotherPath;
        while (currentPath != null) {
            if (!currentPath.match(anotherCurrentPath)) {
                return false;
            }

            currentPath = currentPath.next();
            anotherCurrentPath = anotherCurrentPath.next();
        }

        return true;
    }

    /**
     * 创建一个路由信息
     *
     * @param uri uri
     * @return path
     */
    public static Path create(Uri uri) {
        Path path = new Path(uri.getScheme().concat("://"));

        String uriPath = uri.getPath();
        if (uriPath == null) {
            uriPath = "";
        }

        if (uriPath.endsWith("/")) {
            uriPath = uriPath.substring(0, uriPath.length()-1);
        }

        parse(path, uri.getHost() + uriPath);
        return path;
    }

    private static void parse(Path path, String routerUrl) {
        for (String part : routerUrl.split("/")) {
            // The chained assignment links a new node after the current one and then advances to
            // it, so the segments are appended in order.
            path = path.next = new Path(part);
        }
    }

    public Path next() {
        return next;
    }

    public int length() {
        int length = 1;
        Path currentPath = this;
        while (currentPath.next != null) {
            ++length;
            currentPath = currentPath.next;
        }
        return length;
    }

    private boolean match(Path anotherPath) {
        return isArgument() || value.equals(anotherPath.value);
    }

    /**
     * 是否是参数值
     * E.g. /user/:id, id是参数值
     *
     * @return 是否是参数值
     */
    public boolean isArgument() {
        return value.startsWith(":");
    }

    public String argument() {
        return value.substring(1);
    }

    public String value() {
        return value;
    }

    public boolean isHttp() {
        String ret = value.toLowerCase();
        return ret.startsWith("http://") || ret.startsWith("https://");
    }
}
