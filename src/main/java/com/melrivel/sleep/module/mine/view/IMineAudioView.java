/*
 * View callbacks for a voice recording: upload success, the fetched voice path, or a fetch error.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface IMineAudioView extends IBaseView {

    void uploadSuccess();
    void onRefreshVoiceInfo(String path);
    void onGetVoiceInfoError();
}
