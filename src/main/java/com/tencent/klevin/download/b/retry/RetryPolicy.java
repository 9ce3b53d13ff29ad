package com.tencent.klevin.download.b.retry;

/**
 * @description: 重试策略
 */
public interface RetryPolicy {

    /**
     * Gives a new policy that adapts its delays, retry limit and timeouts to the measured speed.
     */
    static RetryPolicy create() {
        // Each call gives a fresh policy, starting at 10 s connect and 15 s read timeouts.
        return new RetryConfigurator();
    }

    int getConnTimeout();

    int getReadTimeout();

    int nextRetryDelay();

    boolean shouldRetry();

    int getRetryCount();

    void addDownloadedBytes(long downloadedBytes);

    void setConnectTime(long connectTime);
}
