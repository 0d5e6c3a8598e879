package com.melrivel.calllib.config;

import com.melrivel.calllib.common.CallCommon;

/**
 * The name the current callers use for the call library's enums: its member types are
 * CallCommon's (CallModeType, CallMediaType, CallStatus, ...), so both names are one type.
 */
public class CallEnums extends CallCommon {
}
