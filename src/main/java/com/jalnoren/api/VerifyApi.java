/*
 * Declares two verification calls; the Fixed variant adds an isForeground flag.
 */
package com.jalnoren.api;

public interface VerifyApi {

    /**
     * 一般验证
     */
    void showVerify(int xmlType, int screenDirection, String checkUrl);

    void showVerify4Fixed(int xmlType, int screenDirection, boolean isForeground, String checkUrl);

}
