/*
 * Handler contract for a chain: accept decides on a payload, handle processes accepted ones, flush
 * ends a round.
 */
package com.selterel.clean.chain;

public interface ChainHandler {

    /**
     * accept返回true时执行该方法
     */
    void handle( Payload data);

    /**
     * 接受任务，可以根据传入的data判断能否处理，以决定是否处理数据
     */
    boolean accept(Payload data);

    /**
     * 执行这些操作，在这个方法执行完后，开始执行下一次的动作
     */
    void flush();

}
