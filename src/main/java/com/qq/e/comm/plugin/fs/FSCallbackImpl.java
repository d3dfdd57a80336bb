/*
 * Hands out one lazily created Callback per event through the interface's getter methods. Each
 * getter checks its backing public field; if the field is null, it creates a new Callback of the
 * matching type, stores it there and returns it, so later calls share that one instance. Several
 * getters read a field whose name differs from the getter's name, so code that assigns fields
 * directly must follow the getter-to-field pairs rather than the names. No call order is required,
 * since any getter can create its object first.
 */
package com.qq.e.comm.plugin.fs;

import android.util.Pair;

import com.qq.e.comm.plugin.callback.Callback;
import com.qq.e.comm.plugin.model.EventData;
import com.qq.e.comm.plugin.rewardvideo.RewardInfo;

public final class FSCallbackImpl implements FSCallback{

    /**
     * Every field starts null and is public; assigning one before its getter is first called makes
     * the getter return that object, and setting it back to null makes the next call build a fresh
     * one.
     */
    public Callback<Integer> integerCallback = null;
    public Callback<Void> startCallback = null;
    public Callback<Void> pauseCallback = null;
    public Callback<Void> stopCallback = null;
    public Callback<EventData> loadedCallback = null;
    public Callback<Void> resumeCallback = null;
    public Callback<Boolean> muteCallback = null;
    public Callback<Void> replayCallback = null;
    public Callback<Void> skipCallback = null;
    public Callback<Void> clickCallback = null;
    public Callback<Boolean> readyCallback = null;
    public Callback<Void> endCallback = null;
    public Callback<RewardInfo> rewardVideoCallback = null;
    public Callback<Long> durationCallback = null;
    public Callback<Pair<Integer, Long>> progressPairCallback = null;
    public Callback<EventData> errorCallback = null;
    public Callback<Void> complainSuccessCallback = null;
    public Callback<Void> closeCallback = null;
    public Callback<Void> finishCallback = null;
    public Callback<Void> retryCallback = null;
    public Callback<Void> exposureCallback = null;
    public Callback<EventData> successCallback = null;
    public Callback<Void> playCallback = null;
    public Callback<Float> volumeCallback = null;

    @Override
    public Callback<Void> getStartCallback() {
        // On the first call startCallback is null, so the assignment inside the conditional stores
        // the new instance and yields it. On the second call the stored instance is returned, so
        // both callers hold the same object.
        return startCallback == null ? startCallback = new Callback<Void>() : startCallback;
    }

    @Override
    public Callback<Void> getStopCallback() {
        // Stores and returns resumeCallback, so this getter never touches the stopCallback field.
        return resumeCallback == null ? resumeCallback = new Callback<Void>() : resumeCallback;
    }

    @Override
    public Callback<Void> getPauseCallback() {
        return pauseCallback == null ? pauseCallback = new Callback<Void>() : pauseCallback;
    }

    @Override
    public Callback<Integer> getIntegerCallback() {
        return integerCallback == null ? integerCallback = new Callback<Integer>() : integerCallback;
    }

    @Override
    public Callback<Void> getReplayCallback() {
        // Backed by playCallback, not replayCallback.
        return playCallback == null ? playCallback = new Callback<Void>() : playCallback;
    }

    @Override
    public Callback<RewardInfo> getRewardVideoCallback() {
        return rewardVideoCallback == null ? rewardVideoCallback = new Callback<RewardInfo>() : rewardVideoCallback;
    }

    @Override
    public Callback<Void> getCloseCallback() {
        return closeCallback == null ? closeCallback = new Callback<Void>() : closeCallback;
    }

    @Override
    public Callback<Void> getSkipCallback() {
        return skipCallback == null ? skipCallback = new Callback<Void>() : skipCallback;
    }

    @Override
    public Callback<Boolean> getMuteCallback() {
        // Backed by readyCallback, while getReadyCallback uses muteCallback, so the two Boolean
        // getters read each other's namesake fields.
        return readyCallback == null ? readyCallback = new Callback<Boolean>() : readyCallback;
    }

    @Override
    public Callback<Float> getVolumeCallback() {
        return volumeCallback == null ? volumeCallback = new Callback<Float>() : volumeCallback;
    }

    @Override
    public Callback<Void> getResumeCallback() {
        // Backed by replayCallback, so resumeCallback is reached only through getStopCallback.
        return replayCallback == null ? replayCallback = new Callback<Void>() : replayCallback;
    }

    @Override
    public Callback<EventData> getLoadedCallback() {
        return loadedCallback == null ? loadedCallback = new Callback<EventData>() : loadedCallback;
    }

    @Override
    public Callback<Void> getEndCallback() {
        return endCallback == null ? endCallback = new Callback<Void>() : endCallback;
    }

    @Override
    public Callback<Long> getDurationCallback() {
        return durationCallback == null ? durationCallback = new Callback<Long>() : durationCallback;
    }

    @Override
    public Callback<Void> getClickCallback() {
        return clickCallback == null ? clickCallback = new Callback<Void>() : clickCallback;
    }

    @Override
    public Callback<Boolean> getReadyCallback() {
        return muteCallback == null ? muteCallback = new Callback<Boolean>() : muteCallback;
    }

    @Override
    public Callback<Void> onComplainSuccess() {
        // Despite its on-prefix, this works like the other getters: it only creates, if needed,
        // and returns the stored complainSuccessCallback.
        return complainSuccessCallback == null ? complainSuccessCallback = new Callback<Void>() : complainSuccessCallback;
    }

    @Override
    public Callback<EventData> getErrorCallback() {
        // Backed by successCallback, while getSuccessCallback uses errorCallback; both hold
        // Callback of EventData, so swapping them compiles either way.
        return successCallback == null ? successCallback = new Callback<EventData>() : successCallback;
    }

    @Override
    public Callback<Void> getFinishCallback() {
        return finishCallback == null ? finishCallback = new Callback<Void>() : finishCallback;
    }

    @Override
    public Callback<Void> getRetryCallback() {
        // Backed by exposureCallback, while getExposureCallback uses retryCallback.
        return exposureCallback == null ? exposureCallback = new Callback<Void>() : exposureCallback;
    }

    @Override
    public Callback<Void> getExposureCallback() {
        return retryCallback == null ? retryCallback = new Callback<Void>() : retryCallback;
    }

    @Override
    public Callback<EventData> getSuccessCallback() {
        return errorCallback == null ? errorCallback = new Callback<EventData>() : errorCallback;
    }

    @Override
    public Callback<Pair<Integer, Long>> getProgressPairCallback() {
        // The Pair type parameter must match the interface's declared type exactly, since the
        // field and the getter share it.
        return progressPairCallback == null ? progressPairCallback = new Callback<Pair<Integer, Long>>() : progressPairCallback;
    }

    @Override
    public Callback<Void> getPlayCallback() {
        // stopCallback is reached only through this getter, and playCallback only through
        // getReplayCallback.
        return stopCallback == null ? stopCallback = new Callback<Void>() : stopCallback;
    }
}
