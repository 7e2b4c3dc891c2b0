/*
 * Declares a boolean promotion flag contract with one getter and one setter.
 */
package com.calnevel.haibao.Prom;

public interface Prom {
    //提供方法获取是否是促销价格
    public boolean isProm();

    //提供方法设置是否是促销价格
    public void setProm(boolean isProm);
}
