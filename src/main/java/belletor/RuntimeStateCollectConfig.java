/*
 * Holds a public, mutable collection interval and record limit with default values.
 */
package belletor;

public class RuntimeStateCollectConfig {
    // 采集间隔的秒数
    public int collectIntervalSeconds = 3;
    // 记录数量的限制
    public int stateCountLimit = 5;
}
