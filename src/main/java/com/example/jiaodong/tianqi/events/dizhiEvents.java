/*
 * Carries one city name from the city list to its EventBus subscribers.
 */
package com.example.jiaodong.tianqi.events;

/**
 * 选择城市后发送的事件
 */
public class dizhiEvents {
    String dizhi;

    public dizhiEvents(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getDizhi() {
        return dizhi;
    }
}
