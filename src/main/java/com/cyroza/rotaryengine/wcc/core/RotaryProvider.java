/*
 * Provider on BaseProvider whose only addition is the fixed name rotary; all other behaviour comes
 * from the base class and the given context.
 */
package com.cyroza.rotaryengine.wcc.core;

import com.cyroza.rotaryengine.sdk.BaseProvider;
import com.cyroza.rotaryengine.sdk.ProviderContext;

public final class RotaryProvider extends BaseProvider {
    public RotaryProvider(ProviderContext context) {
        super(context);
    }

    @Override
    public final String getName() {
        return "rotary";
    }
}
