/*
 * Two camera choices, front and back, with no fields or methods.
 */
package com.faceunity.beautycontrolview.core.emun;

public enum CameraFacingEnum {
    CAMERA_FRONT,
    CAMERA_BACK
}
