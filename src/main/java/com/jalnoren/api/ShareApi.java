package com.jalnoren.api;

import com.jalnoren.listeners.ShareListener;

/**
 * There are three ways to share: directShare shows no dialog, openShareWithImagePath opens a panel
 * limited to the given shareTypes, and shareOne only covers WeChat and QQ Zone. Check dataComplete
 * for the same shareType before sharing.
 */
public interface ShareApi {

    void configShareKey();

    /**
     * 是否存在分享数据内容
     */
    boolean dataComplete(int shareType);

    /**
     * 直接分享，不显示任何弹框
     *
     * @param name       游戏名称或视频名称
     * @param desc       游戏描述或视频描述
     * @param localUrl   微信分享图片本地地址
     * @param girlIconId 分享给女生的图片
     * @param shareType  需要分享的平台
     */
    void directShare(String name, String desc, String localUrl, String girlIconId, int shareType, ShareListener listener);

    /**
     * 打开分享面板
     * {@link #openShareWithImagePath(int[], String, String, String, String, ShareListener)}
     *
     * @param name
     * @param desc
     * @param localUrl   微信分享图片本地地址
     * @param girlIconId 分享给女生的图片
     * @param listener
     */
    void openShareWithImagePath(int[] shareTypes, String name, String desc, String localUrl, String girlIconId, ShareListener listener);

    /**
     * 只支持微信和QQ空间单独分享，
     * {@link #shareOne(int, String, String, String, String)}
     *
     * @param shareTypeWXOrQZone 分享的平台
     * @param name               分享游戏名称或视频名称
     * @param desc               分享游戏描述或视频描述
     * @param localUrl           分享图片本地地址
     * @param girlIconId         分享给女生的图片
     */
    void shareOne(int shareTypeWXOrQZone, String name, String desc, String localUrl, String girlIconId);

}
