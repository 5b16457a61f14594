/*
 * Stand-in for the "stats.sa" analytics SDK's agent (not served by any registry here, and an
 * outside analytics service). init keeps the configuration and sends nothing.
 */
package stats.sa.client.agent.config;

public final class SaAgent {
    public static SaConfig config;

    public static void init(SaConfig saConfig) {
        config = saConfig;
    }
}
