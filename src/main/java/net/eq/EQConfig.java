package net.eq;

/**
 * 模组配置
 */
public class EQConfig {
    /** 连锁采集半径（以被挖方块为中心的立方体半径） */
    public static int chainDigRadius = 1;
}
