/*
 * Background job that asks its ConfUpdater for fresh configuration and writes it into the
 * updater's root module only when the fetch returned one.
 */
package com.cyroza.rotaryengine.config;

/**
 * 在后台拉取 SDK 配置，成功时保存
 */
final class ConfUpdateTask implements Runnable {
    final ConfUpdater owner;

    private ConfUpdateTask(ConfUpdater confUpdater) {
        this.owner = confUpdater;
    }

    ConfUpdateTask(ConfUpdater confUpdater, byte b) {
        this(confUpdater);
    }

    @Override
    public final void run() {
        SdkConfig fetchConf = this.owner.fetchConf();
        if (fetchConf != null) {
            SdkConfig.save(this.owner.context, fetchConf);
        }
    }
}
