/*
 * Collects setup for one record processor: the Application, a manifest key name, a server base
 * URL, a report callback and a debug level, set through chained with-methods. loadAppKey reads the
 * key from manifest meta-data under appKeyName, so withAppKeyName has to be called first.
 * buildStrategy turns the debug level into a log formatter. CbasManager.registerProcessor takes
 * the finished builder and uses its Application to build the shared database.
 */
package app.renratia;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import app.renratia.log.CsvFormatConfig;
import app.renratia.log.CsvLogFormatter;
import app.renratia.log.LogFormatStrategy;
import app.renratia.log.Logger;
import app.renratia.log.PrettyFormatConfig;
import app.renratia.log.PrettyLogFormatter;

import app.request.ReportExtra;

import com.evtanix.hxcbas.base.DebugMode;

import kotlin.jvm.internal.Intrinsics;

public final class CbasConfigBuilder
{
    public String appKey;
    public Application context;
    /**
     * Holds a DebugMode ordinal; the default 0 selects the no-op strategy in buildStrategy.
     */
    public int debugMode;
    public String appKeyName;
    public String baseUrl;
    public ReportExtra callback;

    /**
     * String fields start empty rather than null; callback stays null until withCallback is
     * called.
     */
    public CbasConfigBuilder(Application context)
    {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.appKey = "";
        this.baseUrl = "";
        this.appKeyName = "";
        this.context = context;
    }

    public final String getAppKey()
    {
        return this.appKey;
    }

    public final String getBaseUrl()
    {
        return this.baseUrl;
    }

    public final ReportExtra getCallback()
    {
        return this.callback;
    }

    public final Application getContext()
    {
        return this.context;
    }

    public final LogFormatStrategy buildStrategy()
    {
        LogFormatStrategy strategy;

        // Ordinal 1 gives pretty output and 2 gives CSV output, both tagged HX_CBAS. Ordinal 0 and
        // any other value log nothing through NoOpLogStrategy. Since withDebugMode stores
        // ordinals, reordering DebugMode constants changes which case runs.
        switch (this.debugMode)
        {
            case 0:
                strategy = new NoOpLogStrategy();
                break;
            case 1:
                PrettyFormatConfig prettyConfig = PrettyFormatConfig.newBuilder().tag("HX_CBAS").build();
                // Throws if build() returned null; the string is only the label attached to that
                // check.
                Intrinsics.checkExpressionValueIsNotNull(prettyConfig, "PrettyFormatStrategy.new\u2026                 .build()");
                strategy = new PrettyLogFormatter(prettyConfig);
                break;
            case 2:
                CsvFormatConfig csvConfig = CsvFormatConfig.newBuilder().tag("HX_CBAS").build();
                Intrinsics.checkExpressionValueIsNotNull(csvConfig, "CsvFormatStrategy.newBui\u2026                 .build()");
                strategy = new CsvLogFormatter(csvConfig);
                break;
            default:
                strategy = new NoOpLogStrategy();
                break;
        }
        return strategy;
    }

    public final void loadAppKey()
    {
        // Replaces any appKey set earlier with the value read from the manifest.
        this.appKey = this.readAppKey(this.context);
    }

    /**
     * Uses the passed context, not the builder's field, for the package manager and the package
     * name.
     */
    public final String readAppKey(Context context)
    {
        String appKey;
        try
        {
            // A missing entry gives an empty key. An application with no meta-data has a null
            // metaData bundle, and the NullPointerException is not caught here.
            appKey = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(this.appKeyName, ""));
        } catch (PackageManager.NameNotFoundException namedException)
        {
            // Only an unknown package name produces an empty key.
            Logger.error(String.valueOf(namedException.getMessage()));
            appKey = "";
        }
        return appKey;
    }

    public final CbasConfigBuilder withAppKeyName(String appKeyName)
    {
        // Each with-method throws through Intrinsics on a null argument and returns this, so calls
        // can be chained.
        Intrinsics.checkParameterIsNotNull(appKeyName, "appKeyName");
        this.appKeyName = appKeyName;
        return this;
    }

    public final CbasConfigBuilder withBaseUrl(String baseUrl)
    {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        this.baseUrl = baseUrl;
        return this;
    }

    public final CbasConfigBuilder withCallback(ReportExtra callback)
    {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = callback;
        return this;
    }

    public final CbasConfigBuilder withDebugMode(DebugMode mode)
    {
        Intrinsics.checkParameterIsNotNull(mode, "debugMode");
        this.debugMode = mode.ordinal();
        return this;
    }

}
