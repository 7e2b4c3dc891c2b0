/*
 * Declares one void callback that receives an introduction count as an int.
 */
package com.calnevel.haibao.Prom;

public interface IntroductionCount {
    //提供一个方法获取介绍次数
    public void getIntroductionCount(int count);
}
