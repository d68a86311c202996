package belletor;

/**
 * 按需提供字符串，例如日志服务的 Authorization 头。
 */
public interface StringSupplier {
    String get();
}
