// Stand-in for the web wrapper's settings holder the code calls `webagent.WebClientConfig` (AgentWeb-like, not served).
package webagent;

public class WebClientConfig {
    /** Whether a link meant for another app is opened: always, after asking the user, or never. */
    public enum PermissionPolicy { ALLOW, ASK, DISALLOW }
}
