/*
 * Stand-in for the "stats.sa" analytics SDK's configuration (not served by any registry here).
 * It only holds the app key the app passes.
 */
package stats.sa.client.agent.config;

public final class SaConfig {
    public final String appKey;

    public SaConfig(String appKey) {
        this.appKey = appKey;
    }
}
