/*
 * Runs streaming speech recognition over PCM audio that is pushed in from outside, through one
 * lazily created instance from getInstance. A caller sets a SpeechToken and calls
 * initSpeechClient, which builds the client, a fresh AudioDataSource and one request that reads
 * from it. The caller then calls startCheckAudio, and setAudioData turns each byte chunk into
 * 16-bit samples for the data source. Non-empty slice texts go to the SpeechResultListener, and a
 * failure runs onDestroy before reporting onSpeechFail on the main thread. isChecking blocks
 * re-initialising or restarting during a run, and onStopRecord clears it along with the request,
 * so initSpeechClient must run again before the next start.
 */
package com.melrivel.calllib.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.tencent.aai.AAIClient;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;
import com.tencent.aai.model.type.AudioRecognizeConfiguration;
import com.tencent.aai.model.type.AudioRecognizeTemplate;
import com.tencent.aai.model.type.EngineModelType;
import com.melrivel.calllib.config.CallConfig;
import com.melrivel.calllib.speech.data.AudioDataSource;
import com.melrivel.calllib.speech.imp.SpeechResultListener;
import com.melrivel.common.entity.match.SpeechToken;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SpeechManager {

    public static final String TAG = "SpeechManager";
    public static SpeechManager instance;

    /**
     * Must be set before initSpeechClient, which returns early without it. Its credentials supply
     * the temporary secret id, secret key and token.
     */
    private SpeechToken tokenInfo;
    private AudioRecognizeConfiguration configuration;
    private AudioDataSource dataSource;
    /**
     * getHandler creates it lazily on the main looper. onDestroy clears and nulls it, so the next
     * getHandler call makes a new one.
     */
    private Handler handler;
    private AAIClient aaiClient;
    private SpeechResultListener speechResultListener;
    private AudioRecognizeRequest audioRecognizeRequest;
    /**
     * startCheckAudio and onStartRecord set it, and onStopRecord, onDestroy and resetChecking
     * clear it. While it is true, initSpeechClient and startCheckAudio return without doing
     * anything.
     */
    private boolean isChecking = false;

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void setTokenInfo(SpeechToken token){
        tokenInfo = token;
    }

    public SpeechToken getTokenInfo(){
        return tokenInfo;
    }

    public boolean isUpdateToken(){
        // refresh when the token expires within the next five minutes
        if(tokenInfo != null && (tokenInfo.getExpiredTime()*1000L-300000L) >= System.currentTimeMillis()){
            return false;
        }else {
            if(tokenInfo == null){
                AsyncBaseLogs.makeLog(getClass(),"Update Speech Token");
            }else {
                AsyncBaseLogs.makeLog(getClass(),"Update Speech Token:"+tokenInfo.getExpiredTime()+"=="+System.currentTimeMillis());
            }

            return true;
        }
    }


    public void setSpeechResultListener(SpeechResultListener listener){
        speechResultListener = listener;
    }

    public static SpeechManager getInstance() {
        synchronized (SpeechManager.class) {
            if (instance == null) {
                instance = new SpeechManager();
            }
        }
        return instance;
    }

    public boolean isChecking(){
        return isChecking;
    }

    public void resetChecking(){
        isChecking = false;
    }

    private AudioRecognizeResultListener resultListener = new AudioRecognizeResultListener() {

        @Override
        public void onSliceSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int i) {

            AsyncBaseLogs.makeELog("SpeechManager onSliceSuccess:"+audioRecognizeRequest.getRequestId()
                    +"==="+audioRecognizeResult.getText()
                    +"==="+audioRecognizeResult.getVoiceId()
                    +"=="+audioRecognizeResult.getSliceType()
                    +"=="+i);
            String ct = audioRecognizeResult.getText();
            // Null or empty slice texts are dropped, and i is passed through unchanged. This runs
            // directly, not through the handler, so checkSpeechContent runs on whichever thread
            // delivers the result.
            if(!TextUtils.isEmpty(ct) && speechResultListener != null){
                speechResultListener.checkSpeechContent(ct,i);
            }
        }

        @Override
        public void onSegmentSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int i) {

            AsyncBaseLogs.makeELog("SpeechManager onSegmentSuccess:"+audioRecognizeRequest.getRequestId()
                    +"==="+audioRecognizeResult.getText()
                    +"==="+audioRecognizeResult.getVoiceId()
                    +"=="+i);
        }

        @Override
        public void onSuccess(AudioRecognizeRequest audioRecognizeRequest, String s) {
            AsyncBaseLogs.makeELog("SpeechManager onSuccess:"+s);
        }

        @Override
        public void onFailure(AudioRecognizeRequest audioRecognizeRequest, ClientException e, ServerException e1, String s) {
            AsyncBaseLogs.makeLog(getClass(),"SpeechManager onFailure:"+(e == null?"null":e.toString())
                    +"=="+(e1 == null?"null":e1.toString())
                    +"=="+s);
            // onDestroy nulls the handler, so the getHandler below builds a new one. The
            // onSpeechFail post therefore survives the cleanup.
            onDestroy();

            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(speechResultListener != null){
                        speechResultListener.onSpeechFail();
                    }
                }
            });
        }
    };

    private AudioRecognizeStateListener stateListener = new AudioRecognizeStateListener() {
        @Override
        public void onStartRecord(AudioRecognizeRequest audioRecognizeRequest) {
            isChecking = true;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AsyncBaseLogs.makeLog(getClass(),"SpeechManager onStartRecord");
                }
            });

        }

        @Override
        public void onNextAudioData(short[] shorts, int i) {

        }

        @Override
        public void onStopRecord(AudioRecognizeRequest audioRecognizeRequest) {

            isChecking = false;
            // With the request gone, startCheckAudio does nothing until initSpeechClient builds a
            // new one.
            SpeechManager.this.audioRecognizeRequest = null;
            if(speechResultListener != null){
                // stopSpeechTask is called directly on the callback thread, while only the log
                // below goes through the main handler.
                speechResultListener.stopSpeechTask();
            }

            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AsyncBaseLogs.makeELog("SpeechManager onStopRecord");
                }
            });
        }

        @Override
        public void onVoiceVolume(AudioRecognizeRequest audioRecognizeRequest, int i) {

        }

        @Override
        public void onVoiceFlowStart(AudioRecognizeRequest audioRecognizeRequest, int i) {
            AsyncBaseLogs.makeELog("SpeechManager onVoiceFlowStart:"+i);
        }

        @Override
        public void onVoiceFlowFinish(AudioRecognizeRequest audioRecognizeRequest, int i) {
            AsyncBaseLogs.makeELog("SpeechManager onVoiceFlowFinish:"+i);
        }

        @Override
        public void onVoiceFlowStartRecognize(AudioRecognizeRequest audioRecognizeRequest, int i) {

            AsyncBaseLogs.makeELog("SpeechManager onVoiceFlowStartRecognize:"+i);
        }

        @Override
        public void onVoiceFlowFinishRecognize(AudioRecognizeRequest audioRecognizeRequest, int i) {

            AsyncBaseLogs.makeELog("SpeechManager onVoiceFlowFinishRecognize:"+i);
        }
    };

    public void initSpeechClient(Context context) {

        // Re-initialising during a running recognition is refused, which keeps the live client and
        // data source in place.
        if(isChecking){
            return;
        }

        if(tokenInfo == null){
            AsyncBaseLogs.makeLog(getClass(),"SpeechManager token is Null");
            return;
        }

        LocalCredentialProvider credentialProvider = new LocalCredentialProvider(tokenInfo.getCredentials().getTmpSecretKey());
        // A new data source is made on every call, so the old request is dropped and initRequest
        // builds one that reads from it.
        dataSource = new AudioDataSource();
        audioRecognizeRequest = null;
        // This same configuration object is handed to every startAudioRecognize call until the
        // next initSpeechClient.
        configuration = new AudioRecognizeConfiguration.Builder()
                .setSilentDetectTimeOut(true)
                .audioFlowSilenceTimeOut(20000)
                .build();
        // Any exception from client creation is only logged. The previous client is released
        // first, so in that case aaiClient stays null.
        if (null != aaiClient) {
            aaiClient.release();
            aaiClient = null;
        }
        try {
            AsyncBaseLogs.makeELog(getClass(),"SpeechManager initAAIClient");
            // The project id is passed as 0. The secret id, secret key and token all come from
            // tokenInfo's credentials.
            aaiClient = new AAIClient(context, CallConfig.TX_SPEECH_APPID,
                    0, tokenInfo.getCredentials().getTmpSecretId(),
                    tokenInfo.getCredentials().getTmpSecretKey(), tokenInfo.getCredentials().getToken(), credentialProvider);
            // Runs only after the constructor succeeds. On an exception the request stays null, so
            // startCheckAudio does nothing.
            initRequest();
            AsyncBaseLogs.makeLog(getClass(),"初始化实时语音识别成功");
        }catch (Exception e){

            AsyncBaseLogs.makeLog(getClass(),"实时语音识别初始化失败");
        }
    }

    /**
     * Both timeouts are only logged on the main handler. They neither stop recognition nor change
     * isChecking.
     */
    private AudioRecognizeTimeoutListener timeoutListener = new AudioRecognizeTimeoutListener() {
        @Override
        public void onFirstVoiceFlowTimeout(AudioRecognizeRequest audioRecognizeRequest) {

            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AsyncBaseLogs.makeELog("SpeechManager onFirstVoiceFlowTimeout");
                }
            });

        }

        @Override
        public void onNextVoiceFlowTimeout(AudioRecognizeRequest audioRecognizeRequest) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AsyncBaseLogs.makeELog("SpeechManager onNextVoiceFlowTimeout:");
                }
            });

        }
    };

    public void setAudioData(byte[] data){

        // Audio that arrives before the first initSpeechClient is discarded. A 640-byte chunk
        // becomes 320 little-endian samples.
        if(dataSource != null){
            dataSource.writeBytePcm(bytesToShort(data));
        }
    }

    public void startCheckAudio(){

        if(isChecking){
            return;
        }

        if(aaiClient != null && audioRecognizeRequest != null){
            // Set before the thread starts, so a call made right after this one returns early
            // instead of starting a second recognition.
            isChecking = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The fields are copied into locals because onDestroy or onStopRecord may null
                    // them between the check above and this thread running.
                    AAIClient client = aaiClient;
                    AudioRecognizeRequest request = audioRecognizeRequest;
                    if(client != null && request != null){
                        AsyncBaseLogs.makeELog(getClass(),"SpeechManager 开始识别任务");
                        client.startAudioRecognize(request, resultListener, stateListener, timeoutListener, configuration);
                    }
                }
            }).start();
        }
    }

    public void stopCheckAudio(){

        if(aaiClient != null && audioRecognizeRequest != null){
            // The id is read now, on the calling thread, because onStopRecord and onDestroy null
            // the request field before the worker may run.
            int nId = audioRecognizeRequest.getRequestId();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    AAIClient client = aaiClient;
                    if(client != null){
                        client.stopAudioRecognize(nId);
                    }

                }
            }).start();
        }
    }

    public void onDestroy(){
        // Steps run in order: stop the recognition, release the client, drop the request, clear
        // pending handler posts, reset the flag. tokenInfo, dataSource and the result listener are
        // kept, so initSpeechClient can rebuild without a new token.
        stopCheckAudio();

        if (null != aaiClient) {
            aaiClient.release();
            aaiClient = null;
        }

        if(audioRecognizeRequest != null){
            audioRecognizeRequest = null;
        }

        if(handler != null){

            // Passing null removes every pending callback and message, including the queued log
            // posts.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        isChecking = false;

        AsyncBaseLogs.makeLog(getClass(),"SpeechManager 释放实时语音识别SDK");
    }

    private void initRequest() {
        // A request is built only when none exists. initSpeechClient nulls it first, so each init
        // gets a request bound to the new data source.
        if (null == audioRecognizeRequest) {
            audioRecognizeRequest = new AudioRecognizeRequest.Builder()
                    .pcmAudioDataSource(dataSource) //从 PCM 音频数据源识别
                    .template(new AudioRecognizeTemplate(EngineModelType.EngineModelType16K.getType(), 0))
                    .setFilterDirty(0)      // 0 ：默认状态 不过滤脏话 1：过滤脏话
                    .setFilterModal(0)      // 0 ：默认状态 不过语气词  1：过滤部分语气词 2:严格过滤
                    .setFilterPunc(1)       // 0 ：默认状态 句末有句号 1：句末无句号 2:滤末尾句号 且都把逗号替换为空格
                    .build();
        }
    }

    public static short[] bytesToShort(byte[] bytes) {

        if (bytes == null) {
            return null;
        }

        // An odd length drops the last byte, so 5 bytes give 2 shorts. Bytes 0x01, 0x02 give
        // 0x0201, which is 513, and empty input gives an empty array.
        short[] shorts = new short[bytes.length / 2];

        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);

        return shorts;
    }
}
