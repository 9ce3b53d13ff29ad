/*
 * Adapts the retry cap and timeouts to measured throughput. Callers report bytes through
 * addDownloadedBytes and the last connection duration through setConnectTime; each shouldRetry
 * call turns those into a speed, picks new timeouts and a cap, resets the counters, then compares
 * the retry count with the cap. Only nextRetryDelay advances that count, so shouldRetry sees a
 * higher count only after a delay has been taken.
 */
package com.tencent.klevin.download.b.retry;

import android.os.SystemClock;

import com.tencent.klevin.download.core.log.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @description: 重试配置器实现
 */
class RetryConfigurator implements RetryPolicy {

    /**
     * Delays in milliseconds, indexed by the count after incrementing, so the first call reads the
     * second entry; counts past the end get 2000.
     */
    private static final int[] retryDelays = new int[]{2000, 2000, 4000, 3000, 4000, 2000, 2000, 3000, 4000};
    private AtomicInteger retryCount = new AtomicInteger(0);

    private long downloadedBytes = 0;
    private long startTime = 0; // ms
    private long connectTime = 0; // ms

    private int connTimeout = 10 * 1000; // default 10s
    private int readTimeout = 15 * 1000; // default 15s
    private int maxRetryTimes = 5;


    enum SpeedLevel {
        LOW, MEDIUM, HIGH, EXCELLENT, UNKNOWN;
    }

    private void evaluateSpeed() {

        long endTime = SystemClock.elapsedRealtime();

        // With no bytes reported since the last reset startTime is 0, so the earlier timeouts and
        // cap stay and the counters are not reset.
        if (startTime <= 0 || endTime - startTime <= 0) {
            Logger.log("KLEVINSDK_DOWNLOAD::Configurator",
                    "[IGNORE_START_EVALUATE]");
            return;
        }

        long intervalTime = endTime - startTime;

        // speed /b/s
        long speed = (long) (downloadedBytes / (float) (intervalTime) * 1000);
        SpeedLevel level = SpeedLevel.UNKNOWN;
        // 最多重试次数
        int maxRetryTime = 5;
        int readTimeout = 15 * 1000; // default 15s
        int connTimeout = 10 * 1000;
        if (speed < 150 * 1024) {
            level = SpeedLevel.LOW;
            // 最多重试次数
            maxRetryTime = 10;
            connTimeout = (int) (connectTime * 2f);
            readTimeout = 30 * 1000;
        } else if (speed < 550 * 1024) {
            level = SpeedLevel.MEDIUM;
            // 最多重试次数
            maxRetryTime = 10;
            connTimeout = (int) (connectTime * 1.5f);
            readTimeout = 20 * 1000;
        } else if (speed < 2 * 1024 * 1024) {
            level = SpeedLevel.HIGH;
            // 最多重试次数
            maxRetryTime = 5;
            connTimeout = (int) (connectTime * 1.2f);
            readTimeout = 20 * 1000;
        } else {
            level = SpeedLevel.EXCELLENT;
            // 最多重试次数
            maxRetryTime = 5;
            connTimeout = (int) (connectTime);
            readTimeout = 15 * 1000;
        }

        // 当前网速的重试次数和动态的重试次数取大值
        maxRetryTimes = Math.max(maxRetryTimes, maxRetryTime);
        // Clamps the scaled connect time into 10 to 30 seconds: MEDIUM with connectTime 8000 gives
        // 12000, while connectTime 0 gives 10000.
        this.connTimeout = Math.min(Math.max(10 * 1000, connTimeout), 30 * 1000);
        this.readTimeout = readTimeout;
        Logger.log("KLEVINSDK_DOWNLOAD::Configurator", "[UPDATE_CONFIGURATOR] usedTime=[" + intervalTime
                + "],speed=[" + speed + "],conn_time=[" + connectTime + "],downloading_bytes=[" + downloadedBytes
                + "],level=[" + level + "],maxRetryTimes=[" + maxRetryTimes + "],readTimeout=[" + this.readTimeout + "],connTimeout=[" + this.connTimeout + "]");

        // 评估完准备数据
        resetCounters();
    }

    private void resetCounters() {
        downloadedBytes = 0;
        startTime = 0;
        connectTime = 0;
    }

    @Override
    public int getConnTimeout() {
        return connTimeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public int nextRetryDelay() {
        int count = retryCount.incrementAndGet();
        if (count >= retryDelays.length) {
            return 2000;
        }
        return retryDelays[count];
    }

    @Override
    public boolean shouldRetry() {

        evaluateSpeed();

        return retryCount.get() < maxRetryTimes;
    }

    @Override
    public int getRetryCount() {
        return retryCount.get();
    }

    @Override
    public void addDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes += downloadedBytes;
        // The clock starts at the first bytes after a reset, so the measured interval excludes any
        // time before data arrived.
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }


}
