/*
 * Holds the server hosts for the selected environment. load reads the environment name from
 * KvStore, and loadHosts maps that name to a string-array resource and stores the array in the
 * static hosts field. getHost then reads entries from that field, and until load has run it
 * returns an empty string.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import io.dormetro.chat.network.R;
import app.storage.KvStore;

import java.util.HashMap;
import java.util.Map;

public class EnvironmentConfig {
    public static String[] hosts;
    public static EnvironmentConfig instance;

    public Map<String, Integer> environments = new HashMap<>(8);

    public static EnvironmentConfig getInstance() {
        if (instance == null) {
            synchronized (EnvironmentConfig.class) {
                if (instance == null) {
                    instance = new EnvironmentConfig();
                }
            }
        }
        return instance;
    }

    public EnvironmentConfig() {
        initEnvironments();
    }

    public final void initEnvironments() {
        environments.clear();
        environments.put("Product", R.array.pro_environment);
        environments.put("Test", R.array.test_environment);
    }

    public String getHost(int index) {
        if (null != hosts && hosts.length > 0) {
            if (index < hosts.length) {
                return hosts[index];
            }
        }
        return "";
    }

    public void load(Context context) {
        // With no stored choice, the Product environment is loaded.
        loadHosts(context, KvStore.getDefault().getString("environment_string", "Product"));
    }

    public final void loadHosts(Context context, String environment) {
        environment = TextUtils.isEmpty(environment) ? "Product" : environment;
        // The name must be "Product" or "Test". Any other name has no entry, and unboxing the null
        // result throws NullPointerException.
        int resId = environments.get(environment);
        EnvironmentConfig.hosts = context.getResources().getStringArray(resId);
    }
}
