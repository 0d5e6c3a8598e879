package com.melrivel.calllib.common;

import com.melrivel.calllib.config.CallEnums;

/**
 * The name the older call code uses for the call library's enums: its member types are
 * CallEnums' (CallModeType, CallMediaType, CallStatus, ...), so both names are one type.
 */
public class CallCommon extends CallEnums {
}
