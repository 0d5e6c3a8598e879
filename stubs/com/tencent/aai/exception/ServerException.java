/*
 * Stand-in for the Tencent speech (AAI) SDK's com.tencent.aai.exception.ServerException: a failure
 * reported by the recognition service.
 */
package com.tencent.aai.exception;

public class ServerException extends Exception {
}
