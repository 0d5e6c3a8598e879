/*
 * Stand-in for the Tencent speech (AAI) SDK's com.tencent.aai.exception.ClientException: a failure
 * on the device side of a recognition.
 */
package com.tencent.aai.exception;

public class ClientException extends Exception {
}
