/*
 * Public-field holder for one record's time, group, index, player info and log texts, with no
 * logic.
 */
package belletor;

/**
 * 日志记录的动态字段，由 Utils.objectToMap 按公开字段取出。
 */
public class DynamicFields {
    public long time;
    public String logGroup;
    public int index;
    public CurrentPlayerInfo currentPlayerInfo;
    public String logLevels;
    public String logs;
    public String attachedLogs;
}
