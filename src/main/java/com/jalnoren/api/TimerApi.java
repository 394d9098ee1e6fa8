/*
 * Declares rest-timer control; TimerHelper reaches it as the "Timer" service and returns 0 or "0"
 * from the getters when the service is missing.
 */
package com.jalnoren.api;

public interface TimerApi {

    /**
     * 开始休息时间
     */
    void startTime();

    /**
     * 停止休息时间
     */
    void stopTime();

    /**
     * 获取剩余休息时间
     */
    int getResidualRestTime();

    /**
     * 获取时间提示
     */
    String getTimeTip();

    /**
     * 进入休息时间
     */
    void intoRest();

    /**
     * 十秒后进入休息时间
     */
    void tenSecondsIntoRest();

    /**
     * 重置休息时间
     */
    void resetRestUseTime();
}
