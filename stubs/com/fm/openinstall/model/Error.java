/*
 * Stand-in for OpenInstall's com.fm.openinstall.model.Error: why install data could not be had
 * (never raised here: the stand-in answers with empty data instead).
 */
package com.fm.openinstall.model;

public class Error {
}
